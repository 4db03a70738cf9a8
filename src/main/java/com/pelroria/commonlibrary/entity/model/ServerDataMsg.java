/*
 * Describes a server request: server name, request type, message key, method type, root URL, a
 * JSON parameter object, and the class that replies are read into, which defaults to fastjson's
 * JSONObject. getParam fills ${name} placeholders in the parameter strings from the caller's
 * Intent extras before returning them.
 */
package com.pelroria.commonlibrary.entity.model;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.entity.listmodel.MethodType;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerDataMsg extends BaseObj{
    
    private String serverName,reqType,dataClass;
    private String msgKey;
    private MethodType methodType;
    private JSONObject param;
    private String rootUrl;
    
    public String getReqType() {
        return reqType;
    }
    
    public void setReqType(String reqType) {
        this.reqType = reqType;
    }
    
    public String getServerName() {
        return serverName;
    }
    
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    
    /**
     * Rewrites the stored object in place and returns it, so text filled by one call is already
     * replaced for the next call. A null param returns null.
     */
    public JSONObject getParam(Intent intent) {
        if(param!=null){
            Set<String> set = param.keySet();
            for (String key : set) {
                Object val = param.get(key);
                // Only String values are scanned, and numbers and nested objects pass through
                // unchanged.
                if(val instanceof String){
                    Pattern patten = Pattern.compile(BaseUtils.getString(R.string.el_reg));
                    Matcher matcher =patten.matcher(val.toString());
                    while (matcher.find()) {
                        // Group 1 is used as the name of the extra. With group "uid" and extra uid
                        // = "7", "a=${uid}" becomes "a=7".
                        String group = matcher.group(1);
                        String data = intent.getStringExtra(group);
                        if(BaseUtils.isNotEmpty(data)){
                            val = ((String)val).replace("${"+group+"}", data);
                        }else{
                            // A missing or empty extra leaves the placeholder in the text and only
                            // writes a log line.
                            LogUtils.e(getClass(),"intent没有传入"+group+"参数,请传入!");
                        }
                    }
                    param.put(key, val);
                }
            }
        }
        return param;
    }
    
    public void setParam(JSONObject param) {
        this.param = param;
    }
    
    public Class getDataClass() throws Exception {
        // For an unknown name, Class.forName throws, and the exception surfaces through the
        // declared throws Exception.
        return BaseUtils.isNotEmpty(dataClass)?Class.forName(dataClass):JSONObject.class;
    }
    
    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

		public String getRootUrl() {
			return rootUrl;
		}

		public void setRootUrl(String rootUrl) {
			// Stores whatever BaseUtils.getString returns for the given string. If that call
			// throws, the trace is printed and the previous rootUrl is kept.
			try {
				this.rootUrl = BaseUtils.getString(rootUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public String getMsgKey() {
			return msgKey;
		}

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public void setMethodType(MethodType methodType) {
        this.methodType = methodType;
    }

}
