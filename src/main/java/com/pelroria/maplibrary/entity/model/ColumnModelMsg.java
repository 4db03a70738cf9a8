/*
 * Describes one data source of a map page: server and page names, coordinates, a request type and
 * an optional limit flag. It also holds a parameter object whose string values may contain ${name}
 * placeholders. The data and request classes are kept as class names and loaded by reflection,
 * with defaults when unset. initParam fills the placeholders from Intent extras before the
 * parameters are used.
 */
package com.pelroria.maplibrary.entity.model;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.request.MapRequestUtil;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColumnModelMsg extends BaseObj {
    protected String serverName;
    protected String pageName;//当前页面名称
    protected String latitude;
    protected String longitude;
    protected String reqType;
    protected String dataCls;//数据结构的描述
    protected String requestCls;
    protected JSONObject param;//参数列表
    //是否对数据做限制
    protected boolean isLimit = true;

    /**
     * An empty name falls back to JSONObject.class; a name that does not load makes Class.forName
     * throw, which reaches the caller.
     */
    public Class getDataCls() throws Exception {
        return BaseUtils.isNotEmpty(dataCls) ? Class.forName(dataCls) : JSONObject.class;
    }

    public void setDataCls(String dataCls) {
        this.dataCls = dataCls;
    }

    /**
     * An empty name falls back to MapRequestUtil.class, and loading errors propagate in the same
     * way.
     */
    public Class getRequestCls() throws Exception {
        return BaseUtils.isNotEmpty(requestCls) ? Class.forName(requestCls) : MapRequestUtil.class;
    }

    public void setRequestCls(String requestCls) {
        this.requestCls = requestCls;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setIsLimit(boolean isLimit) {
        this.isLimit = isLimit;
    }

    /**
     * With a null intent the parameters come back untouched; otherwise the same object is
     * rewritten in place and returned, so later calls see the values already substituted.
     */
    public JSONObject initParam(Intent intent) {
        if (intent == null) {
            return this.param;
        } else {
            if (param != null) {
                // Only String values are scanned; numbers, booleans and nested objects are left as
                // they are.
                Set<String> keySet = this.param.keySet();
                for (String key : keySet) {
                    Object val = this.param.get(key);
                    if (val instanceof String) {
                        // Group 1 of the el_reg pattern supplies the extra's key, and the text
                        // ${key} is what gets replaced.
                        Pattern patten = Pattern.compile(BaseUtils.getString(R.string.el_reg));
                        Matcher matcher = patten.matcher(val.toString());
                        while (matcher.find()) {
                            String group = matcher.group(1);
                            String data = intent.getStringExtra(group);
                            if (BaseUtils.isNotEmpty(data)) {
                                // For example "id=${uid}" with extra uid="42" becomes "id=42";
                                // when the extra is missing or empty, the placeholder stays in the
                                // text and only an error is logged.
                                val = ((String) val).replace("${" + group + "}", data);
                            } else {
                                LogUtils.e(getClass(), "intent没有传入" + group + "参数,请传入!");
                            }
                        }
                        // The value is written back under the same key, so the key set being
                        // iterated does not change.
                        param.put(key, val);
                    }
                }
            }
            return this.param;
        }
    }
}
