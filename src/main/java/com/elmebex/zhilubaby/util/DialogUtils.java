package com.elmebex.zhilubaby.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.LoadDialog;
import com.elmebex.zhilubaby.widget.MyDialog;

/**
 * dialog工具类
 * 
 */
@SuppressLint("NewApi") public class DialogUtils {

	/**
	 * Load加载dialog
	 * @param context
	 * @param msg
	 */
	public static LoadDialog showLoadingDialog(Context context, String msg) {
		// Shown at once. Callers keep the returned dialog so they can dismiss it later.
		LoadDialog dialog = new LoadDialog(context).initLoad().setText(msg);
		dialog.show();
		return dialog;
	}

	/**
	 * Msg dialog 显示普通dialog
	 * @param context
	 * @param title
	 * @param msg
	 * @param rightText
	 * @param rightClick
	 */
	public static MyDialog.Builder showMsgDialog(Context context, String title, String msg, String rightText, DialogClickEvent rightClick) {
		// Only a right button is given, so the left button falls back to the default "取消", which
		// dismisses.
		return showMsgDialog(context, title, msg, null, null, rightText, rightClick, null, null);
	}

	/**
	 * Msg dialog
	 * @param context
	 * @param title
	 * @param msg
	 * @param leftText
	 * @param leftClick
	 * @param rightText
	 * @param rightClick
	 */
	public static MyDialog.Builder showMsgDialog(Context context, String title, String msg, String leftText, DialogClickEvent leftClick, String rightText, DialogClickEvent rightClick) {
		return showMsgDialog(context, title, msg, leftText, leftClick, rightText, rightClick, null, null);
	}
	
	/**
	 * 显示msg dialog
	 * @param context
	 * @param title
	 * @param msg
	 * @param leftText
	 * @param leftClick
	 * @param centerText
	 * @param centerClick
	 */
	public static MyDialog.Builder showMsgDialogC(Context context, String title, String msg, String leftText, DialogClickEvent leftClick, String centerText, DialogClickEvent centerClick) {
		// The center button is used instead of a right button, and no right button is set.
		return showMsgDialog(context, title, msg, leftText, leftClick, null, null, centerText, centerClick);
	}

	/**
	 * 显示msg dialog
	 * @param context
	 * @param title
	 * @param msg
	 * @param leftText
	 * @param leftClick
	 * @param rightText
	 * @param rightClick
	 */
	public static MyDialog.Builder showMsgDialog(Context context, String title, String msg, String leftText, DialogClickEvent leftClick, String rightText, DialogClickEvent rightClick, String centerText, DialogClickEvent centerClick) {
		// All showMsgDialog overloads end here. Title, message and buttons are set, then the
		// dialog is created and shown. The builder is returned after showing.
		MyDialog.Builder builder = showTitle(context, title);
		builder.setMessage(msg);
		setBtn(leftText, leftClick, rightText, rightClick, centerText, centerClick, builder);
		builder.create().show();
		return builder;
	}
	
	/**
	 * 显示View dialog
	 * @param context
	 * @param title
	 * @param view
	 * @return
	 */
	public static MyDialog.Builder showViewDialog(Context context, String title, View view){
		// Only builds the dialog, with buttons hidden. The caller must create and show it.
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(title);
		builder.setContentView(view);
		builder.setshowBtn(false);
		return builder;
	}

	/**
	 * 显示View dialog
	 * @param context
	 * @param title
	 * @param view
	 * @return
	 */
	public static MyDialog.Builder showViewDialog(Context context, int title, View view){
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(title);
		builder.setContentView(view);
		// Unlike the String-title overload, buttons are shown here.
		builder.setshowBtn(true);
		return builder;
	}

	/**
	 * 显示View dialog
	 * @param context
	 * @param title
	 * @param layoutId
	 */
	public static MyDialog.Builder showLayoutDialog(Context context, String title, int layoutId) {
		// Not shown and no buttons set. The caller must finish and show it.
		MyDialog.Builder builder = showTitle(context, title);
		builder.setContentView(layoutId);
		return builder;
	}

	/**
	 * 显示View dialog
	 * @param context
	 * @param title
	 * @param layoutId
	 * @param rightClick
	 */
	public static MyDialog.Builder showLayoutDialog(Context context, String title, int layoutId, String rightText, DialogClickEvent rightClick) {
		return showLayoutDialog(context, title, layoutId, null, null, rightText, rightClick, null, null);
	}

	/**
	 * 显示View dialog
	 * @param context
	 * @param title
	 * @param layoutId
	 * @param leftClick
	 * @param rightClick
	 */
	public static MyDialog.Builder showLayoutDialog(Context context, String title, int layoutId, String leftText, DialogClickEvent leftClick, String rightText, DialogClickEvent rightClick, String centerText, DialogClickEvent centerClick) {
		MyDialog.Builder builder = showTitle(context, title);
		builder.setContentView(layoutId);
		setBtn(leftText, leftClick, rightText, rightClick, centerText, centerClick, builder);
		builder.create().show();
		return builder;
	}

	/**
	 * 调用dialog内部方法构建dialog
	 * @param context
	 * @param title
	 * @return
	 */
	private static MyDialog.Builder showTitle(Context context, String title) {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(title);
		return builder;
	}

	/**
	 * 为dialog添加按钮
	 * @param leftText
	 * @param leftClick
	 * @param rightText
	 * @param rightClick
	 * @param builder
	 */
	private static void setBtn(String leftText, DialogClickEvent leftClick, String rightText, DialogClickEvent rightClick, String centerText, DialogClickEvent centerClick, MyDialog.Builder builder) {
		// A left button is always present: either the given one, or "取消", which dismisses.
		// leftText is used only when leftClick is set.
		if (leftClick != null) {
			builder.setLeftBtn(leftText, leftClick);
		} else {
			builder.setLeftBtn("取消", new DialogClickEvent() {
				@Override
				public void onClick(MyDialog.Builder alertDialog, Dialog dialog, String btnText) {
					dialog.dismiss();
				}
			});
		}
		// The right button is added only with a listener; a right text on its own is ignored.
		if (rightClick != null) {
			builder.setRightBtn(rightText, rightClick);
		}
		// The center button depends on the text rather than the listener, so centerClick may be
		// null.
		if (centerText != null) {
			builder.setCenterBtn(centerText, centerClick);
		}

	}

}
