package com.xc.opal.code.service;

import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.ParameterModel;

import java.util.List;

/**
 * 用于为其他模块提供接口，根据代码类型获取代码，获取给定参数名称的参数值
 *
 */
public interface ICodeParameterService { 
	
	public List<CodeModel> getCodes(String codeTypeName);
	
	public List<CodeModel> getChildCodesByName(String codeTypeName );
	/**
	 * Returns null when either name is empty or when no child code of codeTypeName has exactly that
	 * code name.
	 */
	public CodeModel getCodeByName(String codeTypeName, String codeName );
	
	
	public ParameterModel getParameterModelValue(String parameterName);

	/**
	 * 获取给定名称的参数的值
	 * @param parameterName
	 * @return
	 */
	public String getParameterValue(String parameterName);
}
