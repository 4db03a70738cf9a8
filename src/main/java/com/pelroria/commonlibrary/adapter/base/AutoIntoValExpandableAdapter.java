/*
 * Binds group and child rows of an expandable list by matching view ids to the item's field or
 * JSON key names. converGroupView and converChildView both go through parse, which sends
 * JSONObject items to parseJson and all others to parseObj. Each row kind has its own map from
 * view id to name, kept for the adapter's lifetime. The first item of that kind fills the map by
 * scanning its fields or keys, and every later item binds only the ids recorded there. All three
 * constructors create both maps.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自动注入的展开Adapter，根据对应的控件的id与对应的字段名来进行注入
 */
@SuppressLint("all")
public class AutoIntoValExpandableAdapter extends CommonExpandableAdapter<Object> {

    /**
     * Id-to-name cache for group rows, filled by the first group item that is bound and reused for
     * every later group. It is kept apart from the child map, so group and child names never mix.
     */
    private Map<Integer, Object> mAutoGroupVal;
    /**
     * Id-to-name cache for child rows, filled the same way by the first child item.
     */
    private Map<Integer, Object> mAutoChildVal;
    private String TAG = getClass().getSimpleName();

    public AutoIntoValExpandableAdapter() {
        mAutoGroupVal = new HashMap<Integer, Object>();
        mAutoChildVal = new HashMap<Integer, Object>();
    }

    public AutoIntoValExpandableAdapter(Context mContext, List<Object> mDatas, String childName) {
        super(mContext, mDatas, childName);
        mAutoGroupVal = new HashMap<Integer, Object>();
        mAutoChildVal = new HashMap<Integer, Object>();
    }

    public AutoIntoValExpandableAdapter(Context mContext, List<Object> mDatas, String childName,
            int groupLayoutId, int childLayoutId) {
        super(mContext, mDatas, childName, groupLayoutId, childLayoutId);
        mAutoGroupVal = new HashMap<Integer, Object>();
        mAutoChildVal = new HashMap<Integer, Object>();
    }

    @Override
    public void converGroupView(BaseViewHolder mHolder, int groupPosition, int groupType, boolean isExpanded, Object t) {
        parse(mHolder, t, mAutoGroupVal);
    }

    @Override
    public void converChildView(BaseViewHolder mHolder, int groupPosition, int childPosition, int childType,
            boolean isLastChild, Object mT) {
        parse(mHolder, mT, mAutoChildVal);
    }

    /**
     * Exceptions escaping either parser are printed here, so one bad item does not abort getView.
     */
    private void parse(BaseViewHolder mHolder, Object mT, Map<Integer, Object> autoId) {
        try {
            if (mT instanceof JSONObject) {
                parseJson(mHolder, (JSONObject) mT, autoId);
            } else {
                parseObj(mHolder, mT, autoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseObj(BaseViewHolder mHolder, Object mT, Map<Integer, Object> autoVal) {
        Class<? extends Object> _Cls = mT.getClass();
        // After the first item, only recorded ids are bound, so items of one row kind should share
        // the first item's class and getters.
        if (!autoVal.isEmpty()) {
            Set<Integer> set = autoVal.keySet();
            for (Integer id : set) {
                try {
                    Method method = _Cls.getMethod("get" + BaseUtils.captureName(autoVal.get(id).toString()));
                    Object val = method.invoke(mT);
                    // A null getter result is shown as an empty string. The view is cleared
                    // instead of failing on toString, and a recycled row does not keep the
                    // previous item's value.
                    mHolder.setValue(id, val != null ? val : "");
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
                    // The name is recorded before setValue, so a field whose getter exists stays
                    // in the map even if binding it fails now, and it is tried again for later
                    // items. A field whose getter lookup throws is never recorded.
                    autoVal.put(ids, key);
                    mHolder.setValue(ids, method.invoke(mT));
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        }
    }

    private void parseJson(BaseViewHolder mHolder, JSONObject mT, Map<Integer, Object> autoVal) {
        // A key recorded from the first object but absent or null in this one empties its view,
        // so a recycled row does not keep the previous item's value.
        if (!autoVal.isEmpty()) {
            Set<Integer> set = autoVal.keySet();
            for (Integer id : set) {
                try {
                    // For a stored entry mapping some id to "price", this reads the current item's
                    // "price" value.
                    Object val = mT.get(autoVal.get(id));
                    mHolder.setValue(id, val != null ? val : "");
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        } else {
            Set<String> set = mT.keySet();
            for (String key : set) {
                try {
                    int ids = BaseUtils.getIdByName(key, "id");
                    // As in parseObj, the key is recorded before binding, so a key that failed
                    // once is still tried for later items.
                    autoVal.put(ids, key);
                    mHolder.setValue(ids, mT.get(key));
                } catch (Exception e) {
                    LogUtils.e(TAG, "注入失败:" + e.getMessage());
                }
            }
        }
    }

}
