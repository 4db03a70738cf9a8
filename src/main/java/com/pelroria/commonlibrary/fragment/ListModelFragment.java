/*
 * Hosts a ListModelBaseView whose data arrives as a JSON string in the fragment arguments under
 * ModelFragmentUtils.KEY. initViews turns each top-level JSON entry into an Intent extra and gives
 * that Intent to the view.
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
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;

import java.util.Set;

public class ListModelFragment extends CommonFragment {
    private ListModelBaseView mListModelBaseView;

    @Override
    protected View setView(ViewGroup container) {
        mListModelBaseView = new ListModelBaseView(mContext);
        return mListModelBaseView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This needs arguments carrying the KEY string, as set by ModelFragmentUtils.start;
        // without them, this method throws.
        String _DataJson = getArguments().getString(ModelFragmentUtils.KEY);
        JSONObject _Data = JSON.parseObject(_DataJson);
        Set<String> _Keys = _Data.keySet();
        Intent _Intent = new Intent();
        // _Cls is always Intent.class, and it is passed to ActivityUtils.putExtra with each key
        // and value.
        Class _Cls = _Intent.getClass();
        // For example, {"id":3,"name":"a"} gives the two extras id and name; nested objects stay
        // single values under their top-level key.
        for (String key : _Keys) {
            ActivityUtils.putExtra(_Cls, _Intent, key, _Data.get(key));
        }
        mListModelBaseView.initData(_Intent);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onDestroy() {
        // As in ModelFragment: the list's Extend hears of it (and lets go of what it registered).
        if (mListModelBaseView != null) {
            mListModelBaseView.onLifecycle(Lifecycle.onDestroy);
        }
        super.onDestroy();
    }
}
