package com.xc.opal.code.bizc;

import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.CodeTypeModel;

import java.util.List;

/**
 * 代码
 */
public interface ICodeBizc {

	/**
	 * 得到所有顶级代码类型。
	 *
	 * @return
	 */
	public List<CodeTypeModel> getTopCodeTypes();

	/**
	 * 得到某代码类型下的子代码类型
	 *
	 * @param codeTypeId
	 * @return
	 */
	public List<CodeTypeModel> getChildCodeTypes(String codeTypeId);

	/**
	 * 得到所有子级代码
	 *
	 * @param codeTypeId
	 * @return
	 */
	public List<CodeModel> getChildCodes(String codeTypeId);

	/**
	 * 根据代码类型名称得到以下的子代码
	 *
	 * @param codeTypeName
	 * @return
	 */
	public List<CodeModel> getChildCodesByName(String codeTypeName);

	/**
	 * 添加代码类型
	 *
	 * @param codeTypeModel
	 *            代码类型实体
	 */
	public void addCodeType(CodeTypeModel codeTypeModel);

	/**
	 * 代码类型下增加代码
	 *
	 * @param codeModel
	 */
	public void addCode(CodeModel codeModel);

	/**
	 * 检查在其它id下是否存在某代码类型名称
	 *
	 * @param codeTypeName
	 * @param codeTypeId
	 * @param isUpdate
	 * @return
	 */
	public boolean isCodeTypeNameExists(String codeTypeName, String codeTypeId, boolean isUpdate);

	/**
	 * 检查在其它id下是否存在某代码名称
	 *
	 * @param codeTypeId
	 * @param codeName
	 * @param codeId
	 * @param isUpdate
	 * @return
	 */
	public boolean isCodeNameExists(String codeTypeId, String codeName, String codeId, boolean isUpdate);

	/**
	 * 根据id删除对应的代码
	 *
	 * @param codeId
	 */
	public void removeCode(String codeId);

	/**
	 * 根据id更新代码类型
	 *
	 * @param codeTypeModel
	 */
	public void updateCodeType(CodeTypeModel codeTypeModel);

	/**
	 * 跟新代码
	 */
	public void updateCode(CodeModel codeModel);

	/**
	 * 删除代码类型和其下的所有代码
	 *
	 * @param codeTypeId
	 */
	public void removeCodeTypeAndCodes(String codeTypeId);

	/**
	 * 根据id得到某代码类型名称及其子信息
	 *
	 * @param codeTypeId
	 * @return
	 */
	public CodeTypeModel getCodeType(String codeTypeId);

	/**
	 * 根据id得到某代码
	 *
	 * @param codeId
	 * @return
	 */
	public CodeModel getCode(String codeId);

	/**
	 * 得到某代码类型下的所有代码
	 *
	 * @param codeTypeName
	 * @return
	 */
	public List<CodeModel> getCodes(String codeTypeName);

}
