/*
 * Binds each list item to its row by reflection. conver hands the item to injectObj, which walks
 * every tagged view in the row's holder and lets ViewUtils.injectView fill that view from the
 * item, keyed by the tag text. injectObj2Id matches view ids instead of tags: JSONObject items are
 * read key by key, and other objects through their public get-methods, with each name resolved to
 * an id resource of the same name. A failure on one view or field is caught, so the remaining ones
 * are still filled.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.ormlibrary.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

/**
 * 自动注入值的Adapter
 */
@SuppressLint("UseSparseArrays")
public class AutoIntoValAdapter extends CommonAdapter<Object> {

    private String TAG = AutoIntoValAdapter.class.getSimpleName();

    public AutoIntoValAdapter() {
    }

    public AutoIntoValAdapter(Context mContext, List<Object> mDatas) {
        super(mContext, mDatas);
    }

    public AutoIntoValAdapter(Context mContext, List mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    @Override
    public void conver(BaseViewHolder mHolder, int mPosition, int viewType, Object mT) {
        // Binding errors are printed and swallowed here, so a bad item never reaches getView's own
        // error handling.
        try {
            injectObj(mHolder, mT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到所有带有tag标签的view，然后,根据tag对应签值字段名，查询到对象对应的字段值进行注入
     *
     * @param mHolder
     * @param mT
     */
    public void injectObj(BaseViewHolder mHolder, Object mT) {
        // The tag list is collected once per holder and cached, so a recycled row reuses the same
        // tags without scanning the layout again.
        List<Object> tags = mHolder.getViewTags();
        if (BaseUtils.isListNotEmpty(tags)) {
            for (Object tag : tags) {
                if (tag != null) {
                    try {
                        // The view for each tag is looked up once per holder and then cached; an
                        // exception on one tag only skips that tag.
                        View view = mHolder.getView(tag);
                        ViewUtils.injectView(mT, tag.toString(), view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 将对象每个字段名与控件的id同名的注入值
     *
     * @param mHolder
     * @param mT
     */
    public void injectObj2Id(BaseViewHolder mHolder, Object mT) {
        try {
            if (mT instanceof JSONObject) {
                parseJson(mHolder, (JSONObject) mT);
            } else {
                parseObj(mHolder, mT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void parseObj(BaseViewHolder mHolder, Object mT) {
        Class<? extends Object> _Cls = mT.getClass();
        Field fields[] = _Cls.getDeclaredFields();
        for (Field field : fields) {
            try {
                String key = field.getName();
                // For a field named userName, this resolves the id resource named userName, and
                // the getter looked up is "get" followed by captureName of the field name;
                // getMethod finds public methods only.
                int ids = BaseUtils.getIdByName(key, "id");
                Method method = _Cls.getMethod("get" + BaseUtils.captureName(key));
                mHolder.setValue(ids, method.invoke(mT));
            } catch (Exception e) {
            }
        }
    }

    protected void parseJson(BaseViewHolder mHolder, JSONObject mT) {
        Set<String> set = mT.keySet();
        for (String key : set) {
            try {
                int ids = BaseUtils.getIdByName(key, "id");
                // Each JSON key is resolved as an id resource name; if binding that key throws,
                // the error is logged and the remaining keys still bind.
                mHolder.setValue(ids, mT.get(key));
            } catch (Exception e) {
                LogUtils.e(TAG, "注入失败:" + e.getMessage());
            }
        }
    }

}
