package com.pelroria.commonlibrary.entity.model;

/**
 * The kind of action a command runs; CommandMsg treats an unset type as SERVER.
 */
public enum CommandType {

	SERVER,/**添加一个Http请求,该请求需要服务器端的支持**/
	SAVE,/**本地SQLite保存操作**/
	DELETE,/**本地SQLite的删除操作**/
	UPDATE,/**本地SQLite的更新**/
	SHAREDPREFERENCES,/**SharedPreferences的操作**/
	BUTTON;/**不做任何操作,只是个按钮而已**/
	
}
