/*
 * Serves parameter types and parameters by passing each call to the injected IParameterDao, and
 * caches only single parameters fetched by name. getParameterByName stores its result per name in
 * "allParameterCodesCache". Adding a parameter evicts just the key of its name. Removing or
 * updating one clears the whole cache, code entries included, because the arguments do not give
 * the affected name. Writes to parameter types touch no cache.
 */
package com.xc.opal.code.bizc.impl;

import com.xc.opal.code.bizc.IParameterBizc;
import com.xc.opal.code.dao.IParameterDao;
import com.xc.opal.model.code.ParameterModel;
import com.xc.opal.model.code.ParameterTypeModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Uses the same cache as CodeBizcImpl. Parameter keys are prefixed 'allParametersCache_' and code
 * keys 'allCodesCache_' or 'allChildCodesCache_', so their entries never collide.
 */
@Service
@Transactional
public class ParameterBizcImpl implements IParameterBizc {
	@Autowired
	IParameterDao iParameterDao;

	/**
	 * The eviction runs after the insert, so the next getParameterByName for that name goes to the
	 * DAO; for a name "A" the key 'allParametersCache_A' is dropped.
	 */
	@CacheEvict(value = "allParameterCodesCache", key = "'allParametersCache_'+#parameterModel.parameterName")
	@Override
	public void addParameter(ParameterModel parameterModel) {
		iParameterDao.addParameter(parameterModel);
	}

	@Override
	public void addParameterType(ParameterTypeModel parameterTypeModel) {
		iParameterDao.addParameterType(parameterTypeModel);
	}

	@Override
	public List<ParameterTypeModel> getChildParameterTypes(String parameterTypeId) {
		return iParameterDao.getChildParameterTypes(parameterTypeId);
	}

	@Override
	public List<ParameterModel> getChildParameters(String parameterTypeId) {
		return iParameterDao.getChildParameters(parameterTypeId);
	}

	@Override
	public ParameterModel getParameter(String parameterId) {
		return iParameterDao.getParameter(parameterId);
	}

	@Override
	public ParameterTypeModel getParameterType(String parameterTypeId) {
		return iParameterDao.getParameterType(parameterTypeId);
	}

	@Override
	public List<ParameterTypeModel> getTopParameterTypes() {
		return iParameterDao.getTopParameterTypes();
	}

	@Override
	public boolean isParameterNameExists(String parameterName, String parameterId, boolean isUpdate) {
		// The id and isUpdate flag are handed to the DAO unchanged; this layer adds no check of
		// its own.
		return iParameterDao.isParameterNameExists(parameterName, parameterId, isUpdate);
	}

	@Override
	public boolean isParameterTypeNameExists(String parameterTypeName, String parameterTypeId, boolean isUpdate) {
		return iParameterDao.isParameterTypeNameExists(parameterTypeName, parameterTypeId, isUpdate);
	}

	/**
	 * Only the id is given, so the removed parameter's key cannot be built; every entry is
	 * cleared, including the code lists CodeBizcImpl caches in the same cache.
	 */
	@CacheEvict(value = "allParameterCodesCache", allEntries = true)
	@Override
	public void removeParameter(String parameterId) {
		iParameterDao.removeParameter(parameterId);
	}

	/**
	 * A whole type's parameters may be removed at once, and none of their names are passed in, so
	 * the whole cache is cleared.
	 */
	@CacheEvict(value = "allParameterCodesCache", allEntries = true)
	@Override
	public void removeParameterTypeAndParameters(String parameterTypeId) {
		iParameterDao.removeParameterTypeAndParameters(parameterTypeId);
	}

	/**
	 * The argument carries only the new name, so the entry of a name it renames cannot be keyed:
	 * the whole cache is cleared. Eviction runs after the method returns, so nothing is evicted if
	 * the update throws.
	 */
	@CacheEvict(value = "allParameterCodesCache", allEntries = true)
	@Override
	public void updateParameter(ParameterModel parameterModel) {
		// The full clear also drops the code lists cached by CodeBizcImpl, so their next reads go
		// back to its DAO.
		iParameterDao.updateParameter(parameterModel);
	}

	@Override
	public void updateParameterType(ParameterTypeModel parameterTypeModel) {
		// Makes no eviction, since this class never caches parameter types.
		iParameterDao.updateParameterType(parameterTypeModel);
	}

	/**
	 * On a hit, the stored model for that name is returned without calling the DAO.
	 */
	@Override
	@Cacheable(value = "allParameterCodesCache", key = "'allParametersCache_'+#parameterName")
	public ParameterModel getParameterByName(String parameterName) {
		return iParameterDao.getParameterByName(parameterName);
	}

}
