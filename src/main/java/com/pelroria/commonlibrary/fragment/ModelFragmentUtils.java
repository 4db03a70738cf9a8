/*
 * A builder that creates a Fragment through its no-argument constructor and gathers key/value
 * pairs in a JSONObject. On start, it stores all pairs as one JSON string under KEY in a new
 * arguments Bundle, which ModelFragment and ListModelFragment read back.
 */
package com.pelroria.commonlibrary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.utils.LogUtils;

public class ModelFragmentUtils {
    private Fragment mFragment;
    private Bundle mBundle;
    private JSONObject mDatas = null;
    public static final String KEY="ModelFragment";
    private ModelFragmentUtils(Class cla){
        try {
            // If this fails, the error is only logged and both fields stay null, so later put or
            // start calls throw.
            mFragment = (Fragment)(cla.newInstance());
            mDatas = new JSONObject();
        } catch (Exception e) {
            LogUtils.e(getClass(), e.getMessage());
        }
    }

    public static ModelFragmentUtils init(Class cla) {
        return new ModelFragmentUtils(cla);
    }

    public ModelFragmentUtils put(String key, Object val) {
        // A later put with the same key replaces the earlier value.
        mDatas.put(key, val);
        return this;
    }

    public <T extends Fragment> T start(){
        // Each call builds a new Bundle and replaces any earlier arguments; the cast to T is
        // unchecked.
        mBundle = new Bundle();
        mBundle.putString(KEY, mDatas.toJSONString());
        mFragment.setArguments(mBundle);
        return (T)mFragment;
    }
}
