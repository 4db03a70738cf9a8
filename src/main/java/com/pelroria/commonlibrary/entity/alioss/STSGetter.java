/*
 * Fetches temporary Alibaba Cloud OSS credentials by making an HTTP GET to a token server and
 * parsing the JSON reply. getFederationToken blocks the calling thread during the request. It
 * returns null when the request fails, when the status is not successful, or when the JSON lacks
 * an expected field.
 */
package com.pelroria.commonlibrary.entity.alioss;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.pelroria.commonlibrary.http.AppServer;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 获取阿里的OSS的TOKENHolder
 */
public class STSGetter extends OSSFederationCredentialProvider {

    private static final String TAG = "STSGetter";
    /**
     * Address of the token server; the String constructor replaces it.
     */
    private String stsServer = "http://sts.example:8080/webapp/ossTokenHolder/getOSSTenken";

    public STSGetter() {
        stsServer = "http://sts.example:8080/webapp/ossTokenHolder/getOSSTenken";
    }

    public STSGetter(String stsServer) {
        this.stsServer = stsServer;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        OkHttpClient client = new OkHttpClient();
        // The address is passed through AppServer.url, and the request uses the result.
        Request request = new Request.Builder() .url(AppServer.url(stsServer)).build();
        String stsJson;
        try {
            LogUtils.e(TAG,"执行到这里啦啦啦啦啦啦");
            // execute() is synchronous, so this line blocks until the reply arrives or the request
            // fails.
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                // Caught by the catch block below, so a status that is not successful ends with
                // null, the same as a network error.
                throw new IOException("Unexpected code " + response);
            }

            stsJson = response.body().string();
            // Logs only the length of the body, not its content.
            LogUtils.e(TAG,"stsJson received, length = "+stsJson.length());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("GetSTSTokenFail", e.toString());
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(stsJson);
            // Expects a responseBody object holding the four fields read below. A missing one
            // throws JSONException, and the method then returns null.
            JSONObject data = jsonObj.getJSONObject("responseBody");
            String ak = data.getString("accessKeyId");
            String sk = data.getString("accessKeySecret");
            String token = data.getString("securityToken");
            String expiration = data.getString("expiration");
            // The expiration string is passed to the SDK unchanged.
            OSSFederationToken ossFederationToken = new OSSFederationToken(ak,sk,token,expiration);
            return ossFederationToken;
        } catch (JSONException e) {
            Log.e("GetSTSTokenFail", e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
