/*
 * A loading dialog in the loading_dialog style. initLoad must be called before setText, because
 * only initLoad inflates the layout and sets mTipTextView.
 */
package com.pelroria.commonlibrary.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BaseUtils;

@SuppressLint("InlinedApi")
public class LoadDialog extends Dialog{
	
	private TextView mTipTextView;
	private Context mContext;
	
	public LoadDialog(Context context) {
		super(context, R.style.loading_dialog);
		mContext = context;
	}
	
	public LoadDialog initLoad(){
		View v = BaseUtils.inflate(mContext, R.layout.model_hintmsg_dialog);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_linear);// 加载布局
		mTipTextView = (TextView) v.findViewById(R.id.tv_hintmsg);// 提示文字
		// Only the dialog_linear child of the inflated view becomes the content, filling the
		// dialog window.
		this.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return this;
	}

	/**
	 * Returns this, so it can be chained after initLoad.
	 */
	public LoadDialog setText(CharSequence msg) {
		mTipTextView.setText(msg);
		return this;
	}
}
