/*
 * A GridView that shows picked image paths through SelectImageAdapter over mDatas. Tapping the
 * last cell, or any cell past it, opens SelectPhotoModel limited to mMaxSelect. Activity results
 * reach ForResultUtil only when the host passes them to forResult, and ForResultUtil then calls
 * the onForResultListener methods.
 */
package com.elmebex.zhilubaby.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elmebex.zhilubaby.adapter.SelectImageAdapter;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的布局
 *
 */
public class SelImageLayout extends GridView implements AdapterView.OnItemClickListener, ForResultUtil.OnResultListener {
	/**
	 * Default cap handed both to the adapter and to SelectPhotoModel. setMaxSelect changes both
	 * values.
	 */
	private static final int MAX = 8;
	private int mMaxSelect = MAX;
	private Context mContext;

	private List<String> mDatas;
	private SelectImageAdapter selectImageAdapter;

	private ForResultUtil mForResultUtil;

	public SelImageLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	public SelImageLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public SelImageLayout(Context context){
		super(context);
		init(context);
	}

	private void init(Context context){
		this.mContext = context;

		// Casts the context to Activity, so inflating this view with any other context throws
		// ClassCastException.
		mForResultUtil = ForResultUtil.newInstance((Activity) context).setOnResultListener(this);

		setOnItemClickListener(this);
		setSelector(new ColorDrawable(Color.TRANSPARENT));

		mDatas = new ArrayList<String>();
		// The adapter receives MAX here, so its cap matches mMaxSelect until setMaxSelect changes
		// both.
		selectImageAdapter = new SelectImageAdapter(context, mDatas, MAX);
		setAdapter(selectImageAdapter);
	}

	public void setMaxSelect(int maxSelect) {
		mMaxSelect = maxSelect;
		selectImageAdapter.setMax(maxSelect);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// With mDatas empty, size minus 1 is -1, so every tap opens the picker. With three paths,
		// only positions 2 and above open it.
		if (position >= (mDatas.size() - 1)) {
			new SelectPhotoModel(mContext, mMaxSelect);
		}
	}

	@Override
	public void onForResultListener(String path) {
		BaseUtils.showToast("FFFF");
	}

	@Override
	public void onForResultListener(List<String> paths) {
		BaseUtils.showToast("BBBBB");
	}
	
	/**
	 * The host Activity must call this from its own onActivityResult, passing the arguments
	 * unchanged.
	 */
	public void forResult(int requestCode, int resultCode, Intent data){
		mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
	}
}
