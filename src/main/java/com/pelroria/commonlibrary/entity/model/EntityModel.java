/*
 * Holds one page's configuration as a plain bean: display texts and icons, the field list, the
 * command list, incoming JSON parameters, and descriptors for loading data from a server or from a
 * local store. Callers fill it with setters and read it back, and nearly every accessor just
 * stores or returns its field. The one conversion is the bottom layout, which is set by name and
 * read back as the int that BaseUtils.getIdByName resolves for the "layout" type.
 */
package com.pelroria.commonlibrary.entity.model;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.List;

public class EntityModel{

	/**
	 * All these strings stay null until their setters run, and nothing here supplies defaults.
	 */
	private String modelTitle, // 标题显示的文本
			entityCls, // 数据显示的实体对象
			serverName, // 服务器名称
			leftText, rightText, // 左右文本
			extend, // 扩展
			leftUrl, rightUrl, // 左右图标
			rightTopText, // 右上角的文本
			statusText, // 左右按钮点击之后的状态文本
			sharedPreName; // 缓存名称
	/**
	 * The setter keeps the caller's list reference and the getter hands back that same list, so
	 * edits made through either side change the model.
	 */
	private List<DataField> dataFields; // 数据
	private List<CommandMsg> commandMsg; // 数据
	/**
	 * Defaults to false and is read through getIsFinish.
	 */
	private boolean isFinish; // 是否需要销毁当前页面
	private JSONObject paramJSON; // 传入参数
	/**
	 * serverMsg and locaMsg are independent. Both may be set, and this class does not choose
	 * between them.
	 */
	private ServerDataMsg serverMsg;
	private LocaDataMsg locaMsg;
	// 底部布局文件
	private int bottomLayout;

	public String getModelTitle() {
		return modelTitle;
	}

	public void setModelTitle(String modelTitle) {
		this.modelTitle = modelTitle;
	}

	public String getEntityCls() {
		return entityCls;
	}

	public void setEntityCls(String entityCls) {
		this.entityCls = entityCls;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public JSONObject getParamJSON() {
		return paramJSON;
	}

	public void setParamJSON(JSONObject paramJSON) {
		this.paramJSON = paramJSON;
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public String getLeftUrl() {
		return leftUrl;
	}

	public void setLeftUrl(String leftUrl) {
		this.leftUrl = leftUrl;
	}

	public String getRightUrl() {
		return rightUrl;
	}

	public void setRightUrl(String rightUrl) {
		this.rightUrl = rightUrl;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public boolean getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public String getRightTopText() {
		return rightTopText;
	}

	public void setRightTopText(String rightTopText) {
		this.rightTopText = rightTopText;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public LocaDataMsg getLocaMsg() {
		return locaMsg;
	}

	public void setLocaMsg(LocaDataMsg locaMsg) {
		this.locaMsg = locaMsg;
	}

	public List<DataField> getDataFields() {
		return dataFields;
	}

	public void setDataFields(List<DataField> dataFields) {
		this.dataFields = dataFields;
	}

	public List<CommandMsg> getCommandMsg() {
		return commandMsg;
	}

	public void setCommandMsg(List<CommandMsg> commandMsg) {
		this.commandMsg = commandMsg;
	}

	public ServerDataMsg getServerMsg() {
		return serverMsg;
	}

	public void setServerMsg(ServerDataMsg serverMsg) {
		this.serverMsg = serverMsg;
	}

	public String getSharedPreName() {
		return sharedPreName;
	}

	public void setSharedPreName(String sharedPreName) {
		this.sharedPreName = sharedPreName;
	}

	public int getBottomLayout() {
		return bottomLayout;
	}

	/**
	 * Takes a layout name but stores the int that BaseUtils.getIdByName returns for it with type
	 * "layout", so getBottomLayout never returns the name passed here.
	 */
	public void setBottomLayout(String bottomLayout) {
		this.bottomLayout = BaseUtils.getIdByName(bottomLayout, "layout");
	}

}
