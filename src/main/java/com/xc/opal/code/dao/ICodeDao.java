package com.xc.opal.code.dao;

import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.code.CodeTypeModel;

import java.util.List;

/**
 * CodeBizcImpl calls evictCodeTypeCache with a type name after every code add, update or removal
 * and after type update or removal. Any cache kept here must therefore be keyed by the name
 * getCodeType returns. With isUpdate true, the given id is the record being edited, and only other
 * ids count as duplicates.
 */
public interface ICodeDao {

	/**
	 * 得到所有顶级代码类型。
	 * 
	 * @return 返回顶级代码类型的第一级的部分信息
	 */
	public List<CodeTypeModel> getTopCodeTypes();

	/**
	 * 得到父代码类型名称下的所有子代码
	 * 
	 * @param codeTypeName
	 * @return
	 */
	public List<CodeModel> getChildCodesByName(String codeTypeName);

	/**
	 * 获得某一个代码类型下的子代码类型
	 * 
	 * @param codeTypeId
	 * @return
	 */
	public List<CodeTypeModel> getChildCodeTypes(String codeTypeId);

	/**
	 * 得到所有子级代码集合。
	 * 
	 * @param codeTypeId
	 * @return
	 */
	public List<CodeModel> getChildCodes(String codeTypeId);

	/**
	 * 添加类型
	 * 
	 * @param codeTypeModel
	 */
	public void addCodeType(CodeTypeModel codeTypeModel);

	/**
	 * 代码类型下添加代码
	 * 
	 * @param codeModel
	 */
	public void addCode(CodeModel codeModel);

	/**
	 * 类型名称是否存在
	 * 
	 * @param codeTypeName
	 * @param codeTypeId
	 * @param isUpdate
	 * @return
	 */
	public boolean isCodeTypeNameExists(String codeTypeName, String codeTypeId, boolean isUpdate);

	/**
	 * 代码名称是否存在
	 * 
	 * @param codeTypeId
	 * @param codeName
	 * @param codeId
	 * @param isUpdate
	 * @return
	 */
	public boolean isCodeNameExists(String codeTypeId, String codeName, String codeId, boolean isUpdate);

	/**
	 * 删除codeId的code
	 * 
	 * @param codeId
	 */
	public void removeCode(String codeId);

	/**
	 * 更新代码类型
	 * 
	 * @param codeTypeModel
	 */
	public void updateCodeType(CodeTypeModel codeTypeModel);

	/**
	 * 更新代码
	 * 
	 * @param codeModel
	 */
	public void updateCode(CodeModel codeModel);

	/**
	 * 删除代码类型和下面的所有代码
	 * 
	 * @param codeTypeId
	 */
	public void removeCodeTypeAndCodes(String codeTypeId);

	/**
	 * 根据代码类型id得到代码类型和对应的第一级代码信息
	 * 
	 * @param codeTypeId
	 * @return
	 */
	public CodeTypeModel getCodeType(String codeTypeId);

	/**
	 * 根据代码类型名称得到代码类型信息
	 * 
	 * @param codeTypeName
	 * @return
	 */
	public CodeTypeModel getCodeTypeByName(String codeTypeName);

	/**
	 * 根据代码ID得到对应的代码信息
	 * 
	 * @param codeId
	 * @return
	 */
	public CodeModel getCode(String codeId);

	/**
	 * 根据代码类型得到对应所有代码
	 * 
	 * @param codeTypeName
	 * @return
	 */
	public List<CodeModel> getCodes(String codeTypeName);

	/**
	 * 根据类型名称清空codeTypeCache
	 * 
	 * @param codeTypeName
	 */
	public void evictCodeTypeCache(String codeTypeName);

}
