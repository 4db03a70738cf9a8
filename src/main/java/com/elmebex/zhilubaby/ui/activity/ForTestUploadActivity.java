/*
 * Test screen for picking a gallery image and sending it to object storage in two ways.
 * select_image opens the system picker, and onActivityResult resolves the chosen content URI to a
 * file path. It stores that path in picturePath and shows a resized preview and the file size
 * through UIDisplayer. upload first fetches a temporary token through HttpUtil, then posts the
 * token fields and the file as one multipart form. btn_breakpoint_upload_start instead builds an
 * OSS client from the input fields and starts a multipart upload through OssService; both paths
 * read picturePath, so an image must be picked first.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.aliyun.oss.ossdemo.OssService;
import com.aliyun.oss.ossdemo.PauseableUploadTask;
import com.aliyun.oss.ossdemo.STSGetter;
import com.aliyun.oss.ossdemo.UIDisplayer;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.OSSTenken;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.http.Header;

public class ForTestUploadActivity extends BaseActivity {

    private static final String TAG = "ForTestUploadActivity";
    private static final String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    private static final String bucket = "";
    private static final String callbackAddress = "";
    /**
     * Created in initView; onActivityResult writes the preview, the file info and any decode error
     * through it.
     */
    private UIDisplayer UIDisplayer;
    /**
     * Request code passed to startActivityForResult in select_image and matched again in
     * onActivityResult.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private TextView output_info;

    private OssService ossService;
    /**
     * Held weakly: once the task object is collected, get() returns null and
     * btn_breakpoint_upload_start treats the upload as not running.
     */
    private WeakReference<PauseableUploadTask> task;
    /**
     * Set by onActivityResult from the picked image; upload and btn_breakpoint_upload_start both
     * read it at call time.
     */
    private String picturePath = "";
    @Override
    protected void initView() {
        setContentView(R.layout.activity_for_test_upload);
        ImageView thumbnailPic = (ImageView)findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.bar);
        output_info = (TextView)findViewById(R.id.output_info);

        UIDisplayer = new UIDisplayer(thumbnailPic, progressBar, output_info, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    //初始化oss，endpoint为阿里云的地址，bucket名取自输入框
    public OssService initOSS(String endpont, String bucketname, UIDisplayer UIDisplayer) {
        // The STS server and bucket fields are read each time this runs, so edits made before a
        // start take effect on that start.
        EditText stsserverText = (EditText)findViewById(R.id.stsserver);
        String stsserver = stsserverText.getText().toString();
        OSSCredentialProvider credentialProvider;
        // A blank server field uses STSGetter's no-argument constructor; any other text is passed
        // in as the server.
        if(stsserver.equals("")) {
            credentialProvider = new STSGetter();
        } else {
            credentialProvider = new STSGetter(stsserver);
        }

        EditText buckentNameInput = (EditText)findViewById(R.id.bucketname);
        String testBucket = buckentNameInput.getText().toString();

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        LogUtil.e(TAG,"该死的阿里巴巴，执行到这里啦");
        // The credential provider and configuration built above are both handed to the client, and
        // the service pairs it with the bucket typed in the field.
        OSS oss = new OSSClient(getApplicationContext(), endpont, credentialProvider, conf);
        return new OssService(oss, testBucket);
    }

    public void upload(View view) {
        // Gson's TypeToken captures the OSSTenken type, and that Type is passed to the callback's
        // constructor.
        ObjectCallback<OSSTenken> callback = new ObjectCallback<OSSTenken>(new TypeToken<OSSTenken>() {
        }.getType()){
            @Override
            public void onSuccess(OSSTenken data) {
                LogUtil.e(TAG, "啦啦啦，成功");

                // The file is checked only after the token has arrived, so a missing file still
                // costs one token request.
                File file = new File(picturePath);
                try {
                    // A zero-length file is treated like a missing one and gets the same "not
                    // found" toast.
                    if (file.exists() && file.length()>0) {
                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        // Adding a File to RequestParams makes the POST a multipart form that
                        // carries the three token fields and the file together.
                        params.put("securityToken", data.getSecurityToken());
                        params.put("accessKeyId", data.getAccessKeyId());
                        params.put("accessKeySecret", data.getAccessKeySecret());
                        params.put("uploadfile", file);
                        client.post("https://upload-bucket.example", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                LogUtil.e(TAG, "上传成功！");
                                Toast.makeText(ForTestUploadActivity.this, "成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                LogUtil.e(TAG, "上传失败！");
                                Toast.makeText(ForTestUploadActivity.this, "失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(),"文件不存在",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorDesc) {
                LogUtil.e(TAG, "啦啦啦，失败errorDesc = " + errorDesc);
            }
        };
        // This request starts the chain: only its success callback goes on to check the file and
        // post it.
        HttpUtil.getInstance(this).sendRequest(
                null, "http://203.0.113.10:8080/webapp/ossTokenHolder/getOSSTenken", null, callback);
    }

    public void select_image(View view) {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    public void btn_breakpoint_upload_start(View view) {
        //断点上传
        if (task!=null && task.get()!=null) {
            Log.d("MultiPartUpload","AlreadyRunning");
        } else {
            Log.d("MultiPartUpload","Start");
            // A new OssService is built on each start, so it picks up the current STS server and
            // bucket fields.
            ossService = initOSS(endpoint, bucket, UIDisplayer);
            String objectname = output_info.getText().toString();
            // The object key is the current text of output_info, the same view UIDisplayer writes
            // file info into.
            task = new WeakReference<>(ossService.asyncMultiPartUpload(objectname, picturePath));
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and a null result intent are all ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            // Asks the media provider for the DATA column, the file path behind the picked content
            // URI.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A null cursor, an empty result, a missing column or a null path each returns early
            // and leaves picturePath unchanged.
            if (cursor == null) {
                return;
            }
            // The finally block closes the cursor on the early return as well as on success.
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (!cursor.moveToFirst() || columnIndex < 0 || cursor.getString(columnIndex) == null) {
                    return;
                }
                picturePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            LogUtil.e("PickPicture","picturePath = " + picturePath);

            try{
                // Decoding can throw IOException; the exception text is then shown in place of the
                // file info.
                Bitmap bm =  UIDisplayer.autoResizeFromLocalFile(picturePath);
                UIDisplayer.displayImage(bm);
                File file = new File(picturePath);

                // file.length() is in bytes and is shown as-is, e.g. "2048" for a 2 KB image.
                UIDisplayer.displayInfo("文件: " + picturePath  + "\n大小: "+ String.valueOf(file.length()));
            }catch (IOException e) {
                e.printStackTrace();
                UIDisplayer.displayInfo(e.toString());
            }
        }
    }
}
