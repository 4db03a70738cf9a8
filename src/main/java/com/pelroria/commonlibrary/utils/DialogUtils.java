/*
 * Builds and shows the library's dialogs through MyDialog.Builder: message dialogs, dialogs around
 * a given view or layout, single-line text entry dialogs and a loading indicator. The message and
 * layout helpers funnel into a full overload that sets the title through showTitle, wires buttons
 * through setBtn and shows the dialog at once. The showViewDialog variants only configure a
 * builder and leave create and show to the caller. Each method returns the builder or dialog, so
 * callers can later read input or dismiss it.
 */
package com.pelroria.commonlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;

@SuppressLint("NewApi")
public class DialogUtils {
	public static LoadDialog showLoadingDialog(Context context, String msg) {
		LoadDialog progressDialog = null;
		// Any exception while building or showing is printed and swallowed, so the caller can get
		// null back; dismissDialog accepts null.
		try {
			progressDialog = new LoadDialog(context).initLoad().setText(msg);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;
	}

	/***
	 * 显示一个默认样式的提示框 右按钮事件
	 */
	public static MyDialog.Builder showMsgDialog(Context context, String title,
			String msg, String rightText, DialogClickEvent rightClick) {
		// Passes no left handler, so setBtn still adds its default left button that only
		// dismisses.
		return showMsgDialog(context, title, msg, null, null,
				rightText, rightClick, null, null);
	}

	/***
	 * 显示一个默认样式的提示框 左右按钮事件
	 */
	public static MyDialog.Builder showMsgDialog(Context context, String title,
			String msg, String leftText, DialogClickEvent leftClick,
			String rightText, DialogClickEvent rightClick) {
		return showMsgDialog(context, title, msg, leftText, leftClick,
				rightText, rightClick, null, null);
	}

	public static MyDialog.Builder showMsgDialogC(Context context, String title,
			String msg, String leftText, DialogClickEvent leftClick,
			String centerText, DialogClickEvent centerClick) {
		// Replaces the right button with a centre one; a left button is still added, the default
		// cancel when leftClick is null.
		return showMsgDialog(context, title, msg, leftText, leftClick,
				null, null, centerText, centerClick);
	}



	/***
	 * 显示一个默认样式的提示框 左、右、中按钮事件
	 */
	public static MyDialog.Builder showMsgDialog(Context context, String title,
			String msg, String leftText, DialogClickEvent leftClick,
			String rightText, DialogClickEvent rightClick, String centerText,DialogClickEvent centerClick) {
		MyDialog.Builder builder = showTitle(context, title);
		builder.setMessage(msg);
		setBtn(leftText, leftClick, rightText, rightClick,centerText,centerClick, builder);
		builder.create().show();
		return builder;
	}

	/***
	 * 加载一个View作为展示，并且包含Title文字
	 */
	public static MyDialog.Builder showViewDialog(Context context, String title,
			View view) {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(title);
		builder.setContentView(view);
		// Buttons are hidden here; showEditDialog and showInputDialog turn them back on after
		// calling this overload.
		builder.setshowBtn(false);
		return builder;
	}

	/***
	 * 加载一个View作为展示   无按钮
	 */
	public static MyDialog.Builder showViewDialog(Context context, View view) {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setContentView(view);
		builder.setshowBtn(false);
		return builder;
	}


	/**
	 * Unlike the other two overloads, this one takes a title resource id and enables the button
	 * row.
	 */
	public static MyDialog.Builder showViewDialog(Context context, int title,
									  View view) {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(title);
		builder.setContentView(view);
		builder.setshowBtn(true);
		return builder;
	}


	/***
	 * 根据布局 ID 加载一个View作为展示，并且包含Title文字
	 */
	public static MyDialog.Builder showLayoutDialog(Context context,
			String title, int layoutId) {
		MyDialog.Builder builder = showTitle(context, title);
		// Only title and layout are set; buttons and showing are left to the caller, unlike the
		// overload with button arguments.
		builder.setContentView(layoutId);
		return builder;
	}

	/***
	 * 根据布局 ID 加载一个View作为展示，并且包含Title文字
	 */
	public static MyDialog.Builder showLayoutDialog(Context context,
			String title, int layoutId, String rightText,
			DialogClickEvent rightClick) {
		return showLayoutDialog(context, title, layoutId,
				null, null, rightText, rightClick, null, null);
	}

	/***
	 * 根据布局 ID 加载一个View作为展示，并且包含Title文字
	 */
	public static MyDialog.Builder showLayoutDialog(Context context,
			String title, int layoutId, String leftText,
			DialogClickEvent leftClick, String rightText,
			DialogClickEvent rightClick, String centerText ,DialogClickEvent centerClick) {
		MyDialog.Builder builder = showTitle(context, title);
		builder.setContentView(layoutId);
		setBtn(leftText, leftClick, rightText, rightClick, centerText, centerClick, builder);
		builder.create().show();
		return builder;
	}

	/***
	 * 加载一个编辑框
	 */
	public static MyDialog.Builder showEditDialog(Context context, String title,
			String hintText, String leftText, DialogClickEvent leftClick,
			String rightText, DialogClickEvent rightClick) {
		ClearEditView clearView = new ClearEditView(context);
		// Both edit dialogs give their input view the id R.id.id_clear_view, so it can be found in
		// the dialog content by that id.
		clearView.setId(R.id.id_clear_view);
		clearView.setPadding(10, 10, 10, 10);
		EditText editText = clearView.getEditText();
		editText.setHint(hintText);

		MyDialog.Builder builder = showViewDialog(context, title, clearView);
		builder.setshowBtn(true);
		builder.setRightBtn(rightText, rightClick);
		// The left button is set directly even when leftClick is null, so these edit dialogs get
		// no default cancel handler as setBtn gives.
		builder.setLeftBtn(leftText, leftClick);
		builder.create().show();
		return builder;
	}

	/***
	 * 加载一个输入框
	 */
	public static MyDialog.Builder showInputDialog(Context context, String title,
			String hintText, String leftText, DialogClickEvent leftClick,
			String rightText, DialogClickEvent rightClick) {
		EditText inputView = new EditText(context);
		// The length filter caps input at 8 characters; longer typing or pasted text is cut to 8.
		inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		inputView.setId(R.id.id_clear_view);
		inputView.setHint(hintText);
		inputView.setBackgroundResource(R.drawable.card_style);
		inputView.setTextSize(15);
		inputView.setPadding(10, 10, 10, 10);

		MyDialog.Builder builder = showViewDialog(context, title, inputView);
		builder.setshowBtn(true);
		builder.setRightBtn(rightText, rightClick);
		builder.setLeftBtn(leftText, leftClick);
		builder.create().show();
		return builder;
	}


	private static MyDialog.Builder showTitle(Context context, String title) {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		builder.setTitle(title);
		return builder;
	}

	private static void setBtn(String leftText,
			DialogClickEvent leftClick, String rightText,
			DialogClickEvent rightClick, String centerText, DialogClickEvent centerClick, MyDialog.Builder builder) {
		// A left button is always added: with no leftClick, a button labelled with the Chinese for
		// cancel dismisses the dialog, and leftText is ignored.
		if (leftClick != null) {
			builder.setLeftBtn(leftText, leftClick);
		} else {
			builder.setLeftBtn("取消", new DialogClickEvent() {

				@Override
				public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
					dialog.dismiss();
				}
			});
		}
		// The right button needs a handler to appear, while the centre button depends only on its
		// text, so a centre button may carry a null handler.
		if (rightClick != null) {
			builder.setRightBtn(rightText, rightClick);
		}
		if (centerText!=null) {
			builder.setCenterBtn(centerText,centerClick);
		}
	}
	
	/**
	 * Reuses the given dialog and creates one only when null is passed, so the caller must keep
	 * the returned instance for later calls; repeated calls just update the text.
	 */
	public static LoadDialog showLoadDialog(LoadDialog loadDialog,String text, Context context) {
		if (loadDialog==null) {
			loadDialog = new LoadDialog(context).initLoad();
		}
		if (!loadDialog.isShowing()) {
			loadDialog.show();
		}
		loadDialog.setText(text);
		return loadDialog;
	}
	
	public static void dismissDialog(Dialog dialog) {
		try {
			// Null or already hidden dialogs are ignored, and any exception from dismiss is
			// printed rather than thrown.
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
