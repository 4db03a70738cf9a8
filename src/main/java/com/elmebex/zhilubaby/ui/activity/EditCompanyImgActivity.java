/*
 * Company-image step of the enterprise archive form. A grid shows the record's image URLs plus a
 * trailing add cell. Tapping the add cell opens the system content picker. The chosen file is
 * uploaded to an OSS bucket on a background thread, and the upload callbacks post a message to the
 * handler, which appends the resulting URL on the main thread. Tapping an image opens a delete
 * dialog whose buttons route back to processClick. After each add or delete, the URL list is
 * joined with semicolons into the record and saved under the per-user cache key.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.aliyun.oss.ossdemo.OssService;
import com.aliyun.oss.ossdemo.STSGetter;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.SelectNetImageAdapter;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import com.pelroria.commonlibrary.http.AppServer;

/**
 * @desc 企业形象
 */
public class EditCompanyImgActivity extends BaseActivity {
    private TitleLayout6 tl_title;
    private Context mContext;
    private Button bt_next;

    private GridView gridView;
    private SelectNetImageAdapter selectImageAdapter;

    /**
     * Local file path of the last picked image. It is set on the main thread before the upload
     * thread starts, and uploadImg reads it.
     */
    private String endImgPath;

    /**
     * Message codes sent from the upload callbacks to the handler. They only need to differ from
     * each other.
     */
    protected int PIC_UPLOAD_SUCCESS = 3;
    protected int PIC_UPLOAD_FAILURE = 4;
    private ProgressDialog progressDialog;

    private EnterpriseArchivesCreateEntity cachedata;


    private Dialog dialogDel;

    private Button btn_del;
    private Button btn_cancel;
    /**
     * Grid position of the image to delete. It is set on an item tap and reset to -1 after the
     * delete button runs.
     */
    protected int delImgIndex;
    /**
     * Image URLs in grid order. The adapter is built on this same list object, so adds and removes
     * made here show up after notifyDataSetChanged. initData may replace the list, but only before
     * the adapter is created.
     */
    private List<String> selectImages = new ArrayList<>();

