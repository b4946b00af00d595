/*
 * Carries one parameter type, a node of the parameter type tree, between the page and the service;
 * its fields mirror those of the code type.
 */
package com.xc.opal.model.code;

/**
 * 参数类型 (a row of sp_parameter_type); state is the tree node state, "closed" or "open".
 */
public class ParameterTypeModel {
	private String parameterTypeId;
	/**
	 * Unique over all parameter types whatever the parent; a used name makes an add or update fail
	 * with exists set.
	 */
	private String parameterTypeName;
	private String parameterTypeTitle;
	private String parameterTypeDes;
	/**
	 * "0" marks a top type. Removing a type removes its subtree and their parameters, and removing
	 * "root" clears every type and parameter.
	 */
	private String parameterTypeParentId;
	private String state;

	public String getParameterTypeId() {
		return parameterTypeId;
	}

	public void setParameterTypeId(String parameterTypeId) {
		this.parameterTypeId = parameterTypeId;
	}

	public String getParameterTypeName() {
		return parameterTypeName;
	}

	public void setParameterTypeName(String parameterTypeName) {
		this.parameterTypeName = parameterTypeName;
	}

	public String getParameterTypeTitle() {
		return parameterTypeTitle;
	}

	public void setParameterTypeTitle(String parameterTypeTitle) {
		this.parameterTypeTitle = parameterTypeTitle;
	}

	public String getParameterTypeDes() {
		return parameterTypeDes;
	}

	public void setParameterTypeDes(String parameterTypeDes) {
		this.parameterTypeDes = parameterTypeDes;
	}

	public String getParameterTypeParentId() {
		return parameterTypeParentId;
	}

	public void setParameterTypeParentId(String parameterTypeParentId) {
		this.parameterTypeParentId = parameterTypeParentId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
