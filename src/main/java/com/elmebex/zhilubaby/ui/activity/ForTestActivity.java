/*
 * Manual test screen that fires single backend calls and logs or toasts the results. Three buttons
 * each send a fixed parameter map through HttpUtil with a null request method, with an
 * ObjectCallback whose target type matches the expected response: a String, a User or a list of
 * LifeInfo. getUserNetworkInfo sends a GET for an Account the same way. upload bypasses HttpUtil
 * and posts a file as a multipart field with AsyncHttpClient, toasting the result.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.LifeInfo;
import com.elmebex.zhilubaby.bean.User;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class ForTestActivity extends Activity {
    /**
     * Log tag shared by every callback in this class.
     */
    private static final String TAG = "MainActivity";
    private Button btn_get_captcha_code, btn_register, btn_find_life;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_test);

        btn_get_captcha_code = (Button) findViewById(R.id.btn_get_captcha_code);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_find_life = (Button) findViewById(R.id.btn_find_life);

        btn_get_captcha_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString = "http://api.example/webapp/user/sendSMSMessage";
                Map<String, String> paramters = new HashMap<String, String>();
                paramters.put("phoneNO", "10000000001");
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // erasure would otherwise drop, so the callback knows what to parse the response
                // into.
                ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {}.getType()) {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.e(TAG, "啦啦啦，成功data = " + data);
                    }
                    @Override
                    public void onFailure(String errorDesc) {
                        LogUtil.e(TAG, "啦啦啦，失败errorDesc = " + errorDesc);
                    }
                };
                // Passing null leaves the request method to HttpUtil's handling of a missing
                // method.
                HttpUtil.getInstance(ForTestActivity.this).sendRequest(null, urlString, paramters, callback);
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString = "http://api.example/webapp/user/register";
                Map<String, String> paramters = new HashMap<String, String>();
                paramters.put("phoneNO", "10000000001");//手机号
                paramters.put("passWord", "");//密码
                paramters.put("channelId", "");
                paramters.put("deviceId", "123456");
                paramters.put("deviceType", "1");
                // Fixed values are sent as given, including the empty password and channel fields.
                paramters.put("captchaCode", "1174");// 验证码
                ObjectCallback<User> callback = new ObjectCallback<User>(new TypeToken<User>() {}.getType()) {
                    @Override
                    public void onSuccess(User data) {
                        LogUtil.e(TAG, "啦啦啦，成功data = " + data);
                    }
                    @Override
                    public void onFailure(String errorDesc) {
                        LogUtil.e(TAG, "啦啦啦，失败errorDesc = " + errorDesc);
                    }
                };
                HttpUtil.getInstance(ForTestActivity.this).sendRequest(null, urlString, paramters, callback);
            }
        });


        btn_find_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString = "http://api.example/webapp/life/findAllLifeInfo";
                Map<String, String> paramters = new HashMap<String, String>();
                paramters.put("pageNum", "1");//页数
                // ArrayList<LifeInfo> in the TypeToken makes the callback build a typed list
                // rather than raw maps.
                ObjectCallback<ArrayList<LifeInfo>> callback = new ObjectCallback<ArrayList<LifeInfo>>(new TypeToken<ArrayList<LifeInfo>>() {}.getType()) {
                    @Override
                    public void onSuccess(ArrayList<LifeInfo> data) {
                        LogUtil.e(TAG, "啦啦啦，成功data = " + data);
                    }
                    @Override
                    public void onFailure(String errorDesc) {
                        LogUtil.e(TAG, "啦啦啦，失败errorDesc = " + errorDesc);
                    }
                };
                HttpUtil.getInstance(ForTestActivity.this).sendRequest(null, urlString, paramters, callback);
            }
        });
    }

    /**
     * Same pattern as the buttons, but with an explicit GET; the callback parses an Account.
     */
    public void getUserNetworkInfo(View view) {
        String urlString = "http://api.example/webapp/userNetworkInfo/findUserNetworkInfoByPhone";
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("phoneNO", "10000000002");//手机号
        ObjectCallback<Account> callback = new ObjectCallback<Account>(new TypeToken<Account>() {}.getType()) {
            @Override
            public void onSuccess(Account data) {
                LogUtil.e(TAG, "啦啦啦，成功data = " + data);
            }
            @Override
            public void onFailure(String errorDesc) {
            LogUtil.e(TAG, "啦啦啦，失败errorDesc = " + errorDesc);
            }
        };
        // Unlike the button handlers, this request names its method instead of passing null.
        HttpUtil.getInstance(this).sendRequest(RequestMethod.GET, urlString, paramters, callback);
    }

    /**
     * Uploads a local file under the form field profile_picture, but only when it exists and is
     * non-empty; otherwise a toast reports the missing file.
     */
    public void upload(View view) {
        String path = "";
        File file = new File(path);
        try {
            if (file.exists() && file.length() > 0) {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // RequestParams.put with a File declares FileNotFoundException, which is why the
                // block is wrapped in try/catch.
                params.put("profile_picture", file);

                String url = "http://192.168.1.100:8080/web/UploadFile";
                // The response handler shows only a success or failure toast; the status code and
                // body are ignored.
                client.post(url, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Toast.makeText(ForTestActivity.this, "成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(ForTestActivity.this, "失败", Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
