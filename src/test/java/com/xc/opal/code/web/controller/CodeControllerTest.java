/*
 * Drives the code maintenance endpoints under /base/code through MockMvc and checks their JSON
 * answers, the rows in sp_code_type and sp_code, and the page view. The helpers add a type or a
 * code, assert that the add succeeded and read its generated id back by name. Grids are checked as
 * a space-joined list of one field of their rows, in row order.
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

public class CodeControllerTest extends WebTestBase {

	/**
	 * Titles each type NAME-title, which assertTypeTree expects of the top type.
	 */
	private String addType(String name, String parentId) throws Exception {
		change(true, false, "/base/code/addCodeType", "codeTypeName", name, "codeTypeTitle", name + "-title",
				"codeTypeParentId", parentId);
		return id("sp_code_type", name);
	}

	private String addCode(String typeId, String name, String dispOrder) throws Exception {
		change(true, false, "/base/code/addCode", "codeCodeTypeId", typeId, "codeName", name, "codeTitle",
				name + "-title", "dispOrder", dispOrder);
		return id("sp_code", name);
	}

	/**
	 * Joins one field of each row with spaces; rows A and B give "A B".
	 */
	private String names(JsonNode rows, String field) {
		StringBuilder names = new StringBuilder();
		for (JsonNode row : rows) {
			names.append(row.get(field).asText()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void pageIsTitledFromTheMessages() throws Exception {
		mockMvc.perform(get("/base/code")).andExpect(view().name("/base/code/code"))
				.andExpect(forwardedUrl("/WEB-INF/views/base/code/code.jsp"))
				.andExpect(model().attribute("pageTitle", "代码维护"));
	}

	@Test
	public void treeNodesAreClosedWhereATypeHasChildren() throws Exception {
		// Parent "0" makes TOP a top type; CHILD hangs under it, so TOP must show closed and CHILD
		// open.
		String top = addType("TOP", "0");
		String child = addType("CHILD", top);
		assertTypeTree("/base/code/getTopCodeTypes", "/base/code/getChildCodeTypes/", top, child);
	}

	@Test
	public void childCodesAreOrderedByDispOrderThenNameWithStateTitles() throws Exception {
		// B and A share order 2 and C has 1, so the rows come as C, then A before B by name. A is
		// then voided so that each row's title can be checked.
		String type = addType("T", "0");
		addCode(type, "B", "2");
		String a = addCode(type, "A", "2");
		addCode(type, "C", "1");
		change(true, false, "/base/code/updateCode", "codeId", a, "codeCodeTypeId", type, "codeName", "A",
				"codeState", "02", "dispOrder", "2");
		JsonNode grid = call("/base/code/getChildCodes/" + type);
		assertEquals(3, grid.get("total").asInt());
		assertEquals("C A B", names(grid.get("rows"), "codeName"));
		assertEquals("有效 作废 有效", names(grid.get("rows"), "codeStateTitle"));
	}

	@Test
	public void addCodeTypeRefusesAUsedName() throws Exception {
		String top = addType("T", "0");
		// The name clashes although the parent differs, so the check spans every type; no second
		// row is written.
		change(false, true, "/base/code/addCodeType", "codeTypeName", "T", "codeTypeParentId", top);
		assertEquals(1, count("sp_code_type"));
	}

	@Test
	public void addCodeRefusesANameUsedInItsTypeAndAppendsWithoutOrder() throws Exception {
		String type = addType("T", "0");
		String other = addType("U", "0");
		// A is added with no order. The repeat of A in the same type is refused, while the same
		// name in type U is accepted.
		addCode(type, "A", null);
		change(false, true, "/base/code/addCode", "codeCodeTypeId", type, "codeName", "A");
		change(true, false, "/base/code/addCode", "codeCodeTypeId", other, "codeName", "A");
		// An empty order on the type's second code comes back as "2". A non-numeric order fails
		// without exists and adds no row, leaving A and B.
		String b = addCode(type, "B", "");
		assertEquals("2", call("/base/code/getOneCode/" + b).get("dispOrder").asText());
		change(false, false, "/base/code/addCode", "codeCodeTypeId", type, "codeName", "C", "dispOrder", "x");
		assertEquals("A B", names(call("/base/code/getChildCodes/" + type).get("rows"), "codeName"));
	}

	@Test
	public void updatesKeepTheirOwnNameButNotAnothers() throws Exception {
		String type = addType("T", "0");
		addType("U", "0");
		change(true, false, "/base/code/updateCodeType", "codeTypeId", type, "codeTypeName", "T", "codeTypeTitle",
				"new");
		assertEquals("new", call("/base/code/getOneCodeType/" + type).get("codeTypeTitle").asText());
		// Renaming T to U's name is refused with exists, although keeping its own name above was
		// accepted.
		change(false, true, "/base/code/updateCodeType", "codeTypeId", type, "codeTypeName", "U");

		String a = addCode(type, "A", "1");
		addCode(type, "B", "2");
		change(true, false, "/base/code/updateCode", "codeId", a, "codeCodeTypeId", type, "codeName", "A",
				"codeTitle", "new", "dispOrder", "1");
		assertEquals("new", call("/base/code/getOneCode/" + a).get("codeTitle").asText());
		change(false, true, "/base/code/updateCode", "codeId", a, "codeCodeTypeId", type, "codeName", "B");
	}

	@Test
	public void removeCodeTypeRemovesItsSubtreeAndCodesAndRootClearsAll() throws Exception {
		String top = addType("TOP", "0");
		String child = addType("CHILD", top);
		// Builds TOP > CHILD > GRANDCHILD with codes on TOP and GRANDCHILD, plus OTHER with code O
		// outside that subtree.
		addCode(addType("GRANDCHILD", child), "G", "1");
		addCode(top, "T", "1");
		addCode(addType("OTHER", "0"), "O", "1");

		// Removing TOP takes its whole subtree and all their codes, leaving only OTHER and O.
		assertEquals(true, call("/base/code/removeCodeType/" + top).get("success").asBoolean());
		assertEquals(1, count("sp_code_type"));
		assertEquals(1, count("sp_code"));
		assertEquals("O", jdbcTemplate.queryForObject("SELECT name FROM sp_code", String.class));

		// "root" removes every type and code; the per-test setup relies on this.
		call("/base/code/removeCodeType/root");
		assertEquals(0, count("sp_code_type") + count("sp_code"));
	}

	@Test
	public void removeCode() throws Exception {
		String type = addType("T", "0");
		String a = addCode(type, "A", "1");
		addCode(type, "B", "2");
		assertEquals(true, call("/base/code/removeCode/" + a).get("success").asBoolean());
		assertEquals("B", names(call("/base/code/getChildCodes/" + type).get("rows"), "codeName"));
	}

	@Test
	public void getOneCodeTypeAndCode() throws Exception {
		String type = addType("T", "0");
		String a = addCode(type, "A", "3");
		JsonNode codeType = call("/base/code/getOneCodeType/" + type);
		assertEquals("T", codeType.get("codeTypeName").asText());
		// A top type reads back with parent "0".
		assertEquals("0", codeType.get("codeTypeParentId").asText());
		JsonNode code = call("/base/code/getOneCode/" + a);
		assertEquals(type, code.get("codeCodeTypeId").asText());
		assertEquals("A-title", code.get("codeTitle").asText());
		// A single code read titles its in-force state "正常", unlike the grid's "有效".
		assertEquals("正常", code.get("codeStateTitle").asText());
	}
}
