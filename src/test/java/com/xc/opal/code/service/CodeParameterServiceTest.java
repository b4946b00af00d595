/*
 * Tests the code and parameter lookups of ICodeParameterService after changes are made through the
 * web endpoints, so the service's answers are checked against data it did not write itself. Each
 * test starts from cleared tables and cache, then gets the types and codes that addTypes adds.
 * Answers are compared as the names of the returned codes joined in order, such as "AB".
 */
package com.xc.opal.code.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.xc.opal.code.WebTestBase;
import com.xc.opal.model.code.CodeModel;

public class CodeParameterServiceTest extends WebTestBase {
	@Autowired
	private ICodeParameterService service;

	/**
	 * Ids are generated, so each is read back by name right after its add.
	 */
	private String typeId;
	private String parameterTypeId;

	/** Code type X with A in force and B voided, and parameter type T. */
	@Before
	public void addTypes() throws Exception {
		change(true, false, "/base/code/addCodeType", "codeTypeName", "X", "codeTypeParentId", "0");
		typeId = id("sp_code_type", "X");
		change(true, false, "/base/code/addCode", "codeCodeTypeId", typeId, "codeName", "A", "dispOrder", "1");
		change(true, false, "/base/code/addCode", "codeCodeTypeId", typeId, "codeName", "B", "dispOrder", "2");
		// Voids B with state "02"; the update resends type, name and order along with it.
		change(true, false, "/base/code/updateCode", "codeId", id("sp_code", "B"), "codeCodeTypeId", typeId,
				"codeName", "B", "codeState", "02", "dispOrder", "2");
		change(true, false, "/base/parameter/addParameterType", "parameterTypeName", "T", "parameterTypeParentId", "0");
		parameterTypeId = id("sp_parameter_type", "T");
	}

	/**
	 * Joins the names in list order, so a wrong order or a missing code shows in one string; an
	 * empty list gives "".
	 */
	private String names(List<CodeModel> codes) {
		StringBuilder names = new StringBuilder();
		for (CodeModel code : codes) {
			names.append(code.getCodeName());
		}
		return names.toString();
	}

	@Test
	public void getCodesGivesEveryCodeOfTheType() {
		// Asks for the in-force codes before all codes, the reverse of the next test, so whichever
		// answer is built first cannot leak into the other.
		assertEquals("A", names(service.getChildCodesByName("X")));
		assertEquals("AB", names(service.getCodes("X")));
	}

	@Test
	public void getChildCodesByNameGivesOnlyTheCodesInForce() {
		assertEquals("AB", names(service.getCodes("X")));
		assertEquals("A", names(service.getChildCodesByName("X")));
	}

	@Test
	public void getCodeByNameFindsACodeInForceOnly() {
		// Loads all of the type's codes first, so the name lookups below run after that load.
		service.getCodes("X");
		assertEquals(typeId, service.getCodeByName("X", "A").getCodeCodeTypeId());
		assertNull(service.getCodeByName("X", "B"));
		assertNull(service.getCodeByName("X", "C"));
		// An empty type name or a null code name gives null rather than an error.
		assertNull(service.getCodeByName("", "A"));
		assertNull(service.getCodeByName("X", null));
	}

	@Test
	public void getParameterValueGivesTheValueInForce() throws Exception {
		change(true, false, "/base/parameter/addParameter", "parameterParameterTypeId", parameterTypeId,
				"parameterName", "P", "parameterValue", "20");
		assertEquals("P", service.getParameterModelValue("P").getParameterName());
		assertEquals("20", service.getParameterValue("P"));
		assertNull(service.getParameterValue("UNKNOWN"));
		// Voiding the parameter, even with its value unchanged, makes getParameterValue answer
		// null for it.
		change(true, false, "/base/parameter/updateParameter", "parameterId", id("sp_parameter", "P"),
				"parameterName", "P", "parameterValue", "20", "parameterState", "02");
		assertNull(service.getParameterValue("P"));
	}

	@Test
	public void answersFollowAddsUpdatesAndRemovals() throws Exception {
		assertNull(service.getParameterValue("P"));
		change(true, false, "/base/parameter/addParameter", "parameterParameterTypeId", parameterTypeId,
				"parameterName", "P", "parameterValue", "20");
		assertEquals("20", service.getParameterValue("P"));
		change(true, false, "/base/parameter/updateParameter", "parameterId", id("sp_parameter", "P"),
				"parameterName", "P", "parameterValue", "30", "parameterState", "01");
		assertEquals("30", service.getParameterValue("P"));
		// A rename: the old name must stop answering, and the new one must answer with the value.
		change(true, false, "/base/parameter/updateParameter", "parameterId", id("sp_parameter", "P"),
				"parameterName", "Q", "parameterValue", "30", "parameterState", "01");
		assertNull(service.getParameterValue("P"));
		assertEquals("30", service.getParameterValue("Q"));
		call("/base/parameter/removeParameter/" + id("sp_parameter", "Q"));
		assertNull(service.getParameterValue("Q"));

		assertEquals("A", names(service.getChildCodesByName("X")));
		// C comes after A because its order is 3; B stays out as voided.
		change(true, false, "/base/code/addCode", "codeCodeTypeId", typeId, "codeName", "C", "dispOrder", "3");
		assertEquals("AC", names(service.getChildCodesByName("X")));
		change(true, false, "/base/code/updateCode", "codeId", id("sp_code", "A"), "codeCodeTypeId", typeId,
				"codeName", "A", "codeState", "02", "dispOrder", "1");
		assertEquals("C", names(service.getChildCodesByName("X")));
		// Removing C leaves no code in force, so the joined names are empty.
		call("/base/code/removeCode/" + id("sp_code", "C"));
		assertEquals("", names(service.getChildCodesByName("X")));
	}
}
