package com.xc.opal.code;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Runs the tests through the module's own Spring configuration, on H2 (test jdbc.properties),
 * starting each test from empty tables and an empty cache.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-context.xml")
public abstract class WebTestBase {
	@Autowired
	private WebApplicationContext context;
	@Autowired
	protected JdbcTemplate jdbcTemplate;
	protected MockMvc mockMvc;
	private final ObjectMapper mapper = new ObjectMapper();

	@Before
	public void clearAll() throws Exception {
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
		call("/base/code/removeCodeType/root");
		call("/base/parameter/removeParameterType/root");
	}

	/** POSTs the given field/value pairs (null values left out) as JSON and reads the answer. */
	protected JsonNode call(String url, String... fieldsAndValues) throws Exception {
		Map<String, String> body = new LinkedHashMap<String, String>();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			if (fieldsAndValues[i + 1] != null) {
				body.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
			}
		}
		MockHttpServletRequestBuilder request = post(url);
		if (!body.isEmpty()) {
			request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body));
		}
		return mapper.readTree(mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8));
	}

	/** Calls an add or update endpoint and checks its answer. */
	protected void change(boolean success, boolean exists, String url, String... fieldsAndValues) throws Exception {
		JsonNode answer = call(url, fieldsAndValues);
		assertEquals(answer.toString(), success, answer.get("success").asBoolean());
		assertEquals(answer.toString(), exists, answer.get("exists").asBoolean());
	}

	/**
	 * Checks the tree of the only top type, titled TOP-title, and its one child: a node is closed
	 * where its type has children.
	 */
	protected void assertTypeTree(String topsUrl, String childrenUrl, String top, String child) throws Exception {
		JsonNode tops = call(topsUrl);
		assertEquals(1, tops.size());
		assertEquals(top, tops.get(0).get("id").asText());
		assertEquals("TOP-title", tops.get(0).get("text").asText());
		assertEquals("closed", tops.get(0).get("state").asText());
		JsonNode children = call(childrenUrl + top);
		assertEquals(child, children.get(0).get("id").asText());
		assertEquals("open", children.get(0).get("state").asText());
	}

	protected String id(String table, String name) {
		return jdbcTemplate.queryForObject("SELECT id FROM " + table + " WHERE name=?", String.class, name);
	}

	protected int count(String table) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table, Integer.class);
	}
}
