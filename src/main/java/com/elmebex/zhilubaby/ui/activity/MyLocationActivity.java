package com.elmebex.zhilubaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.ui.activity.MapModelActivity;

/**
 * Picks the place to send in a chat: the map library's location screen. Its "send" comes back to
 * the caller as the result extra "pointmsg".
 */
public class MyLocationActivity extends MapModelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("FILENAMEMODE", R.raw.location);
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    public void onEvent(String which, com.pelroria.maplibrary.entity.MyPointMsg point) {
        if ("location".equals(which) && point != null) {
            MyPointMsg pointMsg = new MyPointMsg(point.getLatitude(), point.getLongitude(), point.getCity(),
                    point.getProvince(), point.getPointStr());
            setResult(RESULT_OK, new Intent().putExtra("pointmsg", pointMsg));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
