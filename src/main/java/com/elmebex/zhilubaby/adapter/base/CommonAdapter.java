/*
 * A list adapter base that holds a backing list, a context and a current layout id. getView asks
 * the setLayoutIdByViewType hook to pick the layout for the row's view type, gets a BaseViewHolder
 * for that layout, and passes it to the abstract conver to bind the item. The mutators change the
 * list and then call notifyDataSetChanged so the list view redraws. init, called directly or
 * through a constructor with arguments, must run before use, because getCount reads mDatas.
 */
package com.elmebex.zhilubaby.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.List;

//支持多布局填充
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	protected int mLayoutId;
	protected LoadDialog mDialog;//显示
	public CommonAdapter(){
		
	}
	public CommonAdapter(Context context,List<T> datas){
		init(context, datas);
	}
	public CommonAdapter(Context context,List<T> datas, int layoutId) {
		init(context, datas, layoutId);
	}
	public CommonAdapter init(Context context,List<T> datas){
		// A null layout id keeps the current mLayoutId, which is 0 unless set earlier, so
		// setLayoutIdByViewType must supply it.
		return init(context, datas, null);
	}
	/**
	 * 初始化
	 * @param context 传递上下文
	 * @param datas 显示列表
	 * @param layoutId 设置布局ID,在setLayoutIdByViewType方法中设置
	 * @return
	 */
	public CommonAdapter init(Context context,List<T> datas, Integer layoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The caller's list object is kept, so the adapter's mutators also change that list.
		mDatas = datas;
		if(layoutId != null){
			mLayoutId = layoutId;
		}
		return this;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
	
	public void remove(int position){
		mDatas.remove(position);
		notifyDataSetChanged();
	}

    public void remove(T t){
        mDatas.remove(t);
        notifyDataSetChanged();
    }
	
	public void removeAll(){
		mDatas.clear();
		notifyDataSetChanged();
	}
	
	public void update(T t){
		if(t!=null){
			mDatas.add(t);
			notifyDataSetChanged();
		}
	}
	
	public void update(int pos,T t){
		if(t!=null){
			mDatas.set(pos, t);
			notifyDataSetChanged();
		}
	}
	
	public void add(List<T> ts){
		for(T t : ts){//显示全部
			mDatas.add(t);
		}
		notifyDataSetChanged();
	}
	
	public void add(int pos,List<T> ts){
		// Each item is inserted at the same index, so the batch ends up reversed: adding [a, b] at
		// 0 to [x] gives [b, a, x].
		for(T t : ts){//显示全部
			mDatas.add(pos,t);
		}
		notifyDataSetChanged();	
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder viewHolder = null;
		try{
			int type = getItemViewType(position);//控制填充不同的布局
			/**
			 * 此处应写成抽象方法，使到子类实现
			 */
			setLayoutIdByViewType(type,getItem(position));
			// The holder is fetched only after the hook has had the chance to set mLayoutId for
			// this row.
			viewHolder = BaseViewHolder.get(mContext, convertView, parent,mLayoutId, position);
			conver(viewHolder, convertView, position, type, getItem(position));
		}catch(Exception e){
			// If the failure happens before a holder exists there is no view to return, so it is
			// rethrown. A failure inside conver is only printed, and the row is still returned.
			if (viewHolder == null) {
				throw new IllegalStateException(e);
			}
			e.printStackTrace();
		}
		return viewHolder.getConvertView();
	}


	/**
	 * The default does nothing, so single-layout subclasses rely on the layout id passed to init.
	 */
	protected void setLayoutIdByViewType(int type, T t) {
		
	}
	protected void startActivity(Class cls){
	}
	/**
	 * 上下文Toast显示
	 * @param text
	 */
	protected void showToast(String text){
		Utils.showToast(text);
	}
	protected void showDialog(String msg){
		// The dialog is created once and reused. Its text is updated even when it is already
		// showing.
		if(mDialog == null){
			mDialog = new LoadDialog(mContext).initLoad();
		}
		if(!mDialog.isShowing()){
			mDialog.show();
		}
		mDialog.setText(msg);
	}
	public abstract void conver(BaseViewHolder helper, View con,int position,int viewType, T item);
}
