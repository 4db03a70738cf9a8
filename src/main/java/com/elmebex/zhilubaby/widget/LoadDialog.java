/*
 * Shows a loading message in a dialog themed with StyleDialog. initLoad must run before setText,
 * because it inflates the layout and finds the text view. Both return the dialog so calls chain,
 * as in new LoadDialog(ctx).initLoad().setText(msg).
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;

@SuppressLint("InlinedApi")
public class LoadDialog extends Dialog {

	private Context mContext;
	private TextView mTipTextView;

	public LoadDialog(Context context) {
		super(context, R.style.StyleDialog);
		mContext = context;
	}

	public LoadDialog initLoad() {
		View v = Utils.inflate(mContext, R.layout.model_hintmsg_dialog);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_linear);

		mTipTextView = (TextView) v.findViewById(R.id.tv_hintmsg);

		setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		return this;
	}

	public LoadDialog setText(CharSequence msg) {
		mTipTextView.setText(msg);
		return this;
	}
}
