/*
 * A Dialog subclass with a nested Builder that collects title, message or custom content, up to
 * three buttons and their callbacks, then lays them out in create(). The Builder makes the dialog
 * at construction, so cancel settings apply at once, but layout, dialogTitle, titleLayout and
 * tvMsg are only set inside create(). Methods that touch them (setTitleText, getTitle,
 * setTitleVisibility, setContentMsg, setHtmlMsg, hideBtn, findViewById) must be called after
 * create(). Button clicks report back with the Builder, the dialog and the button's text.
 */
package com.pelroria.commonlibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.utils.BaseUtils;

import java.util.HashMap;
import java.util.Map;

public class MyDialog extends Dialog {
	/**
	 * Keys into btnMap. Pass them to hideBtn to hide a button after create().
	 */
	public static String LEFTBTN = "left_Btn";
	public static String RIGHTBTN = "right_Btn";
	public static String CENTENBTN = "centen_Btn";

	public MyDialog(Context context) {
		// Theme 0 makes Dialog use the context's default dialog theme.
		this(context,0);
	}

	public MyDialog(Context context, int theme) {
		super(context,theme);
	}

	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String leftBtnText, rightBtnText,centerBtnText;
		private TextView dialogTitle;
		private View contentView;
		private DialogClickEvent rightButtonClickListener, leftButtonClickListener,centerButtonClickLinstener;
		/**
		 * Created eagerly so setCancelable and setCanceledOnTouchOutside can act before create().
		 */
		MyDialog dialog;
		/**
		 * Handed to button callbacks so they can reach the Builder, for example to read fields
		 * from the layout.
		 */
		Builder mBuilder;
		private LinearLayout titleLayout;
		private boolean isshowBtn = true;
		private EmoTextView tvMsg;
		/**
		 * Filled by setBtn during create(), only for buttons that were given non-null text.
		 */
		private Map<String, Button> btnMap = new HashMap<String, Button>();
		private View layout,dialogTitleView;

