/*
 * Inflates a layout holding a MapModelBaseView, fills it from the launching Intent, takes the
 * top-bar title from the resulting model message and lets an optional extension customise the
 * screen. setView must run before initData and setListener, because both read the view field that
 * setView stores.
 */
package com.pelroria.maplibrary.ui.activity;

import android.os.Bundle;

import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.maplibrary.R;
import com.pelroria.maplibrary.entity.model.MapModelMsg;
import com.pelroria.maplibrary.ui.view.MapModelBaseView;

/**
 * Hosts a MapModelBaseView and tells it of each lifecycle step; the superclass callback always
 * runs afterwards. Only back can be vetoed: it goes on only when onLifecycle returns true.
 */
public class MapModelActivity extends MapBaseActivity {
    private MapModelMsg _MapModelMsg;
    private MapModelBaseView _MapModelBaseView;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_model);
        _MapModelBaseView = (MapModelBaseView) findViewById(R.id.id_mapbaselayout);
        // The saved bundle is passed on as is. It is the same bundle that onSaveInstanceState
        // below fills with the map view's state.
        _MapModelBaseView.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The model message exists only after initMapModelMsg has read mIntent, so getMapModelMsg
        // has to come second. Its title goes into the top bar with the showLeft style.
        _MapModelBaseView.initMapModelMsg(mIntent);
        _MapModelMsg = _MapModelBaseView.getMapModelMsg();
        initTitle(MyTopBarView.TopBarStyle.showLeft, _MapModelMsg.getModelTitle());
    }

    @Override
    protected void setListener() {
        // The extension is optional. When present, it receives this activity so it can change the
        // top bar and handle clicks, as LocationExtend and NavigationExtend do.
        if(_MapModelBaseView.getMapModelExtend() != null){
            _MapModelBaseView.getMapModelExtend().initActivity(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because the view field is set only once setView has run.
        if(_MapModelBaseView != null){
            _MapModelBaseView.getMapView().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        _MapModelBaseView.onLifecycle(Lifecycle.onStart);
        super.onStart();
    }

    @Override
    protected void onPause() {
        _MapModelBaseView.onLifecycle(Lifecycle.onPause);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        _MapModelBaseView.onLifecycle(Lifecycle.onDestroy);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        _MapModelBaseView.onLifecycle(Lifecycle.onRestart);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        _MapModelBaseView.onLifecycle(Lifecycle.onResume);
        super.onResume();
    }

    @Override
    protected void onStop() {
        _MapModelBaseView.onLifecycle(Lifecycle.onStop);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if(_MapModelBaseView.onLifecycle(Lifecycle.onBackPressed)) {
            super.onBackPressed();
        }
    }
}
