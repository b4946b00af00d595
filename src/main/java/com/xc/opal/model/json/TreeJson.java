package com.xc.opal.model.json;

/**
 * One node of the page's tree: id, text, and state "closed" (has children) or "open".
 */
public class TreeJson {
	private String id;
	private String text;
	private String state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
