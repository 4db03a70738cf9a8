/*
 * Binds group and child rows of an expandable list from their items by view tag. converGroupView
 * and converChildView both call parse, which fills every tagged view in the holder through
 * ViewUtils.injectView, keyed by the tag text. parseObj and parseJson bind by view id instead, and
 * they share a caller-supplied map from id to field or key name. The first call fills that map
 * while scanning the item, and later calls read only the names already stored in it.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自动注入的展开Adapter，根据对应的控件的id与对应的字段名来进行注入
 */
@SuppressLint("all")
public class AutoIntoValExpandAdapter extends CommonExpandAdapter<Object> {

    private String TAG = getClass().getSimpleName();

    public AutoIntoValExpandAdapter() {
    }

    public AutoIntoValExpandAdapter(Context mContext, List<Object> mDatas, String childName) {
        super(mContext, mDatas, childName);
    }

    public AutoIntoValExpandAdapter(Context mContext, List<Object> mDatas, String childName,
            int groupLayoutId, int childLayoutId) {
        super(mContext, mDatas, childName, groupLayoutId, childLayoutId);
    }

    @Override
    public void converGroupView(BaseViewHolder mHolder, int groupPosition, int groupType, boolean isExpanded, Object t) {
        parse(mHolder, t);
    }

    @Override
    public void converChildView(BaseViewHolder mHolder, int groupPosition, int childPosition, int childType,
            boolean isLastChild, Object mT) {
        parse(mHolder, mT);
    }

    private void parse(BaseViewHolder mHolder, Object mT) {
        // The outer catch covers getViewTags itself; the inner catch lets the remaining tags still
        // bind when one tag fails.
        try {
            List<Object> tags = mHolder.getViewTags();
            if (BaseUtils.isListNotEmpty(tags)) {
                for (Object tag : tags) {
                    if (tag != null) {
                        try {
                            View view = mHolder.getView(tag);
                            ViewUtils.injectView(mT, tag.toString(), view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseObj(BaseViewHolder mHolder, Object mT, Map<Integer, Object> autoVal) {
        Class<? extends Object> _Cls = mT.getClass();
        // Once the map has entries, only those ids are bound, so later items skip the field scan
        // and are expected to expose the same getters as the first one.
        if (!autoVal.isEmpty()) {
            Set<Integer> set = autoVal.keySet();
            for (Integer id : set) {
                try {
                    // The stored value is the field name, so a stored "title" makes this call
                    // getTitle on the current item.
                    Method method = _Cls.getMethod("get" + BaseUtils.captureName(autoVal.get(id).toString()));
                    mHolder.setValue(id, method.invoke(mT));
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        } else {
            Field fields[] = _Cls.getDeclaredFields();
            for (Field field : fields) {
                try {
                    String key = field.getName();
                    int ids = BaseUtils.getIdByName(key, "id");
                    Method method = _Cls.getMethod("get" + BaseUtils.captureName(key));
                    mHolder.setValue(ids, method.invoke(mT));
                    // The pair is stored only after setValue succeeds, so the map ends up holding
                    // just the ids that bound on the first scan.
                    autoVal.put(ids, key);
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        }
    }

    private void parseJson(BaseViewHolder mHolder, JSONObject mT, Map<Integer, Object> autoVal) {
        if (!autoVal.isEmpty()) {
            Set<Integer> set = autoVal.keySet();
            for (Integer id : set) {
                try {
                    // A key absent from this item gives null; text and image views then throw on
                    // toString, and the error is logged.
                    mHolder.setValue(id, mT.get(autoVal.get(id)));
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        } else {
            Set<String> set = mT.keySet();
            for (String key : set) {
                try {
                    int ids = BaseUtils.getIdByName(key, "id");
                    mHolder.setValue(ids, mT.get(key));
                    // As in parseObj, a key is recorded only when binding it succeeded.
                    autoVal.put(ids, key);
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public List<Object> getDatas() {
        return null;
    }

}
