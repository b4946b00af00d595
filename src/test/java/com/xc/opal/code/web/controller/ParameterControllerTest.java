/*
 * Drives the parameter maintenance endpoints under /base/parameter through MockMvc and checks
 * their JSON answers, the rows in sp_parameter_type and sp_parameter, and the page view. The
 * helpers add a type or a parameter, assert success and read the generated id back by name. Unlike
 * code names, parameter names must be unique across all types, and parameters carry a value but no
 * display order.
 */
package com.xc.opal.code.web.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.xc.opal.code.WebTestBase;

public class ParameterControllerTest extends WebTestBase {

	private String addType(String name, String parentId) throws Exception {
		change(true, false, "/base/parameter/addParameterType", "parameterTypeName", name, "parameterTypeTitle",
				name + "-title", "parameterTypeParentId", parentId);
		return id("sp_parameter_type", name);
	}

	/**
	 * Gives each parameter the value NAME-value and no state, so it is stored in force.
	 */
	private String addParameter(String typeId, String name) throws Exception {
		change(true, false, "/base/parameter/addParameter", "parameterParameterTypeId", typeId, "parameterName", name,
				"parameterValue", name + "-value");
		return id("sp_parameter", name);
	}

	@Test
	public void pageIsTitledFromTheMessages() throws Exception {
		mockMvc.perform(get("/base/parameter")).andExpect(view().name("/base/parameter/parameter"))
				.andExpect(forwardedUrl("/WEB-INF/views/base/parameter/parameter.jsp"))
				.andExpect(model().attribute("pageTitle", "系统参数维护"));
	}

	@Test
	public void treeNodesAreClosedWhereATypeHasChildren() throws Exception {
		String top = addType("TOP", "0");
		String child = addType("CHILD", top);
		assertTypeTree("/base/parameter/getTopParameterTypes", "/base/parameter/getChildParameterTypes/", top, child);
	}

	@Test
	public void childParametersCarryTheirStateTitles() throws Exception {
		String type = addType("T", "0");
		String voided = addParameter(type, "VOIDED");
		addParameter(type, "IN_FORCE");
		// Voids VOIDED. The grid's row order is not asserted, so each row's title is checked
		// against its own name.
		change(true, false, "/base/parameter/updateParameter", "parameterId", voided, "parameterName", "VOIDED",
				"parameterState", "02");
		JsonNode grid = call("/base/parameter/getChildParameters/" + type);
		assertEquals(2, grid.get("total").asInt());
		for (JsonNode row : grid.get("rows")) {
			boolean inForce = row.get("parameterName").asText().equals("IN_FORCE");
			assertEquals(inForce ? "有效" : "作废", row.get("parameterStateTitle").asText());
		}
	}

	@Test
	public void addsRefuseUsedNamesAndParameterNamesAreUniqueOverAllTypes() throws Exception {
		String type = addType("T", "0");
		String other = addType("U", "0");
		// A type name clashes even under another parent.
		change(false, true, "/base/parameter/addParameterType", "parameterTypeName", "T", "parameterTypeParentId", other);
		addParameter(type, "P");
		// P is refused in type U although U holds no P, because parameter names span all types.
		change(false, true, "/base/parameter/addParameter", "parameterParameterTypeId", other, "parameterName", "P");
		assertEquals(2, count("sp_parameter_type"));
		assertEquals(1, count("sp_parameter"));
		// The one stored parameter got state "01" although the add sent none.
		assertEquals("01", jdbcTemplate.queryForObject("SELECT state FROM sp_parameter", String.class));
	}

	@Test
	public void updatesKeepTheirOwnNameButNotAnothers() throws Exception {
		String type = addType("T", "0");
		addType("U", "0");
		change(true, false, "/base/parameter/updateParameterType", "parameterTypeId", type, "parameterTypeName", "T",
				"parameterTypeTitle", "new");
		assertEquals("new", call("/base/parameter/getOneParameterType/" + type).get("parameterTypeTitle").asText());
		change(false, true, "/base/parameter/updateParameterType", "parameterTypeId", type, "parameterTypeName", "U");

		String p = addParameter(type, "P");
		// Q lives in another type, V, and P still may not take its name.
		addParameter(addType("V", "0"), "Q");
		change(true, false, "/base/parameter/updateParameter", "parameterId", p, "parameterName", "P",
				"parameterValue", "new", "parameterState", "01");
		assertEquals("new", call("/base/parameter/getOneParameter/" + p).get("parameterValue").asText());
		change(false, true, "/base/parameter/updateParameter", "parameterId", p, "parameterName", "Q");
	}

	@Test
	public void removalsTakeSubtreesParametersAndRootClearsAll() throws Exception {
		String top = addType("TOP", "0");
		String child = addType("CHILD", top);
		addParameter(addType("GRANDCHILD", child), "G");
		addParameter(top, "T");
		String other = addType("OTHER", "0");
		addParameter(other, "O");
		String removed = addParameter(other, "R");

		// Removes one parameter directly, then TOP with its subtree; only OTHER and its parameter
		// O remain.
		assertEquals(true, call("/base/parameter/removeParameter/" + removed).get("success").asBoolean());
		assertEquals(true, call("/base/parameter/removeParameterType/" + top).get("success").asBoolean());
		assertEquals(1, count("sp_parameter_type"));
		assertEquals("O", jdbcTemplate.queryForObject("SELECT name FROM sp_parameter", String.class));

		// Clears every type and parameter; the per-test setup relies on this.
		call("/base/parameter/removeParameterType/root");
		assertEquals(0, count("sp_parameter_type") + count("sp_parameter"));
	}

	@Test
	public void getOneParameterTypeAndParameter() throws Exception {
		String type = addType("T", "0");
		String p = addParameter(type, "P");
		JsonNode parameterType = call("/base/parameter/getOneParameterType/" + type);
		assertEquals("T", parameterType.get("parameterTypeName").asText());
		assertEquals("0", parameterType.get("parameterTypeParentId").asText());
		JsonNode parameter = call("/base/parameter/getOneParameter/" + p);
		assertEquals(type, parameter.get("parameterParameterTypeId").asText());
		assertEquals("P-value", parameter.get("parameterValue").asText());
		// A single read titles an in-force parameter "有效", as the grid does.
		assertEquals("有效", parameter.get("parameterStateTitle").asText());
	}
}
