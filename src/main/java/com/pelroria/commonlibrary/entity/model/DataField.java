/*
 * Holds one field of a form model: how its view is built and shown, and how its input is checked.
 * Setters for the icon, background, layout and draw list turn resource names into ids through
 * BaseUtils, and several text setters pass their values through BaseUtils.getString, so the
 * getters return converted values. ControlFactory reads these fields when it builds views, and
 * verify checks user input against the required flag and the pattern.
 */
package com.pelroria.commonlibrary.entity.model;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据字段
 */
@SuppressWarnings({ "unused", "rawtypes" })
public class DataField extends BaseObj {

	/** 数据字段 */
	private String dataKey;

	/** 数据名称 */
	private String dataName;

	@SuppressWarnings("unused")
	private int dataIcon;

	private int layoutId;

	@SuppressWarnings("unused")
	private int dataBg;

	/** 默认值 */
	private String defValue;

	/** 数据提示 */
	private String dataHint;

	/** 是否可输入 */
	@SuppressWarnings("unused")
	private boolean isInput = true;

	/** 是否不能为空 */
	private boolean isNotNull;

	/** 是否隐藏lable */
	private boolean isHideLabel;

	/** 为true时隐藏控件 */
	private boolean isVisable;

	/** 正则表达式 */
	private String regExp;

	/** 错误的时候提示 */
	private String dataHintErr;

	/** 输入类型 */
	private String inputType;

	private String contrast;

	private boolean isForbidden;

	private DictionaryData dictionary;

	private DictMsg dictMsg;

	/** 控件类型 */
	private String viewType;

	private ValType valType;

	private List<String> listValText;

	private List<String> listValDraw;

	// Drawable ids built from listValDraw by setListValDraw; getListValDraw returns this list, not
	// the names.
	private List<Integer> listValDrawTmp;

	private List<Integer> padding;

	private boolean isStartZoom;

	private ClickEventMsg clickEvent;

	// Maps a method name, or a child id name and method joined by a dot, to an argument array that
	// ControlFactory invokes on the built view.
	private JSONObject methods;

	// Fully qualified class name, loaded again on each getViewCls call.
	private String viewCls;

	private Integer width;

	private Integer height;

	private String contrastHint;

	// Returns false with a toast when a required input is empty. Otherwise, if a pattern is set,
	// it is first looked up as the name of a string resource, and if that lookup throws, the text
	// itself is used as the pattern. find accepts a match anywhere in the input, so the pattern
	// \d+ accepts "ab1" unless it is anchored with ^ and $. An empty input on an optional field
	// skips only the required check and is still tested against the pattern.
	public boolean verify(String input){
		boolean result = true;
		if (isNotNull && !BaseUtils.isNotEmpty(input)) {
			BaseUtils.showToast(getDataHintErr());
			return false;
		}else if (BaseUtils.isNotEmpty(this.regExp)) {
			String regExp;
			try {
				regExp = BaseUtils.getString(BaseUtils.getIdByName(this.regExp, "string"));
			} catch (Exception e) {
				regExp = this.regExp;
			}
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(input);
			if(!(result = m.find())){
				// This reads the field directly, so without dataHintErr the message falls back to
				// the name-based text, unlike getDataHintErr, which falls back to dataHint.
				if(dataHintErr != null){
					BaseUtils.showToast(dataHintErr);
				}else{
					BaseUtils.showToast(dataName +"格式不正确!");
				}
			}
		}
		return result;
	}

	public int getDataIcon() {
		return dataIcon;
	}

	// Stores the id that BaseUtils.getDrawId gives for the name, not the name itself.
	public void setDataIcon(String dataIcon) {
		this.dataIcon = BaseUtils.getDrawId(dataIcon);
	}

