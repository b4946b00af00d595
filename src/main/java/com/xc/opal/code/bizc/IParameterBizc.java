package com.xc.opal.code.bizc;

import com.xc.opal.model.code.ParameterModel;
import com.xc.opal.model.code.ParameterTypeModel;

import java.util.List;

/**
 * 系统参数
 */
public interface IParameterBizc {

	/**
	 * 得到所有顶级参数类型。
	 *
	 * @return
	 */
	public List<ParameterTypeModel> getTopParameterTypes();

	/**
	 * 得到所有子级参数类型集合。
	 *
	 * @param parentParameterTypeId
	 * @return
	 */
	public List<ParameterTypeModel> getChildParameterTypes(String parentParameterTypeId);

	/**
	 * 得到所有的子级参数集合。
	 *
	 * @param parameterTypeId
	 * @return
	 */
	public List<ParameterModel> getChildParameters(String parameterTypeId);

	/**
	 * 添加参数类型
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
	 * 检查类型名称是否已经存在
	 *
	 * @param parameterTypeName
	 *            类型名称
	 * @param parameterTypeId
	 *            参数类型Id,若为修改时，是修改参数的Id
	 * @param isUpdate
	 *            是否为修改
	 * @return
	 */
	public boolean isParameterTypeNameExists(String parameterTypeName, String parameterTypeId, boolean isUpdate);

	/**
	 * 检查参数名称是否已经存在
	 *
	 * @param parameterName
	 *            参数名称
	 * @param parameterId
	 *            参数Id,若为修改时，是修改之前的Id
	 * @param isUpdate
	 *            是否为修改
	 * @return
	 */
	public boolean isParameterNameExists(String parameterName, String parameterId, boolean isUpdate);

	/**
	 * 根据id删除对应的参数
	 *
	 * @param parameterId
	 */
	public void removeParameter(String parameterId);

	/**
	 * 根据id更新参数类型
	 *
	 * @param parameterTypeModel
	 */
	public void updateParameterType(ParameterTypeModel parameterTypeModel);

	/**
	 * 跟新参数
	 */
	public void updateParameter(ParameterModel parameterModel);

	/**
	 * 删除参数类型和其下的所有参数
	 *
	 * @param parameterTypeId
	 */
	public void removeParameterTypeAndParameters(String parameterTypeId);

	/**
	 * 根据id得到某参数类型名称及其子信息
	 *
	 * @param parameterTypeId
	 * @return
	 */
	public ParameterTypeModel getParameterType(String parameterTypeId);

	/**
	 * 根据id得到某参数
	 *
	 * @param parameterId
	 * @return
	 */
	public ParameterModel getParameter(String parameterId);

	/**
	 * 根据参数名称得到对应的参数
	 *
	 * @param parameterName
	 * @return
	 */
	public ParameterModel getParameterByName(String parameterName);

}
