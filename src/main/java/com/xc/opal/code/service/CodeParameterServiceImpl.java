/*
 * Exposes code and parameter lookups to other modules as a Spring service by handing each call to
 * one of two injected business components: code lookups go to codeBizc and parameter lookups to
 * parameterBizc. Most methods pass their argument straight through. getParameterValue unwraps the
 * stored value from the model, and getCodeByName filters the child codes of a type by name.
 */
package com.xc.opal.code.service;

import com.xc.opal.code.bizc.ICodeBizc;
import com.xc.opal.code.bizc.IParameterBizc;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.ParameterModel;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CodeParameterServiceImpl implements ICodeParameterService {

	@Autowired
	ICodeBizc codeBizc;

	@Autowired
	IParameterBizc parameterBizc;

	@Override
	public List<CodeModel> getCodes(String codeTypeName) {
		return codeBizc.getCodes(codeTypeName);
	}

	@Override
	public ParameterModel getParameterModelValue(String parameterName) {
		return parameterBizc.getParameterByName(parameterName);
	}

	@Override
	public String getParameterValue(String parameterName) {
		ParameterModel parameterModel = parameterBizc.getParameterByName(parameterName);
		// A missing parameter yields null rather than an exception, so callers cannot tell an
		// absent parameter from one whose stored value is null.
		if (parameterModel != null) {
			return parameterModel.getParameterValue();
		}
		return null;
	}

	@Override
	public List<CodeModel> getChildCodesByName(String codeTypeName) {
		return codeBizc.getChildCodesByName(codeTypeName);
	}

	@Override
	public CodeModel getCodeByName(String codeTypeName, String codeName) {
		// StringUtils.isEmpty is true for null or a zero-length string, so either case skips the
		// lookup entirely.
		if (StringUtils.isEmpty(codeTypeName) || StringUtils.isEmpty(codeName))
			return null;
		// Children are looked up by the parent type's name, not its id. The first child whose code
		// name equals codeName exactly, case included, is returned.
		List<CodeModel> list = codeBizc.getChildCodesByName(codeTypeName);
		if (list != null) {
			for (CodeModel codeModel : list) {
				if (codeName.equals(codeModel.getCodeName())) {
					return codeModel;
				}
			}
		} else {
			return null;
		}
		return null;
	}

}
