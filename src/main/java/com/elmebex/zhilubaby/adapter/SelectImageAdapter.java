/*
 * Backs a grid of picked image locations and adds a trailing add-button cell while fewer than
 * maxSelect images are held. Callers change the list through swap, replace, remove, add and
 * update, and each call notifies the view. getView loads images through the shared ImageLoader and
 * reuses cell views through a holder stored as the view tag.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BaseAdapter{
	private List<String> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The default cap of 8 is also what the two-argument constructor passes.
	 */
	private int maxSelect = 8;
	
	public SelectImageAdapter(Context context, List<String> datas, int maxSelect){
		// A null list becomes an empty one, so getCount can always read its size.
		mDatas = datas == null ? new ArrayList<String>() : datas;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.maxSelect = maxSelect;
	}
	
	public SelectImageAdapter(Context context, List<String> datas){
		this(context, datas, 8);
	}

	/**
	 * Returns the held list itself, which is the list given to the constructor or update, so
	 * changes made here are seen by the caller.
	 */
	public List<String> getImagesList(){
		return mDatas;
	}

	/** Swaps the images at i and j (the older screens' move left / right). */
	public void swapList(int i, int j){
		String d = mDatas.get(i);
		mDatas.set(i, mDatas.get(j));
		mDatas.set(j, d);
		notifyDataSetChanged();
	}

	/** Replaces the image at the position. */
	public void setListForPosition(int position, String data){
		mDatas.set(position, data);
		notifyDataSetChanged();
	}

	public void removeImageListPosition(int position){
		// Removes by index and shifts later images left: removing index 1 from [a, b, c] leaves
		// [a, c].
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	public void update(List<String> datas){
		mDatas = datas == null ? new ArrayList<String>() : datas;
		notifyDataSetChanged();
	}
	
	public void add(String data){
		if(mDatas == null){
			mDatas = new ArrayList<String>();
		}
		mDatas.add(data);
		notifyDataSetChanged();
	}
	
	public void setMax(int max){
		this.maxSelect = max;
		notifyDataSetChanged();
	}
	
	// 多出的一项为添加按钮
	@Override
	public int getCount() {
		// With a cap of 8, five images give 6 cells (the last is the add button). Eight images
		// give 8 cells and no add button.
		return this.mDatas.size() < maxSelect ? this.mDatas.size()+1 : this.mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Only positions below the image count have an item; the add-button cell has no entry in
		// the list.
		return this.mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_adapter_select_image, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The trailing slot shows the add button. With 3 images, position 3 is the add button.
		if(position >= this.mDatas.size()){
			viewHolder.imageView.setImageResource(R.drawable.btn_addperson);
		}else{
			ImageLoader.getInstance().displayImage(this.mDatas.get(position), viewHolder.imageView);
		}
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView imageView;
	}
}
