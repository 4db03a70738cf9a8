/*
 * Takes the same arguments-to-Intent path as ListModelFragment, but for a ModelBaseView. It
 * forwards start, stop, resume, pause and destroy to that view as Lifecycle events. initViews runs
 * from onActivityCreated, before onStart, so the view has its data before the first event it is
 * sent.
 */
package com.pelroria.commonlibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.entity.Lifecycle;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

import java.util.Set;

public class ModelFragment extends CommonFragment {
    /**
     * TAG is the argument name under which ModelFragmentUtils.start stores the JSON string.
     */
    private final String TAG = ModelFragmentUtils.KEY;
    private ModelBaseView mModelBaseView;

    @Override
    protected View setView(ViewGroup container) {
        mModelBaseView = new ModelBaseView(mContext);
        return mModelBaseView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This needs arguments holding that string; if they are absent, this method throws.
        String _DataJson = getArguments().getString(TAG);
        JSONObject _Data = JSON.parseObject(_DataJson);
        Set<String> _Keys = _Data.keySet();
        Intent _Intent = new Intent();
        Class _Cls = _Intent.getClass();
        // For example, {"type":"a","page":2} becomes the two extras type and page on one Intent.
        for (String key : _Keys) {
            ActivityUtils.putExtra(_Cls, _Intent, key, _Data.get(key));
        }
        mModelBaseView.initData(_Intent);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onStart() {
        // The model view sees the event first and the base callback always runs afterwards.
        // onStop, onResume, onPause and onDestroy follow the same rule.
        if (mModelBaseView != null) {
            mModelBaseView.onLifecycle(Lifecycle.onStart);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (mModelBaseView != null) {
            mModelBaseView.onLifecycle(Lifecycle.onStop);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (mModelBaseView != null) {
            mModelBaseView.onLifecycle(Lifecycle.onResume);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mModelBaseView != null) {
            mModelBaseView.onLifecycle(Lifecycle.onPause);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // mModelBaseView is still null if onCreateView never ran, and then only the base callback
        // runs.
        if (mModelBaseView != null) {
            mModelBaseView.onLifecycle(Lifecycle.onDestroy);
        }
        super.onDestroy();
    }
}
