/*
 * Holds the settings for one pull-to-refresh list: layout ids, adapter, data and request classes,
 * request details such as server URL, method and parameters, and display flags. Layout setters
 * turn a resource name into an id when they are called. Class names are stored as raw strings and
 * resolved by Class.forName on each getter call, with a built-in class used when the name is
 * empty. The param and cacheParam templates are combined with an Intent through BaseUtils.replace$
 * before use.
 */
package com.pelroria.commonlibrary.entity.listmodel;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValExpandAdapter;
import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.entity.model.ClickEventMsg;
import com.pelroria.commonlibrary.request.RequestUtil;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.pull_refresh.base.PullToRefreshLayout;

public class EntityListModel extends BaseObj {

	private String modelTitle;//模型标题头
	private String adapterName;//adapter
	/**
	 * The layout fields hold resource ids that BaseUtils.getIdByName looked up from a name in the
	 * setter. The boxed ones stay null until set, while headerLayout and bottomLayout are ints and
	 * default to 0.
	 */
	private Integer layoutId;
	private Integer viewLayout;
	private Integer childLayoutId;
	
	private int headerLayout;
	private int bottomLayout;
	
	private String rootUrl;
	/**
	 * dataCls and requestCls keep the raw class name. It is only resolved in the getters, so a
	 * misspelled name fails when read, not when set.
	 */
	private String dataCls;
	private String requestCls;
	
	private String serveUrl;
	private String msgKey;
	private String pageName;
	
	private String reqType;
	private String extend;
	/**
	 * param and cacheParam are combined with an Intent in initParam and initCacheParam.
	 * replaceParam is only stored and returned in this class.
	 */
	private JSONObject param;
	private JSONObject cacheParam;
	private JSONObject replaceParam;
	
	private Integer pageNum;
	private PullToRefreshLayout.HeaderFooter hfType;
	/**
	 * isLimit, isShowReloadView and isExec start true and isClearHig starts false, so a model
	 * whose setters are never called gets these values.
	 */
	private boolean isLimit = true;
	private MethodType methodType;
	private boolean isClearHig = false;
	private PullToRefreshLayout.ViewType viewType;
	private boolean isShowReloadView = true;
	private String childName;
	private boolean isExec = true;
	private ClickEventMsg clickEvent;
	private String cacheTable;
	
