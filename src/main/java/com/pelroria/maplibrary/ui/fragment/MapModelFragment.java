/*
 * Hosts a MapModelBaseView built in code and fills it from fragment arguments instead of an
 * activity Intent. A JSON string under the "ModelFragment" key is expanded into the extras of a
 * new Intent. That Intent is then handed to initMapModelMsg, the same entry point the activity
 * uses.
 */
package com.pelroria.maplibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.fragment.CommonFragment;
import com.pelroria.maplibrary.ui.view.MapModelBaseView;

import java.util.Set;

public class MapModelFragment extends CommonFragment {

    private MapModelBaseView mMapModelBaseView;

    @Override
    protected View setView(ViewGroup container) {
        // Created in code with the fragment's context, so unlike the activity no layout resource
        // or view id is involved.
        mMapModelBaseView = new MapModelBaseView(mContext);
        return mMapModelBaseView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The argument must exist and parse to a JSON object. Each top-level key becomes one
        // extra, so {"a":1,"b":"x"} yields an Intent with two extras, a and b.
        String _DataJson = getArguments().getString("ModelFragment");
        JSONObject _JsonObject = JSON.parseObject(_DataJson);
        Set<String> _Keys = _JsonObject.keySet();
        Intent _Intent = new Intent();
        Class<? extends Intent> _Class = _Intent.getClass();
        for(String _Key : _Keys){
            // Each raw JSON value is passed to ActivityUtils.putExtra together with its key, the
            // Intent and the Intent's class.
            ActivityUtils.putExtra(_Class, _Intent, _Key, _JsonObject.get(_Key));
        }
        mMapModelBaseView.initMapModelMsg(_Intent);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * The view hears of each step first and the superclass callback always runs; unlike the
     * activity, onRestart and back press are not forwarded.
     */
    @Override
    public void onStart() {
        mMapModelBaseView.onLifecycle(Lifecycle.onStart);
        super.onStart();
    }

    @Override
    public void onPause() {
        mMapModelBaseView.onLifecycle(Lifecycle.onPause);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapModelBaseView.onLifecycle(Lifecycle.onDestroy);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        mMapModelBaseView.onLifecycle(Lifecycle.onResume);
        super.onResume();
    }

    @Override
    public void onStop() {
        mMapModelBaseView.onLifecycle(Lifecycle.onStop);
        super.onStop();
    }
}
