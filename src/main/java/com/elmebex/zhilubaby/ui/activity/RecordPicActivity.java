/*
 * Edits the personal photos of a résumé record and keeps the selection in the local cache. A
 * resumesCode extra puts the screen in edit mode, which loads and saves the record under that code
 * instead of the default one. On load, the grid is filled from the locally picked file names
 * stored as JSON in headPicUri and, in edit mode, from the already uploaded URLs in headPic. Every
 * picker result is written back at once. The title's right text uploads the grid's images, stores
 * the returned URL in headPic, caches the record, and closes the screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.widget.SelImgGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人形象页面
 */
public class RecordPicActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    private final static String TAG = RecordPicActivity.class.getSimpleName();
    private Context mContext;// 上下文

    private TitleLayout5 tl_layout;// 标题栏
    private SelImgGridView gridView;
    private UserRecord userRecordMsg;
    /**
     * Present only when editing an existing résumé; its presence decides mIsEdit and which cache
     * slot is read and written.
     */
    private String mResumesCode;
    private boolean mIsEdit = false;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_record_upload);

        tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
        tl_layout.setTitle("上传个人形象");
        tl_layout.setRightText(R.string.title_complete);
        gridView = (SelImgGridView) findViewById(R.id.gv_gridview);
        mResumesCode = getIntent().getStringExtra("resumesCode");
        if (!TextUtils.isEmpty(mResumesCode)) {
            mIsEdit = true;
        }
    }

    /**
     * The grid is told about the start, pause and destroy lifecycle events so it can manage its
     * own state and cached files.
     */
    @Override
    protected void onStart() {
        super.onStart();
        gridView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gridView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gridView.clearCache();
    }


    @Override
    protected void initData() {
        try {
            mContext = RecordPicActivity.this;
            // Reads mIsEdit, which is set in initView, so it relies on initView running first.
            if (mIsEdit) {
                userRecordMsg = VitaeUtils.getUserRecordMsg(mResumesCode);
            } else {
                userRecordMsg = VitaeUtils.getUserRecordMsg();
            }
            // Falls back to an empty record so later calls to setHeadPicUri and setHeadPic never
            // run on null.
            if (userRecordMsg == null) {
                userRecordMsg = new UserRecord();
            }
            String headPicUri = userRecordMsg.getHeadPicUri();
            if (!TextUtils.isEmpty(headPicUri)) {
                // headPicUri holds a JSON array of local file names, as written in
                // onActivityResult.
                gridView.addData(JSON.parseArray(headPicUri, String.class));
            }
            if (mIsEdit && !TextUtils.isEmpty(userRecordMsg.getHeadPic())) {
                List<String> data = new ArrayList<String>();
                // Uploaded URLs are stored ";"-separated, so "a;b" becomes two grid entries.
                String[] split = userRecordMsg.getHeadPic().split(";");
                for (String val : split) {
                    data.add(val);
                }
                gridView.addData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The grid handles the picker result itself; its updated file list is then saved as
            // JSON into headPicUri, and the whole record is cached right away.
            gridView.onActivityResult(requestCode, resultCode, data);
            userRecordMsg.setHeadPicUri(JSON.toJSONString(gridView.getFileNames()));
            if (mIsEdit) {
                VitaeUtils.cacheVitae(JSON.toJSONString(userRecordMsg), mResumesCode);
            } else {
                VitaeUtils.cacheVitae(JSON.toJSONString(userRecordMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件监听方法
     */
    @Override
    protected void initListener() {
        tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
            @Override
            public void onRightTextClick() {
                check();
            }
        });
    }

    /**
     * Uploads every image held by the grid; on success the returned URL replaces headPic, the
     * record is cached in the same slot it was loaded from, and the screen closes. A failed upload
     * leaves the screen open with nothing saved.
     */
    private void check() {
        gridView.upload("market-img", FileType.HEADIMGTYPE, new UploadFileUtil.OnUploadFileEvent() {
            @Override
            public void onUploadSuccess(String url) {
                if (userRecordMsg == null) {
                    userRecordMsg = new UserRecord();
                }
                userRecordMsg.setHeadPic(url);
                if (mIsEdit) {
                    VitaeUtils.cacheVitae(JSON.toJSONString(userRecordMsg), mResumesCode);
                } else {
                    VitaeUtils.cacheVitae(JSON.toJSONString(userRecordMsg));
                }
                finish();
            }

            @Override
            public void onUploadFailure(int picCount) {

            }
        });
    }

    @Override
    protected void sendRequestAndHandleMsg() {
    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RecordPicActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for the given résumé code.
     */
    public static void actionStart(Context context, String resumesCode) {
        Intent intent = new Intent(context, RecordPicActivity.class);
        intent.putExtra("resumesCode", resumesCode);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {

    }
}
