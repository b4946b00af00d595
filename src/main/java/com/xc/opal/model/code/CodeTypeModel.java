/*
 * Carries one code type, a node of the code type tree, between the page and the service.
 */
package com.xc.opal.model.code;

/**
 * 代码类型 (a row of sp_code_type); state is the tree node state, "closed" or "open".
 */
public class CodeTypeModel {
	private String codeTypeId;
	private String codeTypeName;
	/**
	 * Unique over all code types whatever the parent: an add or update to a name another type
	 * holds fails with exists set.
	 */
	private String codeTypeTitle;
	private String codeTypeDes;
	/**
	 * "0" marks a top type. Removing a type also removes its subtree and every code in it.
	 */
	private String codeTypeParentId;
	private String state;

	public String getCodeTypeId() {
		return codeTypeId;
	}

	public void setCodeTypeId(String codeTypeId) {
		this.codeTypeId = codeTypeId;
	}

	public String getCodeTypeName() {
		return codeTypeName;
	}

	public void setCodeTypeName(String codeTypeName) {
		this.codeTypeName = codeTypeName;
	}

	public String getCodeTypeTitle() {
		return codeTypeTitle;
	}

	public void setCodeTypeTitle(String codeTypeTitle) {
		this.codeTypeTitle = codeTypeTitle;
	}

	public String getCodeTypeDes() {
		return codeTypeDes;
	}

	public void setCodeTypeDes(String codeTypeDes) {
		this.codeTypeDes = codeTypeDes;
	}

	public String getCodeTypeParentId() {
		return codeTypeParentId;
	}

	public void setCodeTypeParentId(String codeTypeParentId) {
		this.codeTypeParentId = codeTypeParentId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
