/*
 * Serves code types and codes by passing each call to the injected ICodeDao and adding cache
 * upkeep around the writes. Lists read by type name are cached in "allParameterCodesCache", a
 * cache that ParameterBizcImpl also uses. Every write except addCodeType then calls
 * evictCodeTypeCache with the affected type's name. The delete paths must read that name before
 * they delete. The class is a Spring service, and its public methods run in transactions.
 */
package com.xc.opal.code.bizc.impl;

import com.xc.opal.code.bizc.ICodeBizc;
import com.xc.opal.code.dao.ICodeDao;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.CodeTypeModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CodeBizcImpl implements ICodeBizc {
	@Autowired
	ICodeDao iCodeDao;

	@Override
	public void addCode(CodeModel codeModel) {
		iCodeDao.addCode(codeModel);

		// 移除缓存
		CodeTypeModel codeTypeModel = getCodeType(codeModel.getCodeCodeTypeId());
		// The eviction is keyed on the type's name, not its id, so the type is fetched by the
		// code's type id after the insert.
		iCodeDao.evictCodeTypeCache(codeTypeModel.getCodeTypeName());
	}

	@Override
	public void addCodeType(CodeTypeModel codeTypeModel) {
		iCodeDao.addCodeType(codeTypeModel);
	}

	@Override
	public List<CodeTypeModel> getChildCodeTypes(String codeTypeId) {
		return iCodeDao.getChildCodeTypes(codeTypeId);
	}

	@Override
	public List<CodeModel> getChildCodes(String codeTypeId) {
		return iCodeDao.getChildCodes(codeTypeId);
	}

	@Override
	public List<CodeTypeModel> getTopCodeTypes() {
		return iCodeDao.getTopCodeTypes();
	}

	@Override
	public void removeCode(String codeId) {
		// The code is read before it is deleted, because afterwards its type id, which leads to
		// the type name to evict, can no longer be looked up.
		CodeModel code = getCode(codeId);
		iCodeDao.removeCode(codeId);
		// 移除缓存
		if (code != null) {
			// Reached only when the id matched a code; an unknown id leads to no eviction.
			CodeTypeModel codeTypeModel = getCodeType(code.getCodeCodeTypeId());
			iCodeDao.evictCodeTypeCache(codeTypeModel.getCodeTypeName());
		}
	}

	@Override
	public void updateCode(CodeModel codeModel) {
		iCodeDao.updateCode(codeModel);

		// 移除缓存
		CodeTypeModel codeTypeModel = getCodeType(codeModel.getCodeCodeTypeId());
		iCodeDao.evictCodeTypeCache(codeTypeModel.getCodeTypeName());
	}

	@Override
	public void updateCodeType(CodeTypeModel codeTypeModel) {
		// The eviction below uses the name carried by the model, that is, the name after this
		// update.
		iCodeDao.updateCodeType(codeTypeModel);

		// 移除缓存
		iCodeDao.evictCodeTypeCache(codeTypeModel.getCodeTypeName());
	}

	@Override
	public void removeCodeTypeAndCodes(String codeTypeId) {
		// The type is loaded first so its name is still known once the DAO has deleted it; if the
		// id matches nothing, no eviction is made.
		CodeTypeModel codeTypeModel = getCodeType(codeTypeId);
		iCodeDao.removeCodeTypeAndCodes(codeTypeId);
		// 移除缓存
		if (codeTypeModel != null) {
			iCodeDao.evictCodeTypeCache(codeTypeModel.getCodeTypeName());
		}
	}

	@Override
	public CodeModel getCode(String codeId) {
		return iCodeDao.getCode(codeId);
	}

	@Override
	public CodeTypeModel getCodeType(String codeTypeId) {
		return iCodeDao.getCodeType(codeTypeId);
	}

	@Override
	public boolean isCodeNameExists(String codeTypeId, String codeName, String codeId, boolean isUpdate) {
		return iCodeDao.isCodeNameExists(codeTypeId, codeName, codeId, isUpdate);
	}

	@Override
	public boolean isCodeTypeNameExists(String codeTypeName, String codeTypeId, boolean isUpdate) {
		return iCodeDao.isCodeTypeNameExists(codeTypeName, codeTypeId, isUpdate);
	}

	/**
	 * Cached per type name: for "DEPT_TYPE" the key is 'allCodesCache_DEPT_TYPE', and on a hit the
	 * DAO is not called.
	 */
	@Cacheable(value = "allParameterCodesCache", key = "'allCodesCache_'+#codeTypeName")
	@Override
	public List<CodeModel> getCodes(String codeTypeName) {
		return iCodeDao.getCodes(codeTypeName);
	}

	/**
	 * The separate prefix keeps this result apart from getCodes for the same name, e.g.
	 * 'allChildCodesCache_DEPT_TYPE' versus 'allCodesCache_DEPT_TYPE'.
	 */
	@Cacheable(value = "allParameterCodesCache", key = "'allChildCodesCache_'+#codeTypeName")
	@Override
	public List<CodeModel> getChildCodesByName(String codeTypeName) {
		return iCodeDao.getChildCodesByName(codeTypeName);
	}
}
