package com.xc.opal.code.dao;

import com.xc.opal.model.code.ParameterModel;
import com.xc.opal.model.code.ParameterTypeModel;

import java.util.List;

/**
 * This interface has no eviction method. ParameterBizcImpl clears cached getParameterByName
 * results through Spring cache annotations, so writes made through this dao directly leave those
 * entries in place. For isParameterNameExists with isUpdate true, parameterId is the id before the
 * change.
 */
public interface IParameterDao {
	/**
	 * 得到所有顶级参数类型。
	 * 
	 * @return
	 */
	public List<ParameterTypeModel> getTopParameterTypes();

	/**
	 * 得到所有子级参数类型集合。
	 * 
	 * @param parameterTypeId
	 * @return
	 */
	public List<ParameterTypeModel> getChildParameterTypes(String parameterTypeId);

	/**
	 * 得到所有的子级参数集合。
	 * 
	 * @param parameterTypeId
	 * @return
	 */
	public List<ParameterModel> getChildParameters(String parameterTypeId);

	/**
	 * 添加类型
	 * 
	 * @param parameterTypeModel
	 */
	public void addParameterType(ParameterTypeModel parameterTypeModel);

	/**
	 * 参数类型下添加参数
	 * 
	 * @param parameterModel
	 */
	public void addParameter(ParameterModel parameterModel);

	/**
	 * 类型名称是否存在
	 * 
	 * @param parameterTypeName
	 * @param parameterTypeId
	 * @param isUpdate
	 * @return
	 */
	public boolean isParameterTypeNameExists(String parameterTypeName, String parameterTypeId, boolean isUpdate);

	/**
	 * 参数名称是否存在
	 * 
	 * @param parameterName
	 * @param parameterId
	 * @param isUpdate
	 * @return
	 */
	public boolean isParameterNameExists(String parameterName, String parameterId, boolean isUpdate);

	/**
	 * 删除parameterId的parameter
	 * 
	 * @param parameterId
	 */
	public void removeParameter(String parameterId);

	/**
	 * 更新参数类型
	 * 
	 * @param parameterTypeModel
	 */
	public void updateParameterType(ParameterTypeModel parameterTypeModel);

	/**
	 * 更新参数
	 * 
	 * @param parameterModel
	 */
	public void updateParameter(ParameterModel parameterModel);

	/**
	 * 删除类型和下面的所有参数
	 * 
	 * @param parameterTypeId
	 */
	public void removeParameterTypeAndParameters(String parameterTypeId);

	/**
	 * 根据参数类型id得到参数类型和对应的第一级参数信息
	 * 
	 * @param parameterTypeId
	 * @return
	 */
	public ParameterTypeModel getParameterType(String parameterTypeId);

	/**
	 * 根据参数ID得到对应的参数信息
	 * 
	 * @param parameterId
	 * @return
	 */
	public ParameterModel getParameter(String parameterId);

	/**
	 * 根据参数名称得到对应的参数信息
	 * 
	 * @param parameterName
	 * @return
	 */
	public ParameterModel getParameterByName(String parameterName);
}
