/*
 * Adapts a list of group objects to an ExpandableListView, taking each group's children from the
 * public getter named "get" plus BaseUtils.captureName(mChildName), called by reflection. The
 * getter is looked up again on every getChildrenCount and getChild call, and its result counts
 * only when it is a List. Rows come from BaseViewHolder and are bound by the abstract
 * converGroupView and converChildView. init must run before the list asks for counts or views.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.List;

public abstract class CommonExpandableAdapter<T>extends BaseExpandableListAdapter {
    /**
     * Uses the runtime subclass name, so log lines show the concrete adapter.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Stays 0 unless the five-argument constructor or init with non-null ids sets it.
     */
    protected int mGroupLayoutId;
    protected int mChildLayoutId;
    protected Context mContext;
    protected List<T> mDatas;
    protected String mChildName;
    protected LayoutInflater mInflater;

    /**
     * Leaves every field unset, so init must be called before use.
     */
    public CommonExpandableAdapter(){}
    public CommonExpandableAdapter(Context context, List<T> datas,String childName) {
        init(context, datas, childName);
    }

    public CommonExpandableAdapter(Context context, List<T> datas, String childName,
                                   int groupLayoutId, int childLayoutId) {
        init(context, datas, childName, groupLayoutId, childLayoutId);
    }

    public CommonExpandableAdapter init(Context context,  List<T> datas, String childName){
        // Passing null layout ids keeps any ids already set.
        return init(context, datas, childName, null, null);
    }
    public CommonExpandableAdapter init(Context context, List<T> datas, String childName,
                                        Integer groupLayoutId, Integer childLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mChildName = childName;
        if (groupLayoutId != null) {
            mGroupLayoutId = groupLayoutId;
        }
        if (childLayoutId != null) {
            mChildLayoutId = childLayoutId;
        }
        return this;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any failure (null group, missing or non-public getter, getter throwing) or a non-List
        // result leaves the count at 0 and only logs it.
        int size = 0;
        try {
            T group = getGroup(groupPosition);
            Class<? extends Object> _Cls = group.getClass();
            // getMethod finds public methods only, including inherited ones; a missing getter
            // throws NoSuchMethodException, which the catch below logs.
            Method method = _Cls.getMethod("get" + BaseUtils.captureName(mChildName));
            Object result = method.invoke(group);
            if (result instanceof List) {
                size = ((List)result).size();
            }else{
                LogUtils.e(TAG, "getChildrenCount请选择Child为集合数据!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG,"getChildrenCount出错了:"+e.getMessage());
        }
        return size;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Stays null when the lookup fails or childPosition is out of range, so converChildView
        // must handle a null child.
        Object child = null;
        try {
            T group = getGroup(groupPosition);
            Class<? extends Object> _Cls = group.getClass();
            Method method = _Cls.getMethod("get" + BaseUtils.captureName(mChildName));
            Object result = method.invoke(group);
            if (result instanceof List) {
                child = ((List)result).get(childPosition);
            }else{
                LogUtils.e(TAG, "请选择Child为集合数据!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getChild出错了:" + e.getMessage());
        }
        return child;
    }

    /**
     * Ids are positions, so an id follows the slot, not the item; hasStableIds is therefore false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so ids 0..n-1 repeat across groups.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Exceptions from binding are printed, not rethrown; one that leaves no holder is
        // rethrown with its cause.
        BaseViewHolder holder = null;
        try {
            // An exception here or in BaseViewHolder.get leaves holder null and is rethrown below;
            // one thrown from converGroupView only prints.
            int groupType = getGroupType(groupPosition);
            holder = BaseViewHolder.get(mContext, convertView, parent, mGroupLayoutId, groupPosition);
            converGroupView(holder, groupPosition, groupType, isExpanded, getGroup(groupPosition));
        } catch (Exception e) {
            if (holder == null) {
                throw new IllegalStateException(e);
            }
            e.printStackTrace();
        }
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;
        try {
            int childType = getChildType(groupPosition, childPosition);
            // childPosition, not groupPosition, is passed as the holder position.
            holder = BaseViewHolder.get(mContext, convertView, parent, mChildLayoutId, childPosition);
            converChildView(holder, groupPosition, childPosition, childType, isLastChild, getChild(groupPosition, childPosition));
        } catch (Exception e) {
            if (holder == null) {
                throw new IllegalStateException(e);
            }
            e.printStackTrace();
        }
        return holder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable, so the list can dispatch child clicks for all
        // of them.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public abstract void converChildView(BaseViewHolder holder, int groupPosition, int childPosition,
                                         int childType, boolean isLastChild, Object child);

    public abstract void converGroupView(BaseViewHolder holder, int groupPosition, int childType,
                                         boolean isExpanded, T group);
}