	public String getDataName() {
		return dataName;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(String layoutId) {
		this.layoutId = BaseUtils.getIdByName(layoutId, "layout");
	}

	public void setDataName(String dataName) {
		this.dataName = BaseUtils.getString(dataName);
	}

	public String getDataHint() {
		return dataHint;
	}

	public void setDataHint(String dataHint) {
		this.dataHint = BaseUtils.getString(dataHint);
	}

	public int getDataBg() {
		return dataBg;
	}

	public void setDataBg(String dataBg) {
		this.dataBg = BaseUtils.getDrawId(dataBg);
	}

	public boolean getIsInput() {
		return isInput;
	}

	public void setIsInput(boolean isInput) {
		this.isInput = isInput;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public boolean getIsNotNull() {
		return isNotNull;
	}

	public void setIsNotNull(boolean isNotNull) {
		this.isNotNull = isNotNull;
	}

	public String getRegExp() {
		return regExp;
	}

	public void setRegExp(String regExp) {
		this.regExp = regExp;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = BaseUtils.getString(inputType);
	}

	public String getDefValue() {
		return defValue;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public boolean getIsVisable() {
		return isVisable;
	}

	public void setIsVisable(boolean isVisable) {
		this.isVisable = isVisable;
	}

	// The value passes through BaseUtils.getString, and so does the value ControlFactory writes
	// back from the Intent.
	public void setDefValue(String defValue) {
		this.defValue = BaseUtils.getString(defValue);
	}

	public boolean getIsHideLabel() {
		return isHideLabel;
	}

	public void setIsHideLabel(boolean isHideLabel) {
		this.isHideLabel = isHideLabel;
	}

	public List<String> getListValText() {
		return listValText;
	}

	public void setListValText(List<String> listValText) {
		this.listValText = listValText;
	}

	public List<Integer> getListValDraw() {
		return listValDrawTmp;
	}

	public List<Integer> getPadding() {
		return padding;
	}

	public void setPadding(List<Integer> padding) {
		this.padding = padding;
	}

	public boolean getIsStartZoom() {
		return isStartZoom;
	}

	public void setIsStartZoom(boolean isStartZoom) {
		this.isStartZoom = isStartZoom;
	}

	// Rebuilds the id list from scratch, in the same order and with the same length as the names.
	public void setListValDraw(List<String> listValDraw) {
		this.listValDraw = listValDraw;
		listValDrawTmp = new ArrayList<>();
		for (String valDraw : listValDraw) {
			listValDrawTmp.add(BaseUtils.getDrawId(valDraw));
		}
	}

	public ClickEventMsg getClickEvent() {
		return clickEvent;
	}

	public void setClickEvent(ClickEventMsg clickEvent) {
		this.clickEvent = clickEvent;
	}

	public String getContrast() {
		return contrast;
	}

	public void setContrast(String contrast) {
		this.contrast = contrast;
	}

	public boolean getIsForbidden() {
		return isForbidden;
	}

	public void setIsForbidden(boolean isForbidden) {
		this.isForbidden = isForbidden;
	}

	public DictionaryData getDictionary() {
		return dictionary;
	}

	public void setDictionary(DictionaryData dictionary) {
		this.dictionary = dictionary;
	}

	public ValType getValType() {
		return valType;
	}

	public void setValType(ValType valType) {
		this.valType = valType;
	}

	// Falls back to dataHint when no error text was set.
	public String getDataHintErr() {
		return dataHintErr == null ? dataHint:dataHintErr;
	}

	public void setDataHintErr(String dataHintErr) {
		this.dataHintErr = dataHintErr;
	}

	// Runs the stored map through BaseUtils.replace$ with the Intent on each call; getMethods
	// returns the map unprocessed.
	public JSONObject initMethods(Intent intent) {
		return BaseUtils.replace$(methods, intent);
	}

	public JSONObject getMethods() {
		return methods;
	}

	public void setMethods(JSONObject methods) {
		this.methods = methods;
	}

	public DictMsg getDictMsg() {
		return dictMsg;
	}

	public void setDictMsg(DictMsg dictMsg) {
		this.dictMsg = dictMsg;
	}

	// Class.forName throws when the stored name can't be loaded, so callers must catch Exception.
	public Class getViewCls() throws Exception {
		return Class.forName(viewCls);
	}

	public void setViewCls(String viewCls) {
		this.viewCls = viewCls;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public String getContrastHint() {
		return contrastHint;
	}

	public void setContrastHint(String contrastHint) {
		this.contrastHint = contrastHint;
	}
}
