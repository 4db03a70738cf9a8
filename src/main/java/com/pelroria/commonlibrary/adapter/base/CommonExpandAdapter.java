/*
 * Adapts a list of group objects to an ExpandableListView, reading each group's children by the
 * name in mChildName. For a fastjson JSONObject group, the children are the JSONArray under that
 * key. For any other group, they come from the public getter named "get" plus
 * BaseUtils.captureName(mChildName), called by reflection. Group and child rows are obtained
 * through BaseViewHolder and bound by the abstract converGroupView and converChildView. The
 * IAdapter add, remove and update methods change mDatas in place and then call
 * notifyDataSetChanged, and init must have run before any count or view call, because it sets
 * mDatas, mContext and the layout ids.
 */
package com.pelroria.commonlibrary.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.interfaceEvent.IAdapter;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.List;

public abstract class CommonExpandAdapter<T>extends BaseExpandableListAdapter implements IAdapter<T> {
    /**
     * Uses the runtime subclass name, so log lines show the concrete adapter.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Stays 0 unless a layout id is given through the five-argument constructor or a non-null init
     * argument.
     */
    protected int mGroupLayoutId;
    protected int mChildLayoutId;
    protected Context mContext;
    protected ExpandableListView mListView;
    protected List<T> mDatas;
    /**
     * Used as the JSONObject key or as the getter suffix when the children of a group are looked
     * up.
     */
    protected String mChildName;
    protected LayoutInflater mInflater;

    /**
     * Leaves every field unset, so init must be called before the adapter is attached to a list.
     */
    public CommonExpandAdapter(){}
    public CommonExpandAdapter(Context context, List<T> datas,String childName) {
        init(context, datas, childName);
    }

    public CommonExpandAdapter( Context context, List<T> datas, String childName,
                       int groupLayoutId, int childLayoutId) {
        init(context, datas, childName, groupLayoutId, childLayoutId);
    }

    public CommonExpandAdapter init(Context context,  List<T> datas, String childName){
        // Passing null layout ids keeps the current values instead of resetting them to 0.
        return init(context, datas, childName, null, null);
    }
    public CommonExpandAdapter init(Context context, List<T> datas, String childName,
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
        // On failure or non-List children the count stays 0, so the group shows as empty instead
        // of throwing out of the list's layout pass.
        int size = 0;
        try {
            Object _Child = getChildrenVal(groupPosition);
            if (_Child instanceof List) {
                size = ((List)_Child).size();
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
        // A null child is returned when the lookup fails or the index is out of range, so
        // converChildView must accept null.
        Object child = null;
        try {
            Object _Child = getChildrenVal(groupPosition);
            if (_Child instanceof List) {
                child = ((List)_Child).get(childPosition);
            }else{
                LogUtils.e(TAG, "请选择Child为集合数据!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getChild出错了:" + e.getMessage());
        }
        return child;
    }

    /**
     * Callers catch every exception from this method: a null group, a getter that is missing or
     * not public (NoSuchMethodException), or a getter that throws. A fastjson JSONArray implements
     * List, so the instanceof List checks in the callers accept the JSON branch.
     */
    private Object getChildrenVal(int groupPosition) throws Exception{
        T group = getGroup(groupPosition);
        Object _Child = null;
        if(group instanceof JSONObject){
            _Child = ((JSONObject)group).getJSONArray(mChildName);
        }else {
            Class<? extends Object> _Cls = group.getClass();
            Method method = _Cls.getMethod("get" + BaseUtils.captureName(mChildName));
            _Child = method.invoke(group);
        }
        return _Child;
    }

    /**
     * Ids are positions, so hasStableIds is false: an id follows the slot, not the item: after
     * removing group 0, the former group 1 reports id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so ids 0..n-1 repeat in every group.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Exceptions from binding are only printed, and the holder's view is still returned; one
        // that leaves no holder is rethrown with its cause.
        BaseViewHolder holder = null;
        try {
            // An exception here or in BaseViewHolder.get leaves holder null, which is the case
            // that is rethrown below.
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
            // childPosition, not groupPosition, is the position handed to the holder lookup.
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

    @Override
    public CommonExpandAdapter remove(int position) {
        // There is no range check: an index outside mDatas throws from List.remove.
        mDatas.remove(position);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public CommonExpandAdapter remove(T t) {
        if (t != null) {
            // List.remove(Object) matches by equals and removes only the first equal element.
            mDatas.remove(t);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonExpandAdapter removeAll() {
        // removeAll alone guards against a null mDatas; the other mutators assume it is set.
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonExpandAdapter update(int pos, T t) {
        if (t != null) {
            // An out-of-range pos throws from List.set, and a null t is ignored with no refresh.
            mDatas.set(pos, t);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonExpandAdapter add(int pos, List<T> list) {
        // When BaseUtils.isListNotEmpty rejects the list, nothing is inserted and no refresh is
        // sent.
        if (BaseUtils.isListNotEmpty(list)) {
            mDatas.addAll(pos, list);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonExpandAdapter add(List<T> list) {
        if (BaseUtils.isListNotEmpty(list)) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public CommonExpandAdapter add(T t) {
        if (t != null) {
            mDatas.add(t);
            notifyDataSetChanged();
        }
        return this;
    }

    public void setListView(ExpandableListView mListView) {
        this.mListView = mListView;
    }

    @Override
    public List<T> getDatas() {
        // Returns the mDatas reference itself; callers that change it must call
        // notifyDataSetChanged themselves.
        return mDatas;
    }

    @Override
    public int getCount() {
        // Same value as getGroupCount: one entry per group.
        return mDatas.size();
    }
}
