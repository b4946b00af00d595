/*
 * Carries one system parameter between the page, the grid and the service, as strings only. A
 * parameter is looked up by its name alone. Its value is given out only while it is in force.
 */
package com.xc.opal.model.code;

/**
 * 系统参数 (a row of sp_parameter).
 */
public class ParameterModel {
	private String parameterId;
	private String parameterParameterTypeId;
	/**
	 * Unique over all parameter types, not only within one: an add or update to a name any other
	 * parameter holds fails with exists set.
	 */
	private String parameterName;
	private String parameterTitle;
	private String parameterDes;
	/**
	 * Returned as stored text by getParameterValue, which gives null instead for an unknown name
	 * or a voided parameter.
	 */
	private String parameterValue;
	/**
	 * An add that sends no state stores "01", in force; "02" voids the parameter.
	 */
	private String parameterState;
	/**
	 * Filled on reads: "有效" while in force, "作废" once voided.
	 */
	private String parameterStateTitle;
	private String parameterContent01;
	private String parameterContent02;

	public String getParameterId() {
		return parameterId;
	}

	public void setParameterId(String parameterId) {
		this.parameterId = parameterId;
	}

	public String getParameterParameterTypeId() {
		return parameterParameterTypeId;
	}

	public void setParameterParameterTypeId(String parameterParameterTypeId) {
		this.parameterParameterTypeId = parameterParameterTypeId;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getParameterTitle() {
		return parameterTitle;
	}

	public void setParameterTitle(String parameterTitle) {
		this.parameterTitle = parameterTitle;
	}

	public String getParameterDes() {
		return parameterDes;
	}

	public void setParameterDes(String parameterDes) {
		this.parameterDes = parameterDes;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	public String getParameterState() {
		return parameterState;
	}

	public void setParameterState(String parameterState) {
		this.parameterState = parameterState;
	}

	public String getParameterStateTitle() {
		return parameterStateTitle;
	}

	public void setParameterStateTitle(String parameterStateTitle) {
		this.parameterStateTitle = parameterStateTitle;
	}

	public String getParameterContent01() {
		return parameterContent01;
	}

	public void setParameterContent01(String parameterContent01) {
		this.parameterContent01 = parameterContent01;
	}

	public String getParameterContent02() {
		return parameterContent02;
	}

	public void setParameterContent02(String parameterContent02) {
		this.parameterContent02 = parameterContent02;
	}
}