    /**
     * Created with the activity, so its messages are handled on the main thread, whatever thread
     * the upload callbacks run on. All grid updates and cache writes after an upload go through
     * here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == PIC_UPLOAD_SUCCESS) {
                String imgUrl = (String) msg.obj;
                progressDialog.dismiss();
                selectImages.add(imgUrl);
                selectImageAdapter.notifyDataSetChanged();

                // Rebuilds the stored string from the whole list; for example ["a", "b"] gives
                // "a;b". initData splits it back on ";".
                StringBuffer sb = new StringBuffer();
                for (String item : selectImages) {
                    if (sb.length() > 0)
                        sb.append(";");
                    sb.append(item.toString());
                }
                cachedata.setCompanyHeadPic(sb.toString());
                CacheUtils.setData(mContext, cachedata, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
            } else if (msg.what == PIC_UPLOAD_FAILURE) {
                ToastUtil.showToast(mContext, "图片上传失败！");
                progressDialog.dismiss();
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_company_img);
        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.getRightText().setVisibility(View.GONE);
        bt_next = (Button) findViewById(R.id.bt_next);
        gridView = (GridView) findViewById(R.id.gv_gridview);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        mContext = this;
        tl_title.setTitle("企业形象");
        cachedata = (EnterpriseArchivesCreateEntity) getIntent().getSerializableExtra("data");

        // Only a non-empty stored string is split. Otherwise the grid starts with the empty list
        // and just the add cell.
        if (cachedata != null && cachedata.getCompanyHeadPic() != null && !"".equals(cachedata.getCompanyHeadPic())) {
            String[] imgurls = cachedata.getCompanyHeadPic().split(";");
            selectImages = new ArrayList<>();
            selectImages.addAll(Arrays.asList(imgurls));
        }
        // Must come after the split above, because the adapter keeps this list reference.
        selectImageAdapter = new SelectNetImageAdapter(this, selectImages);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(selectImageAdapter);
    }

    @Override
    protected void initListener() {
        bt_next.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the cell after the last image is the "add" cell
                if (position == selectImages.size()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Request code 1 is matched in onActivityResult.
                    startActivityForResult(intent, 1);
                } else {
                    // Any other position is an existing image. It is remembered here for the
                    // delete button in the dialog.
                    delImgIndex = position;
                    delImgDialog();
                }
            }
        });
    }


    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                if (check()) {
                    // Images are already cached on each add and delete; this save repeats it with
                    // the current record before closing.
                    CacheUtils.setData(mContext, cachedata, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                    finish();
                }
                break;

            case R.id.btn_del:
                // Skips the removal when the index was reset to -1 or no longer fits the list.
                if (delImgIndex != -1 && selectImages.size() > delImgIndex) {
                    selectImages.remove(delImgIndex);
                    selectImageAdapter.notifyDataSetChanged();
                    StringBuffer sb = new StringBuffer();
                    for (String item : selectImages) {
                        if (sb.length() > 0)
                            sb.append(";");
                        sb.append(item.toString());
                    }
                    cachedata.setCompanyHeadPic(sb.toString());
                    CacheUtils.setData(mContext, cachedata, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                }
                // Reset so that a later delete without a fresh image tap removes nothing.
                delImgIndex = -1;
                if (dialogDel != null && dialogDel.isShowing())
                    dialogDel.dismiss();

                break;

            case R.id.btn_cancel:
                if (dialogDel != null && dialogDel.isShowing())
                    dialogDel.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Resolves the content URI to a file path. A null result means no upload is
                    // started.
                    endImgPath = FileUtil.getRealFilePath(mContext, uri);
                    if (endImgPath != null) {
                        // The handler dismisses the spinner on either upload outcome.
                        progressDialog.show();
                        // Runs the upload off the main thread. Results come back only through the
                        // handler messages.
                        new Thread() {
                            public void run() {
                                uploadImg();
                            };
                        }.start();
                    } else {
                        ToastUtil.showToast(mContext, "获取图片路径失败！");
                    }
                } else {
                    ToastUtil.showToast(mContext, "获取图片失败！");
                }
            }
        }
    }

    private void uploadImg() {
        // A new OSS client is built for every upload.
        OssService ossService = initOSS(AppServer.url("http://oss-cn-beijing.aliyuncs.com"), "market-img");
        // The object name is the file's last path segment; for example "/sdcard/DCIM/a.jpg" gives
        // "a.jpg". A path without '/' gives -1 here, so the whole path is used. Files with the
        // same name get the same object name.
        int lastIndexOf = endImgPath.lastIndexOf('/');
        String objectName = endImgPath.substring(lastIndexOf + 1);
        ossService.setOnUploadListener(new OssService.OnUploadListener() {
            @Override
            public void onUploading(int currentSize) {
            }

            @Override
            public void onUploadSuccess(String object) {
                // The image URL is the bucket host followed by the object key passed to the
                // callback.
                String imgUrl = AppServer.url("http://market-img.oss-cn-beijing.aliyuncs.com/") + object;
                Message message = new Message();
                message.what = PIC_UPLOAD_SUCCESS;
                message.obj = imgUrl;
                handler.sendMessage(message);
            }

            @Override
            public void onUploadFailure() {
                Message message = new Message();
                message.what = PIC_UPLOAD_FAILURE;
                handler.sendMessage(message);
            }
        });
        ossService.asyncPutImage(objectName, endImgPath);
    }


    private OssService initOSS(String endpoint, String bucket) {
        // Credentials come from a security-token provider that fetches them from a server
        // endpoint.
        OSSCredentialProvider credentialProvider = new STSGetter("http://app.example/webapp/ossTokenHolder/getOSSTenken");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        return new OssService(oss, bucket);
    }


    /**
     * Accepts every state, including a record with no images.
     */
    private boolean check() {
        boolean b = true;
        return b;
    }

    public static void actionStart(Context context, EnterpriseArchivesCreateEntity cachedata) {
        Intent intent = new Intent(context, EditCompanyImgActivity.class);
        intent.putExtra("data", cachedata);
        context.startActivity(intent);
    }

    private void delImgDialog() {
        View view = View.inflate(mContext, R.layout.dialog_del, null);
        // A new dialog is built on each image tap and replaces the previous reference.
        dialogDel = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialogDel.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogDel.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Full width, wrapped height and a vertical offset equal to the display height. These are
        // applied to the window through onWindowAttributesChanged below.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        btn_del = (Button) view.findViewById(R.id.btn_del);
        // Both buttons use this activity as their listener, so processClick handles their clicks
        // by view id.
        btn_del.setOnClickListener(this);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        dialogDel.onWindowAttributesChanged(wl);
        dialogDel.setCanceledOnTouchOutside(true);

        dialogDel.show();
    }
}
