/*
 * Holds string constants whose values name dictionary code types; each value is the type name text
 * itself, as in "DEPT_TYPE".
 */
package com.xc.opal.code;

public class CodeConstans {
	// 通用代码类型 DICT

	// 部门类型
	public static final String CODE_DEPT_TYPE = "DEPT_TYPE";
	// 应用模块
	public static final String CODE_APP_MODULE = "APP_MODULE";
	// 资源类型
	public static final String CODE_RESOURCE_TYPE = "RESOURCE_TYPE";
	/**
	 * Unlike CODE_DEPT_TYPE, whose value is its own name minus "CODE_", this value is "SJGZCD"
	 * rather than "SJGZCD_TYPE", so callers must use the constant and not derive the name from it.
	 */
	public static final String CODE_SJGZCD_TYPE = "SJGZCD";
	// 权限类型
	public static final String CODE_AUTHORITY_TYPE = "AUTHORITY_TYPE";
	// 用户状态
	public static final String CODE_USER_STATUS = "USER_STATUS";
	// 用户类型
	public static final String CODE_USER_TYPE = "USER_TYPE";
	// 用户性别
	public static final String CODE_USER_SEX = "USER_SEX";
	// 用户级别
	public static final String CODE_USER_LEVEL = "USER_LEVEL";
	// 是否是默认
	public static final String CODE_IS_DEFAULT = "IS_DEFAULT";
}
