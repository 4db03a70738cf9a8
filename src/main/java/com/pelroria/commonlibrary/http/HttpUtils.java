/*
 * Builds an HTTP request step by step, sends it on an AsyncTask, and turns the reply into
 * callbacks on an OnHttpListener. A caller gets an instance from getInstance and chains setters
 * that fill query values, form fields, a message key, a target class and replacement templates. It
 * then calls doGet, doPost, postJSON or exec. HttpExec runs the request off the main thread and
 * hands the status and body to onPostExecute. A 200 reply goes either through onSuccessData, for
 * the DataMsg envelope, or through onSuccess, for plain JSON with optional key lookup; both paths
 * end in successData or onError on the same listener, always with the URL held in mUrl.
 */
package com.pelroria.commonlibrary.http;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.DataMsg;
import com.pelroria.commonlibrary.entity.listmodel.MethodType;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Base URL; getUrl appends the query string to this buffer in place, so it also holds the full
     * URL reported to the listener.
     */
    private StringBuffer mUrl;
    /**
     * Form fields sent as a URL-encoded body by getHttpPost; kept apart from mParamData, which
     * only feeds the query string.
     */
    private List<NameValuePair> mParameters = null;
    /**
     * Query values, appended to the URL in this object's key order by getUrl.
     */
    private JSONObject mParamData;
    /**
     * Dotted path, such as "data.list", naming the value that onSuccess hands on instead of the
     * whole reply.
     */
    private String _MsgKey;
    /**
     * Target type for parsing the reply; when null, replies are passed on as generic JSON or with
     * null data.
     */
    private Class _Cls;
    /**
     * Maps dotted field paths to templates with placeholders; applied by replaceData to list
     * replies in success(String).
     */
    private JSONObject _ReplaceParam;
    /**
     * Read only when a reply is handled; with no listener set, replies are dropped without any
     * report.
     */
    private OnHttpListener onHttpListener;

    /**
     * Each getInstance makes a fresh object, so URL and parameter state is not shared between
     * requests built from separate calls.
     */
    private HttpUtils(String url, Class cls) {
        mUrl = new StringBuffer(url);
        mParamData = new JSONObject();
        mParameters = new ArrayList<NameValuePair>();
        _Cls = cls;
    }

    public static HttpUtils getInstance(String url) {
        return new HttpUtils(url, null);
    }

    public static HttpUtils getInstance(Class cls) {
        return new HttpUtils("", cls);
    }

    public static HttpUtils getInstance(String url, Class cls) {
        return new HttpUtils(url, cls);
    }

    public static HttpUtils getInstance() {
        return new HttpUtils("", null);
    }

    public HttpUtils addTextPre(String key, Object val) {
        try {
            // put replaces an earlier value for the same key, so the last call for a key wins.
            mParamData.put(key, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Copies every entry of paramData into the query map through addTextPre; a null paramData
     * throws inside the try, is printed, and leaves the map unchanged.
     */
    public HttpUtils addJSONData(JSONObject paramData) {
        try {
            Set<String> set = paramData.keySet();
            for (String key : set) {
                addTextPre(key, paramData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Clears the form-field list, not the query map, then merges paramData into the query map;
     * earlier query values under other keys stay.
     */
    public HttpUtils repJSON(JSONObject paramData) {
        if (mParameters != null) mParameters.clear();
        return addJSONData(paramData);
    }

    /**
     * Form fields may repeat a key, since they are kept in a list rather than a map.
     */
    public HttpUtils addTextPrePost(String key, String val) {
        mParameters.add(new BasicNameValuePair(key, val));
        return this;
    }

    public HttpUtils setMsgKey(String _MsgKey) {
        this._MsgKey = _MsgKey;
        return this;
    }

    public HttpUtils setReplaceParam(JSONObject replaceParam) {
        _ReplaceParam = replaceParam;
        return this;
    }

    /**
     * With base "/list" and values page=2, size=10 the result is "/list?page=2&size=10", values
     * joined as their string form without encoding. Each call appends again, so a second call on
     * "/x" with a=1 gives "/x?a=1?a=1"; setUrl resets the buffer.
     */
    public String getUrl() {
        try {
            Set<String> keys = mParamData.keySet();
            boolean isFirst = true;
            for (String key : keys) {
                Object val = mParamData.get(key);
                if (isFirst) {
                    mUrl.append("?" + key + "=" + val);
                    isFirst = false;
                } else {
                    mUrl.append("&" + key + "=" + val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUrl.toString();
    }

    /**
     * Replaces the buffer, which also drops any query string getUrl appended earlier.
     */
    public HttpUtils setUrl(String url) {
        mUrl = new StringBuffer(url);
        return this;
    }

    public HttpUtils setCls(Class _Cls) {
        this._Cls = _Cls;
        return this;
    }

    /**
     * Merges paramData into the query map and builds the URL, with getUrl's appending effect on
     * mUrl.
     */
    public String getURL(JSONObject paramData) {
        return addJSONData(paramData).getUrl();
    }

    /**
     * Unlike doGet, sets no User-Agent header; the URL passes through AppServer.url first.
     */
    public HttpGet getHttpGet() {
        return new HttpGet(AppServer.url(getUrl()));
    }

    /**
     * If building fails, the exception is printed and the returned post may be null or have no
     * body.
     */
    public HttpPost getHttpPost() {
        HttpPost post = null;
        try {
            post = new HttpPost(AppServer.url(getUrl()));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(mParameters, HTTP.UTF_8);
            post.setEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * Sends mParameters as the body; values in the query map still go into the URL.
     */
    public HttpUtils doPost() {
        HttpPost post = getHttpPost();
        return exec(post);
    }

    /**
     * Sends the query map in the URL with a desktop browser User-Agent header.
     */
    public HttpUtils doGet() {
        HttpGet get = null;
        try {
            get = new HttpGet(AppServer.url(getUrl()));
            /** 使用httpget发送数据 */
            get.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exec(get);
    }

    /**
     * Returns at once; the reply arrives later on the main thread through onPostExecute and the
     * listener, and HttpExec uses only the first request argument.
     */
    public HttpUtils exec(HttpRequestBase hrb) {
        new HttpExec().execute(hrb);
        return this;
    }

    /**
     * Overwrites the URL and message key, then routes by method. POST and GET both put param into
     * the query map after clearing form fields, so a POST here carries param in the URL with an
     * empty form body. Any other type, including null, sends param as a JSON body; a null param
     * fails quietly in repJSON but throws from toJSONString on that path.
     */
    public HttpUtils exec(String url, String msgKey, MethodType methodType, JSONObject param) {
        setUrl(url).setMsgKey(msgKey);
        if (MethodType.POST == methodType) {
            repJSON(param).doPost();
        } else if (MethodType.GET == methodType) {
            repJSON(param).doGet();
        } else {
            postJSON(param.toJSONString());
        }
        return this;
    }

    /**
     * Sends the string as an application/json body in UTF-8; the query map still goes into the
     * URL.
     */
    public HttpUtils postJSON(String param) {
        HttpPost post = null;
        try {
            post = new HttpPost(AppServer.url(getUrl()));
            StringEntity entity = new StringEntity(param, HTTP.UTF_8);
            entity.setContentType("application/json");
            post.setEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exec(post);
    }

    /**
     * Treats the body as a DataMsg envelope: responseCode 0 passes its responseBody on for
     * parsing, any other code goes to onError with that code and the body text. Input that fails
     * to parse is reported as 404 with the exception message.
     */
    public void onSuccessData(String msg) {
        try {
            DataMsg dataMsg = JSON.parseObject(msg, DataMsg.class);
            if (dataMsg.getResponseCode() == 0) {
                success(dataMsg);
            } else {
                if (onHttpListener != null) {
                    onHttpListener.onError(mUrl.toString(), dataMsg.getResponseCode(), dataMsg.getResponseBody());
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage() + "请求失败:" + msg);
            if (onHttpListener != null) {
                onHttpListener.onError(mUrl.toString(), 404, e.getLocalizedMessage());
            }
        }
    }

    /**
     * With _Cls set, tries an object first and falls back to a list; if both fail the listener
     * still gets onSuccess with null data, so callers must accept a null result. Without _Cls the
     * data is null here.
     */
    private void success(DataMsg dataMsg) {
        String msg = dataMsg.getResponseBody();
        if (_Cls != null) {
            try {
                // fastjson reads an empty array as a null bean: that ends a list, so it is read as a list
                Object data = "[]".equals(msg) ? JSON.parseArray(msg, _Cls) : JSON.parseObject(msg, _Cls);
                successData(msg, data);
            } catch (Exception e) {
                LogUtils.e(this.getClass(), e.getLocalizedMessage());
                try {
                    List data = JSON.parseArray(msg, _Cls);
                    successData(msg, data);
                } catch (Exception e1) {
                    LogUtils.e(this.getClass(), e1.getLocalizedMessage());
                    successData(msg, null);
                }
            }
        } else {
            successData(msg, null);
        }
    }

    /**
     * Without a message key the listener gets the whole parsed object; a body that fails to parse
     * ends in the catch and is reported as 404.
     */
    public void onSuccess(String msg) {
        try {
            JSONObject data = JSON.parseObject(msg);
            if (BaseUtils.isNotEmpty(_MsgKey)) {
                parseByMsgKey(data);
            } else {
                if (onHttpListener != null) {
                    onHttpListener.onSuccess(mUrl.toString(), msg, data);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage() + "请求失败:" + msg);
            if (onHttpListener != null) {
                onHttpListener.onError(mUrl.toString(), 404, e.getLocalizedMessage());
            }
        }
    }

    /**
     * For "data.list" it reads data.getJSONObject("data").getString("list"); with no dot it reads
     * the key directly. A missing step yields a null object, and the exception that follows is
     * reported as 404, while a value BaseUtils.isNotEmpty rejects gets the fixed no-data message.
     */
    private void parseByMsgKey(JSONObject data) {
        try {
            String val = null;
            String[] msgKeys = _MsgKey.split("\\.");
            if (msgKeys != null && msgKeys.length > 1) {
                JSONObject sunObj = data;
                for (int i = 0; i < msgKeys.length - 1; i++) {
                    sunObj = sunObj.getJSONObject(msgKeys[i]);
                }
                val = sunObj.getString(msgKeys[msgKeys.length - 1]);
            } else {
                val = data.getString(_MsgKey);
            }
            if (BaseUtils.isNotEmpty(val)) {
                success(val);
            } else {
                if (onHttpListener != null) {
                    onHttpListener.onError(mUrl.toString(), 404, "没有请求到数据...");
                }
            }
        } catch (Exception e) {
            if (onHttpListener != null) {
                onHttpListener.onError(mUrl.toString(), 404, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Unlike success(DataMsg), failure of both object and list parsing is reported as an error
     * rather than a null success, and only the list path runs replaceData.
     */
    private void success(String msg) {
        if (_Cls != null) {
            try {
                Object data = JSON.parseObject(msg, _Cls);
                successData(msg, data);
            } catch (Exception e) {
                LogUtils.e(this.getClass(), e.getLocalizedMessage());
                try {
                    List data = JSON.parseArray(msg, _Cls);
                    // Replacement runs before the listener sees the list, so it receives the
                    // rewritten items.
                    replaceData(data);
                    successData(msg, data);
                } catch (Exception e1) {
                    LogUtils.e(this.getClass(), e1.getLocalizedMessage());
                    if (onHttpListener != null) {
                        onHttpListener.onError(mUrl.toString(), 404, "反射对象失败!");
                    }
                }
            }
        } else {
            try {
                // With no target class the text is parsed generically, which can yield an object,
                // an array or a plain value.
                successData(msg, JSONObject.parse(msg));
            } catch (Exception e) {
                LogUtils.e(TAG, e.getLocalizedMessage());
                if (onHttpListener != null) {
                    onHttpListener.onError(mUrl.toString(), 404, "反射对象失败!");
                }
            }
        }
    }

    /**
     * Applies replaceData to each element; an element changes only if it is a JSONObject, as when
     * _Cls is JSONObject.
     */
    private void replaceData(List list) {
        if (BaseUtils.isListNotEmpty(list)) {
            for (Object data : list) {
                replaceData(data);
            }
        }
    }

    /**
     * For each key in _ReplaceParam, a dotted key such as "item.url" walks nested objects to the
     * field "url", whose current value becomes o. The template stored under the key is scanned
     * with the resource pattern, and each match replaces "${" + group 1 + "}" in the template with
     * o; the final o is written back into the data in place. With template "/img/${id}", group
     * "id" and value 7, the field becomes "/img/7".
     */
    public void replaceData(Object data) {
        if (_ReplaceParam != null) {
            Set<String> set = _ReplaceParam.keySet();
            if (data instanceof JSONObject) {
                for (String key : set) {
                    Object o = null;
                    JSONObject sunObj = (JSONObject) data;
                    String field = key;
                    String[] tags = key.split("\\.");
                    if (tags != null && tags.length > 1) {
                        for (int i = 0; i < tags.length - 1; i++) {
                            sunObj = sunObj.getJSONObject(tags[i]);
                        }
                        field = tags[tags.length - 1];
                        o = sunObj.get(field);
                    } else {
                        o = ((JSONObject) data).get(key);
                    }
                    // The code builds the placeholder text from group 1, so the resource pattern
                    // must capture the placeholder name there.
                    Pattern patten = Pattern.compile(BaseUtils.getString(R.string.el_reg));
                    Matcher matcher = patten.matcher(_ReplaceParam.getString(key));
                    while (matcher.find()) {
                        String group = matcher.group(1);
                        if (data != null) {
                            // A value that still equals the bare placeholder is left as it is
                            // instead of being substituted into its own template.
                            if (!("${" + group + "}").equals(o)) {
                                o = _ReplaceParam.getString(key).replace("${" + group + "}", String.valueOf(o));
                            }
                        } else {
                            LogUtils.e("替换${}", "intent没有传入" + group + "参数,请传入!");
                        }
                    }
                    sunObj.put(field, o);
                }
            }
        }
    }

    /**
     * Single exit for successful results; the reported URL includes any query string getUrl
     * appended.
     */
    private void successData(String msg, Object data) {
        if (onHttpListener != null) {
            onHttpListener.onSuccess(mUrl.toString(), msg, data);
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and closes the stream it was given; toString
     * decodes with the platform default charset.
     */
    private static String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;

        // 一定要写len=is.read(buffer)
        // 如果while((is.read(buffer))!=-1)则无法将数据写入buffer中
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        String html = baos.toString(); // 把流中的数据转换成字符串, 采用的编码是utf-8(模拟器默认编码)
        baos.close();
        return html;

    }

    public HttpUtils setOnHttpListener(OnHttpListener onHttpListener) {
        this.onHttpListener = onHttpListener;
        return this;
    }

    /**
     * Inner class, so it reports through the enclosing object's mUrl and listener; doInBackground
     * runs off the main thread, onPostExecute on it.
     */
    public class HttpExec extends AsyncTask<HttpRequestBase, Integer, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(HttpRequestBase... params) {
            HttpClient httpClient = null;
            // These defaults mean a failure before a response is read is reported with status 0.
            Map<String, Object> msg = new HashMap<String, Object>();
            msg.put("statusCode", 0);
            msg.put("msg", "请求失败!");
            try {
                /** 使用HttpClient */
                httpClient = new DefaultHttpClient();
                /** 配置请求的超时设置 */
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
                // Both connect and read timeouts are 30000 ms; a timeout throws and ends in the
                // catch with status 0.
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
                /** 获取返回对象 */
                HttpResponse response = httpClient.execute(params[0]);

                /** 通过返回对象获取状态信息 */
                int statusCode = response.getStatusLine().getStatusCode();
                /** 通过返回对象获取返回数据 */
                InputStream is = response.getEntity().getContent();
                // The status is stored only after the body is read, so a failure while reading
                // also leaves status 0.
                String text = getStringFromInputStream(is);
                msg.put("msg", text);
                msg.put("statusCode", statusCode);
            } catch (Exception e) {
                e.printStackTrace();
                msg.put("statusCode", 0);
                msg.put("msg", "请求失败:" + e.getMessage());
            } finally {
                if (httpClient != null) {
                    // A new client is made per request and shut down here, so no connection is
                    // reused between requests.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return msg;
        }

        /**
         * 执行完了然后
         */
        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            // Relies on doInBackground always storing an Integer under "statusCode" and a value
            // under "msg".
            int statusCode = (Integer) result.get("statusCode");
            String msg = result.get("msg").toString();
            LogUtils.e("statusCode:" + statusCode + "-->msg:" + msg);
            if (onHttpListener != null) {
                // Only HTTP 200 counts as success. The route test checks mUrl, not the address
                // from AppServer.url, and needs webapp or /api followed by a slash before any "?",
                // so "/api/user?id=1" matches while "/user?from=/api/x" does not.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Responses from the app's server (under webapp/ or /api/) are parsed as a
                    // DataMsg envelope, and all others as plain JSON.
                    if (mUrl.toString().matches("[^?]*(webapp|/api)/.*")) {
                        onSuccessData(msg);
                    } else {
                        onSuccess(msg);
                    }
                } else {
                    if (statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        msg = "网络可能开小差了,请检查网络连接设置!";
                    } else {
                        msg = "网络可能开小差了,请检查网络连接设置!";
                    }
                    // Any non-200 outcome, including status 0 from a thrown exception, is reported
                    // with code 100 and the same network message rather than the HTTP status.
                    onHttpListener.onError(mUrl.toString(), 100, msg);
                }
            }
        }

    }

}
