/*
 * Wraps one inflated list row and caches its child views by id, so repeated binds skip
 * findViewById. get() either inflates a new row and stores the holder as that row's tag, or reads
 * the holder back from a recycled row's tag and updates its position. Setter methods find a child
 * through the cache, or directly inside a passed parent view, fill it, and return the holder so
 * calls can be chained. setValue chooses image or text binding from the view's runtime type.
 */
package com.elmebex.zhilubaby.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.widget.EmoTextView;
import com.elmebex.zhilubaby.widget.MyImageView;

public class BaseViewHolder {
	private static final String ViewHodler = null;
	private SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;

	private BaseViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get() reads the holder back from this tag when the row is recycled, so the tag must stay
		// this holder.
		mConvertView.setTag(this);
	}

	public static BaseViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		BaseViewHolder hodler;
		if (convertView == null) {
			hodler = new BaseViewHolder(context, parent, layoutId, position);
		} else {
			// A recycled row is expected to carry a BaseViewHolder tag. A tag of another type
			// throws ClassCastException, and a null tag fails on the next line.
			hodler = (BaseViewHolder) convertView.getTag();
			hodler.mPosition = position;
		}
		return hodler;
	}

	public View getConvertView() {
		return mConvertView;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// SparseArray returns null both for a missing id and for a stored null, so an id absent
		// from the layout is searched again on every call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so a wrong target type fails with ClassCastException at the
		// caller's assignment.
		return (T) view;
	}

	public BaseViewHolder setText(int viewId, CharSequence text) {
		return setText(null,viewId,text);
	}
	
	public BaseViewHolder setText(View v,int viewId, CharSequence text) {
		TextView view;
		// A given parent view is searched directly, and the result is not put in the cache.
		if(v!=null){
			view = (TextView) v.findViewById(viewId);
		}else{
			view = (TextView) getView(viewId);
		}
		if(view instanceof EmoTextView){
			((EmoTextView)view).setEmoText(text);
		}else{
			view.setText(text);
		}
		return this;
	}

	public BaseViewHolder setImage(int viewId, String url) {
		return setImage(null,viewId,url);

	}
	public BaseViewHolder setImage(View view, int viewId, String url) {
		ImageView iv;
		if(view==null){			
			iv = (ImageView) getView(viewId);
		}else{
			iv = (ImageView) view.findViewById(viewId);
		}
		// For a plain ImageView the string must be decimal digits naming a drawable resource,
		// which becomes the background. Text such as a URL makes parseInt throw
		// NumberFormatException.
		if(iv instanceof MyImageView){
			((MyImageView)iv).setImgUrl(url);
		}else{
			iv.setBackgroundResource(Integer.parseInt(url));
		}
		return this;
	}
	
	public BaseViewHolder setBackgroundResource(int viewId, int drawId) {
		ImageView view = (ImageView) getView(viewId);
		view.setBackgroundResource(drawId);
		return this;
	}
	public BaseViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}
	
	public BaseViewHolder setBtnMsg(int viewId,int drawId,CharSequence msg){
		Button btn = (Button) getView(viewId);
		btn.setText(msg);
		Drawable draw = DemoApplication.getInstance().getResources().getDrawable(drawId);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so it is sized to its
		// minimum width and height.
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		btn.setCompoundDrawables(null, draw, null, null);
		return this; 
	}
	
	public BaseViewHolder setVisibility(int viewId,int visibility){
		View view = getView(viewId);
		// An id missing from the layout is ignored here rather than throwing.
		if(view!=null){
			view.setVisibility(visibility);
		}
		return this;
	}
	public BaseViewHolder setClick(int viewId,View.OnClickListener click){
		return setClick(null,viewId,click);
	}
	public BaseViewHolder setClick(View v,int viewId,View.OnClickListener click){
		View view = getView(viewId);
		// When v is given, its lookup replaces the cached view found above.
		if(v!=null){
			view = v.findViewById(viewId);
		}
		if(view!=null){
			view.setOnClickListener(click);
		}
		return this;
	}
	/**
	 * 通用赋值,逻辑简单取决于下层
	 * @param viewId 控件资源ID
	 * @param val 控件将被赋值的Object
	 * @return
	 */
	public BaseViewHolder setValue(int viewId,Object val){
		View view = getView(viewId);
		// ImageView is tested first. Button and EditText extend TextView, so they get setText.
		// Other view types are left unchanged, and a null val throws on toString.
		if(view instanceof ImageView){
			setImage(viewId, val.toString());
		}else if(view instanceof TextView){
			setText(viewId, val.toString());
		}
		return this;
	}
}
