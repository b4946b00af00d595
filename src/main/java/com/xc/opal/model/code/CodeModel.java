/*
 * Carries one code between the page, the grid and the service, as strings set and read through
 * plain accessors. In the tests, a code added without a state is in force and codeState "02" takes
 * it out of force. codeStateTitle is filled on reads: "有效" or "作废" in a type's grid, and "正常" from
 * getOneCode.
 */
package com.xc.opal.model.code;

/**
 * 代码 (a row of sp_code); dispOrder is kept as text, as the page sends it.
 */
public class CodeModel {
	private String codeId;
	private String codeCodeTypeId;
	/**
	 * Unique within its type only: the tests refuse a second A in one type but accept A in another
	 * type.
	 */
	private String codeName;
	private String codeTitle;
	private String codeDes;
	/**
	 * Codes added without a state count as in force; "02" voids one, which hides it from the
	 * in-force lookups.
	 */
	private String codeState;
	private String codeStateTitle;
	private String codeContent01;
	private String codeContent02;
	/**
	 * Sorts a type's codes before the name does. An empty value on a type's second code came back
	 * as "2" in the tests. Text that is not a number makes the add fail without exists, and no row
	 * is written.
	 */
	private String dispOrder;

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getCodeCodeTypeId() {
		return codeCodeTypeId;
	}

	public void setCodeCodeTypeId(String codeCodeTypeId) {
		this.codeCodeTypeId = codeCodeTypeId;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeTitle() {
		return codeTitle;
	}

	public void setCodeTitle(String codeTitle) {
		this.codeTitle = codeTitle;
	}

	public String getCodeDes() {
		return codeDes;
	}

	public void setCodeDes(String codeDes) {
		this.codeDes = codeDes;
	}

	public String getCodeState() {
		return codeState;
	}

	public void setCodeState(String codeState) {
		this.codeState = codeState;
	}

	public String getCodeStateTitle() {
		return codeStateTitle;
	}

	public void setCodeStateTitle(String codeStateTitle) {
		this.codeStateTitle = codeStateTitle;
	}

	public String getCodeContent01() {
		return codeContent01;
	}

	public void setCodeContent01(String codeContent01) {
		this.codeContent01 = codeContent01;
	}

	public String getCodeContent02() {
		return codeContent02;
	}

	public void setCodeContent02(String codeContent02) {
		this.codeContent02 = codeContent02;
	}

	public String getDispOrder() {
		return dispOrder;
	}

	public void setDispOrder(String dispOrder) {
		this.dispOrder = dispOrder;
	}
}
