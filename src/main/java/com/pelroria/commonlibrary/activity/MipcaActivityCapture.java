package com.pelroria.commonlibrary.activity;

import android.os.Bundle;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.capture.CaptureView;

/**
 * Scan screen. CaptureView does the scanning, and this activity only forwards its lifecycle calls.
 */
public class MipcaActivityCapture extends CommonActivity {

    private CaptureView _CaptureView;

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

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The capture view is resumed, paused and destroyed after the activity's own super call.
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
    }


}
