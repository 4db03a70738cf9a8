/*
 * Holds one command button: text, loading text, type, enabled and hidden flags, tag, background
 * drawable id, server name and a sqlMsg template. The getters fill gaps. A null type reads as
 * SERVER, a missing loading text gets a default for its type, and a missing background becomes
 * R.drawable.publish_tab_bg. initSqlMsg fills ${name} placeholders in the template's string values
 * from Intent string extras and leaves the stored template unchanged.
 */
package com.pelroria.commonlibrary.entity.model;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandMsg extends BaseObj{

	private String commandText;//命令
	private String commandLoadText;//当前正在加载的文字
	private CommandType commandType;//命令类型
	private boolean isEnable;
	private boolean isHideBtn;
	private String commandTag;
	private Integer commandBg;
	
	private String serverName;
	private JSONObject sqlMsg;

	public String getCommandText() {
		return commandText;
	}

	public void setCommandText(String commandText) {
		this.commandText = commandText;
	}

	public CommandType getCommandType() {
		return commandType == null?CommandType.SERVER:commandType;
	}

	public void setCommandType(CommandType commandType) {
		this.commandType = commandType;
	}

	public String getCommandLoadText() {
		if(BaseUtils.isNotEmpty(commandLoadText)){
			return commandLoadText;
		}
		// The default is written into the field, so it is chosen only once. For example, with no
		// type set the type reads as SERVER and the submit text is stored, so a later
		// setCommandType(SAVE) still yields the submit text. SHAREDPREFERENCES and BUTTON get no
		// default, so the stored value, possibly null, is returned.
		CommandType commandType = getCommandType();
		if(CommandType.SAVE == commandType){
			setCommandLoadText("正在保存...");
		}else if(CommandType.DELETE == commandType){
			setCommandLoadText("正在删除...");
		}else if(CommandType.UPDATE == commandType){
			setCommandLoadText("正在更新...");
		}else if(CommandType.SERVER == commandType){
			setCommandLoadText("正在提交...");
		}
		return commandLoadText;
	}

	public void setCommandLoadText(String commandLoadText) {
		this.commandLoadText = commandLoadText;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public boolean isHideBtn() {
		return isHideBtn;
	}

	public void setHideBtn(boolean isHideBtn) {
		this.isHideBtn = isHideBtn;
	}

	public String getCommandTag() {
		return commandTag;
	}

	public void setCommandTag(String commandTag) {
		this.commandTag = commandTag;
	}

	public Integer getCommandBg() {
		// Null here means setCommandBg was never called or getDrawId gave null, and the shared tab
		// background is used.
		return commandBg == null ? R.drawable.publish_tab_bg : commandBg;
	}

	/**
	 *设置commandBg在String中录入对应的资源文件的下面的图片资源名称
	 * @param commandBg
	 */
	public void setCommandBg(String commandBg) {
		this.commandBg = BaseUtils.getDrawId(commandBg);
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public JSONObject getSqlMsg() {
		return sqlMsg;
	}

	public void setSqlMsg(JSONObject sqlMsg) {
		this.sqlMsg = sqlMsg;
	}

	public JSONObject initSqlMsg(Intent intent) {
		// A null intent returns the template object itself, not a copy, and so does a null sqlMsg
		// below.
		if(intent == null){
			return this.sqlMsg;
		}
		if(this.sqlMsg != null){
			JSONObject result = this.sqlMsg.clone();
			Set<String> set = this.sqlMsg.keySet();
			for (String key : set) {
				Object val = this.sqlMsg.get(key);
				// Only string values are processed, and other values keep what the clone holds.
				if(val instanceof String){
					// The pattern comes from a string resource and is compiled again for each
					// string value. Its first group is taken as the extra name, and every literal
					// ${name} is replaced. An empty or missing extra leaves the placeholder and
					// only logs an error. For example, if group 1 is uid and the extra uid is 7,
					// ${uid} becomes 7.
					Pattern patten = Pattern.compile(BaseUtils.getString(R.string.el_reg));
					Matcher matcher = patten.matcher(val.toString());
					while(matcher.find()){
						String group = matcher.group(1);
						String data = intent.getStringExtra(group);
						if(BaseUtils.isNotEmpty(data)){
							val = ((String)val).replace("${" + group + "}", data);
						}else{
							LogUtils.e(getClass(), "intent没有传入"+group+"参数,请传入!");
						}
					}
					// The result is written into a copy, so sqlMsg keeps its placeholders for
					// later calls.
					result.put(key, val);
				}
			}
			return result;
		}
		return this.sqlMsg;
	}
	
}