		public Builder(Context context) {
			this.context = context;
			dialog = new MyDialog(context, R.style.MyDialog);
			mBuilder = this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * tvMsg is assigned only in create() and only when a message was set, so before that, or
		 * with a content view, this does nothing.
		 */
		public Builder setContentMsg(String message) {
			if (tvMsg != null) {
				tvMsg.setEmoText(message);
			}
			return this;
		}

		public Builder setHtmlMsg(String message) {
			if (tvMsg != null) {
				tvMsg.setHtmlAEmoText(message);
			}
			return this;
		}

		/**
		 * titleLayout is null until create().
		 */
		public void setTitleVisibility(int visibility) {
			titleLayout.setVisibility(visibility);
		}

		public Builder setMessage(int message) {
			this.message = context.getText(message).toString();
			return this;
		}

		public Builder setCancelable(boolean isCancel) {
			dialog.setCancelable(isCancel);
			return this;
		}
		public Builder setCanceledOnTouchOutside(boolean isCancel) {
			dialog.setCanceledOnTouchOutside(isCancel);
			return this;
		}
		public MyDialog getDialog(){
			return dialog;
		}
		/**
		 * Overrides the title after create(). Before create(), dialogTitle is null.
		 */
		public Builder setTitleText(String title){
			dialogTitle.setText(title);
			return this;
		}
		public  String getTitle(){
			return dialogTitle.getText().toString();
		}
		public View getLayout(){
			return layout;
		}
		/**
		 * Set the Dialog title from String
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		public Builder setTitle(View  v) {
			this.dialogTitleView = v;
			return this;
		}
		public Builder setTitle(int layoutId) {
			View v = BaseUtils.inflate(context, layoutId);
			this.dialogTitleView =v ;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		public void dismiss(){
			dialog.dismiss();
		}
		public View setContentView(int layoutId) {
			View v = BaseUtils.inflate(context, layoutId);
			this.contentView = v;
			return contentView;
		}
		public View getContentView() {
			return this.contentView;
		}
		public Builder setshowBtn(boolean isshow) {
			this.isshowBtn = isshow;
			return this;
		}

		public Builder setLeftBtn(int leftBtnText, DialogClickEvent listener) {
			this.leftBtnText = (String) context.getText(leftBtnText);
			this.leftButtonClickListener = listener;
			return this;
		}

		public Builder setLeftBtn(String leftBtnText, DialogClickEvent listener) {
			this.leftBtnText = leftBtnText;
			this.leftButtonClickListener = listener;
			return this;
		}

		public Builder setRightBtn(int rightBtnText, DialogClickEvent listener) {
			this.rightBtnText = (String) context.getText(rightBtnText);
			this.rightButtonClickListener = listener;
			return this;
		}

		public Builder setRightBtn(String rightBtnText, DialogClickEvent listener) {
			this.rightBtnText = rightBtnText;
			this.rightButtonClickListener = listener;
			return this;
		}

		public Builder setCenterBtn(int centerBtnText, DialogClickEvent listener) {
			this.centerBtnText = (String) context.getText(centerBtnText);
			this.centerButtonClickLinstener = listener;
			return this;
		}

		public Builder setCenterBtn(String centerBtnText, DialogClickEvent listener) {
			this.centerBtnText = centerBtnText;
			this.centerButtonClickLinstener = listener;
			return this;
		}

		/**
		 * The key must belong to a button that had text when create() ran, since btnMap holds no
		 * others.
		 */
		public Builder hideBtn(String btnKey) {
			Button hideB = btnMap.get(btnKey);
			hideB.setVisibility(View.GONE);
			return this;
		}



		/**
		 * Searches the inflated dialog layout, which exists only after create().
		 */
		public View findViewById(int id) {
			return layout.findViewById(id);
		}

		/**
		 * Create the custom dialog
		 *
		 * @return
		 */
		public MyDialog create() {
			// Inflates the layout, sizes the window, then fills in the title, buttons and body in
			// that order.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.model_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The cast requires the Builder's context to be an Activity.
			WindowManager windowManager = ((Activity) context).getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

			int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					40,
					context.getResources().getDisplayMetrics());
			// The width leaves a 40dp total margin. On a 1080px-wide screen at density 3.0, that
			// is 1080 - 120 = 960px.
			lp.width = display.getWidth() - pageMargin; // 设置宽度

			dialog.getWindow().setAttributes(lp);
			dialogTitle = (TextView) findViewById(R.id.dialog_title);
			titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
			// A custom title view is added beside the default TextView, and the TextView is
			// hidden. Otherwise the String title is used, possibly null.
			if(dialogTitleView!=null){
				titleLayout.addView(dialogTitleView);
				dialogTitle.setVisibility(View.GONE);
			}else{
				dialogTitle.setText(title);
			}



			// A button whose text is still null is hidden by setBtn.
			setBtn(leftBtnText, leftButtonClickListener, R.id.dialog_left_btn);
			setBtn(rightBtnText, rightButtonClickListener, R.id.dialog_right_btn);
			setBtn(centerBtnText, centerButtonClickLinstener, R.id.dialog_center_btn);

			// set the content message
			if (message != null) {
				// A message takes precedence. The custom content view is used only when no message
				// was set.
				tvMsg = (EmoTextView) findViewById(R.id.message);
				tvMsg.setEmoText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				LinearLayout contentLayout =	 (LinearLayout) findViewById(R.id.content);
				// Clears whatever the layout XML placed in the content area before adding the
				// custom view.
				contentLayout.removeAllViews();
				contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);

			// Hides the whole button row, whatever each button's text.
			if(isshowBtn==false){
				findViewById(R.id.dialog_btns).setVisibility(View.GONE);
			}
			return dialog;
		}

		/**
		 * 设置按钮
		 * @param btnText 按钮名称
		 * @param clickEvetn 按钮点击事件
		 * @param btnId 标记用的Id
		 */
		public void setBtn(String btnText, final DialogClickEvent clickEvetn, final int btnId) {
			// Non-null text registers the button in btnMap and shows the text. A click listener is
			// attached only when clickEvetn is non-null.
			if (btnText != null) {
				final Button dialogRightBtn = (Button) findViewById(btnId);
				if (btnId == R.id.dialog_left_btn) {
					btnMap.put(LEFTBTN, dialogRightBtn);
				} else if (btnId == R.id.dialog_right_btn) {
					btnMap.put(RIGHTBTN, dialogRightBtn);
				} else if (btnId == R.id.dialog_center_btn){
					btnMap.put(CENTENBTN,dialogRightBtn);
				}
				dialogRightBtn.setText(btnText);
				if (clickEvetn != null) {
					dialogRightBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Passes the text as shown at click time, so one listener can tell
							// buttons apart by their labels.
							clickEvetn.onClick(mBuilder, dialog, dialogRightBtn.getText().toString());
						}
					});
				}
			} else {
				// Null text hides the button view, so only configured buttons appear.
				findViewById(btnId).setVisibility(View.GONE);
			}
		}
	}


}