	public String getModelTitle() {
		return modelTitle;
	}
	public void setModelTitle(String modelTitle) {
		this.modelTitle = modelTitle;
	}
	/**
	 * When BaseUtils.isNotEmpty(adapterName) is true, the class is loaded by name and an unknown name
	 * throws. Otherwise the adapter depends on viewType: EXPANLISTVIEW gets the expand adapter and
	 * any other value, null included, gets AutoIntoValAdapter.
	 */
	public Class getAdapterName() throws Exception {
		return BaseUtils.isNotEmpty(adapterName)?Class.forName(adapterName):PullToRefreshLayout.ViewType.EXPANLISTVIEW == viewType ? AutoIntoValExpandAdapter.class : AutoIntoValAdapter.class;
	}
	public void setAdapterName(String adapterName) {
		this.adapterName = adapterName;
	}
	public Integer getLayoutId() {
		return layoutId;
	}
	public void setLayoutId(String layoutId) {
		this.layoutId = BaseUtils.getIdByName(layoutId, "layout");
	}
	public Integer getViewLayout() {
		return viewLayout;
	}
	public void setViewLayout(String viewLayout) {
		this.viewLayout = BaseUtils.getIdByName(viewLayout, "layout");
	}
	public Integer getChildLayoutId() {
		return childLayoutId;
	}
	public void setChildLayoutId(String childLayoutId) {
		this.childLayoutId =  BaseUtils.getIdByName(childLayoutId, "layout");
	}
	public String getRootUrl() {
		return rootUrl;
	}
	public void setRootUrl(String rootUrl) {
		try {
			// If BaseUtils.getString throws, the trace is printed and rootUrl keeps its previous
			// value.
			this.rootUrl = BaseUtils.getString(rootUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public Class getDataCls() throws Exception {
		// A null or empty dataCls falls back to JSONObject.class. Any other name must be a
		// loadable class, or Class.forName throws ClassNotFoundException to the caller.
		return BaseUtils.isNotEmpty(dataCls)?Class.forName(dataCls):JSONObject.class;
	}
	public void setDataCls(String dataCls) {
		try {
			this.dataCls = dataCls;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public Class getRequestCls() throws Exception {
		// Same rule as getDataCls, with RequestUtil.class as the fallback.
		return BaseUtils.isNotEmpty(requestCls)?Class.forName(requestCls):RequestUtil.class;
	}
	public void setRequestCls(String requestCls) {
		try {
			this.requestCls = requestCls;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getServeUrl() {
		return serveUrl;
	}
	public void setServeUrl(String serveUrl) {
		this.serveUrl = serveUrl;
	}
	public String getMsgKey() {
		return msgKey;
	}
	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getExtend() {
		return extend;
	}
	public String getReqType() {
		return reqType;
	}
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}
	public void setExtend(String extend) {
		this.extend = extend;
	}
	public JSONObject getParam() {
		return param;
	}
	public void setParam(JSONObject param) {
		this.param = param;
	}
	public PullToRefreshLayout.HeaderFooter getHfType(PullToRefreshLayout pullLayout) {
		// The layout is given the stored type before it is returned, so pullLayout must not be
		// null. The no-argument getter below skips this step.
		pullLayout.initHFType(hfType);
		return hfType;
	}
	public PullToRefreshLayout.HeaderFooter getHfType() {
		return hfType;
	}
	public void setHfType(PullToRefreshLayout.HeaderFooter hfType) {
		this.hfType = hfType;
	}
	public Integer getPageNum() {
		return pageNum;
	}
	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}
	public PullToRefreshLayout.ViewType getViewType() {
		return viewType;
	}
	public void setViewType(PullToRefreshLayout.ViewType viewType) {
		this.viewType = viewType;
	}
	public JSONObject initParam(Intent intent) {
		// The field param is not reassigned, unlike in initCacheParam, so each call starts again
		// from the template as set.
		return BaseUtils.replace$(param, intent);
	}
	public JSONObject getCacheParam() {
		// Because of this lazy creation the getter never returns null, and setCacheParam(null)
		// just brings back an empty object on the next read.
		if(cacheParam == null){
			cacheParam = new JSONObject();
		}
		return cacheParam;
	}
	public void setCacheParam(JSONObject cacheParam) {
		this.cacheParam = cacheParam;
	}
	public JSONObject initCacheParam(Intent intent) {
		// The field is replaced by the result, so a second call works on the already processed
		// object. The field is read directly, so it is null here if neither getCacheParam nor
		// setCacheParam has set it.
		cacheParam =  BaseUtils.replace$(cacheParam, intent);
		return cacheParam;
	}
	public int getHeaderLayout() {
		return headerLayout;
	}
	public void setHeaderLayout(String headerLayout) {
		this.headerLayout = BaseUtils.getIdByName(headerLayout, "layout");
	}
	public int getBottomLayout() {
		return bottomLayout;
	}
	public void setBottomLayout(String bottomLayout) {
		this.bottomLayout = BaseUtils.getIdByName(bottomLayout, "layout");
	}

	public boolean isLimit() {
		return isLimit;
	}
	public void setIsLimit(boolean isLimit) {
		this.isLimit = isLimit;
	}
	public boolean isClearHig() {
		return isClearHig;
	}
	public boolean isShowReloadView() {
		return isShowReloadView;
	}
	public void setIsShowReloadView(boolean isShowReloadView) {
		this.isShowReloadView = isShowReloadView;
	}
	public void setIsClearHig(boolean isClearHig) {
		this.isClearHig = isClearHig;
	}
	public MethodType getMethodType() {
		return methodType;
	}
	public void setMethodType(MethodType methodType) {
		this.methodType = methodType;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public boolean isExec() {
		return isExec;
	}
	public void setIsExec(boolean isExec) {
		this.isExec = isExec;
	}
	public ClickEventMsg getClickEvent() {
		return clickEvent;
	}
	public void setClickEvent(ClickEventMsg clickEvent) {
		this.clickEvent = clickEvent;
	}
	public JSONObject getReplaceParam() {
		return replaceParam;
	}
	public void setReplaceParam(JSONObject replaceParam) {
		this.replaceParam = replaceParam;
	}
	public String getCacheTable() {
		return cacheTable;
	}
	public void setCacheTable(String cacheTable) {
		this.cacheTable = cacheTable;
	}

}
