/*
 * Waits for the scan result as a broadcast rather than a direct callback. setListener registers
 * for BaseAction.CAPTUREACTION, onReceive parses the value extra and opens the next screen, and
 * onDestroy unregisters. The CaptureView is kept in step with the activity by forwarding onResume,
 * onPause and onDestroy to it.
 */
package com.pelroria.commonlibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.BaseAction;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.CaptureMsg;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.capture.CaptureView;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

/**
 * Scan screen. CaptureView does the scanning; a user's QR card (key USERINFO, the user's id) that
 * it reads opens that user's card, any other code the app's 扫描结果 screen with its text.
 */
public class MipcaActivityCapture extends CommonActivity implements BroadCastUtils.OnBroadcastReceiver {

    private CaptureView _CaptureView;
    private BroadCastUtils _BroadCastUtils;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void initView() {
        _CaptureView = (CaptureView) findViewById(R.id.id_capture_view);
    }

    @Override
    protected void initData() {
        initTitle(MyTopBarView.TopBarStyle.showLeft, "扫描二维码");
    }

    @Override
    protected void setListener() {
        // The registration lives until onDestroy unregisters it.
        _BroadCastUtils = BroadCastUtils.getInstance().register(BaseAction.CAPTUREACTION).setOnBroadcastReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        String value = intent.getStringExtra("value");
        try {
            // Text that is not JSON for CaptureMsg, or a USERINFO value that is not an integer,
            // throws here and falls through to the generic result screen below.
            CaptureMsg _CaptureMsg = JSON.parseObject(value, CaptureMsg.class);
            if ("USERINFO".equals(_CaptureMsg.getKey())) {
                UserBusinessExtend.start(mContext, Integer.parseInt(_CaptureMsg.getValue()));
                finish();
                return;
            }
        } catch (Exception e) {
            // not a code that the app made: a web link or other text, shown as it was read
        }
        try {
            // The class is looked up by name at run time, so there is no compile-time reference.
            // If it cannot be found, the trace is printed and the screen still closes.
            ActivityUtils.init(mContext, Class.forName("com.elmebex.zhilubaby.ui.activity.ShowCaptureResultActivity"))
                    .putIntent("captureResult", value).start();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _CaptureView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _CaptureView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _CaptureView.onDestroy();
        _BroadCastUtils.unregisterReceiver();
    }


}
