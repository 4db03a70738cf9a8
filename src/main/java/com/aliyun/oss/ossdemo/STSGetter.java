/*
 * Fetches temporary OSS credentials from a token server for the OSS SDK's federation credential
 * provider. getFederationToken makes a blocking GET to the configured address, which is first
 * passed through AppServer.url. It checks the HTTP status, reads the body, and takes four string
 * fields from the nested "responseBody" object to build an OSSFederationToken. Any I/O or JSON
 * failure is logged and returns null instead of a token.
 */
package com.aliyun.oss.ossdemo;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.pelroria.commonlibrary.http.AppServer;
import com.elmebex.zhilubaby.common.util.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行sts鉴权 获取临时AccessKeyId、AccessKeySecret 和 SecurityToken 的OSSFederationToken
 * 
 */
public class STSGetter extends OSSFederationCredentialProvider
{
	private static final String TAG = "STSGetter";
	private String stsServer = "http://203.0.113.10:8080/uba.webapp/ossTokenHolder/getOSSTenken";

	public STSGetter()
	{
		this.stsServer = "http://203.0.113.10:8080/uba.webapp/ossTokenHolder/getOSSTenken";
	}

	public STSGetter( String stsServer )
	{
		this.stsServer = stsServer;
	}

	@Override
	public OSSFederationToken getFederationToken()
	{
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url( AppServer.url(stsServer) ).build();
		try
		{

			LogUtil.e( TAG, "执行到这里啦啦啦啦啦啦" );
			Response response = client.newCall( request ).execute();
			// A non-2xx status closes the body so the connection is released. The throw is caught
			// by the IOException handler below, so the caller gets null.
			if ( !response.isSuccessful() )
			{
				response.body().close();
				throw new IOException( "Unexpected code " + response );
			}

			String stsJson = response.body().string();

			// 响应中含有临时密钥, 只记录长度
			LogUtil.e( TAG, "stsJson length = " + stsJson.length() );

			// Expects a JSON body shaped like {"responseBody":{...}}. A missing object or a
			// missing field throws JSONException, which also ends in null.
			JSONObject jsonObjs = new JSONObject( stsJson ).getJSONObject( "responseBody" );
			String ak = jsonObjs.getString( "accessKeyId" );
			String sk = jsonObjs.getString( "accessKeySecret" );
			String token = jsonObjs.getString( "securityToken" );
			String expiration = jsonObjs.getString( "expiration" );
			return new OSSFederationToken( ak, sk, token, expiration );
		}

		catch ( IOException e )
		{
			e.printStackTrace();
			Log.e( "GetSTSTokenFail", e.toString() );
		}

		catch ( JSONException e )
		{
			Log.e( "GetSTSTokenFail", e.toString() );
			e.printStackTrace();
		}
		return null;

	}

}
