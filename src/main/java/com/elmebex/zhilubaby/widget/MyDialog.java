/*
 * Dialog with a title, a message or custom body, and up to three buttons, assembled by the nested
 * Builder. The Builder creates the MyDialog at once, so cancel flags apply straight away. Text,
 * title and button settings are only stored until create inflates the layout, sizes the window to
 * screen width minus 40dp and fills in the views. setTitleText, getTitle, setTitleVisibility,
 * findViewById and hideBtn work only after create. Button clicks reach DialogClickEvent with the
 * builder, the dialog and the button's label.
 */
package com.elmebex.zhilubaby.widget;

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

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyDialog extends Dialog {
	/**
	 * These are the keys of btnMap used by hideBtn. A key maps to a button only if that button got
	 * text before create.
	 */
	public static String LEFTBTN = "left_Btn",RIGHTBTN = "right_Btn",CENTENBTN = "centen_Btn";

	public MyDialog(Context context) {
		// Theme 0 leaves the platform's default dialog theme.
		this(context,0);
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private String title;
		private View dialogTitleView;
		private String message;

		private TextView tvMsg;

		private String leftBtnText;
		private String rightBtnText;
		private String centerBtnText;
		
		
		private boolean isshowBtn = true;

		private View contentView;
		private Context context;
		private TextView dialogTitle;

		private LinearLayout titleLayout;

		private DialogClickEvent leftButtonClickListener, rightButtonClickListener,centerButtonClickLinstener;
		private Map<String, Button> btnMap = new HashMap<String, Button>();

		private View layout;
		MyDialog dialog;
		Builder mBuilder;

		public Builder(Context context) {
			this.context = context;
			dialog = new MyDialog(context, R.style.MyDialog);
			// Kept so the click listeners built in setBtn can pass the builder to
			// DialogClickEvent.
			mBuilder = this;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		/**
		 * Changes the message after create. Before create, or when a content view was used instead
		 * of a message, tvMsg is null and the call does nothing.
		 */
		public Builder setContentMsg(String message)
		{
			if(tvMsg != null)
			{
				tvMsg.setText(message);
			}
			return this;
		}
		
		public void setTitleVisibility(int visibility)
		{
			titleLayout.setVisibility(visibility);
		}

		/**
		 * Set the Dialog message from resource
		 */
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

		public MyDialog getDialog() {
			return dialog;
		}

		public Builder setTitleText(String text) {
			dialogTitle.setText(text);
			return this;
		}

		public String getTitle() {
			return dialogTitle.getText().toString();
		}

		public View getLayout() {
			return layout;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(View v) {
			dialogTitleView = v;
			return this;
		}

		public Builder setTitle(int layoutId) {

			View v = Utils.inflate(context, layoutId);
			this.dialogTitleView = v;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		public void dismiss(){
			dialog.dismiss();
		}

		public View setContentView(int layoutId) {
			View v = Utils.inflate(context, layoutId);
			this.contentView = v;
			return contentView;
		}

		public View getContentView() {
			return contentView;
		}

		public Builder setshowBtn(boolean isshow) {
			this.isshowBtn = isshow;
			return this;
		}

		/**
		 * Set the left button text resource and its listener
		 */
		public Builder setLeftBtn(int resId, DialogClickEvent listener) {
			this.leftBtnText = (String) context.getText(resId);
			this.leftButtonClickListener = listener;
			return this;
		}

		public Builder setLeftBtn(String name, DialogClickEvent listener) {
			this.leftBtnText = name;
			this.leftButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the right button text resource and its listener
		 */
		public Builder setRightBtn(int resId, DialogClickEvent listener) {
			this.rightBtnText = (String) context.getText(resId);
			this.rightButtonClickListener = listener;
			return this;
		}

		public Builder setRightBtn(String name, DialogClickEvent listener) {
			this.rightBtnText = name;
			this.rightButtonClickListener = listener;
			return this;
		}
		public Builder setCenterBtn(int resId, DialogClickEvent listener) {
			this.centerBtnText = (String) context.getText(resId);
			this.centerButtonClickLinstener = listener;
			return this;
		}

		public Builder setCenterBtn(String name, DialogClickEvent listener) {
			this.centerBtnText = name;
			this.centerButtonClickLinstener = listener;
			return this;
		}

		/**
		 * Throws NullPointerException when that button got no text or create has not run, because
		 * the map then has no entry.
		 */
		public Builder hideBtn(String key) {
			btnMap.get(key).setVisibility(View.GONE);
			return this;
		}

		public View findViewById(int id) {
			return layout.findViewById(id);
		}

		public MyDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.model_dialog, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// Needs an Activity context for its window manager.
			WindowManager windowManager = ((Activity)context).getWindowManager();  
	        Display display = windowManager.getDefaultDisplay(); 
	        
	        WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes();  
	          
	        //设置宽度
	        int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
	        
	        // For example, on a 1080px screen at density 3, 40dp is 120px, so the dialog is 960px
	        // wide.
	        lp.width = display.getWidth() - pageMargin; 
	       
	        dialog.getWindow().setAttributes(lp);  
			
			dialogTitle = (TextView) findViewById(R.id.dialog_title);
			titleLayout = (LinearLayout) (findViewById(R.id.titleLayout));
			// A custom title view takes precedence over title text and hides the default title
			// TextView. With neither set, the title text is null and shows empty.
			if (dialogTitleView != null) {
				titleLayout.addView(dialogTitleView);
				dialogTitle.setVisibility(View.GONE);
			} else {
				dialogTitle.setText(title);
			}

			setBtn(leftBtnText, leftButtonClickListener, R.id.dialog_left_btn);
			setBtn(rightBtnText, rightButtonClickListener, R.id.dialog_right_btn);
			setBtn(centerBtnText, centerButtonClickLinstener, R.id.dialog_center_btn);

			// Message text wins; the custom content view is used only when no message was set.
			if (message != null) {
				tvMsg = (TextView) findViewById(R.id.message);
				tvMsg.setText(message);
			} else if (contentView != null) {
				LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
				// Clears the layout's default content, then adds the custom view stretched to fill
				// it.
				contentLayout.removeAllViews();
				contentLayout.addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			
			// Hides the whole button bar, whichever buttons got text.
			if (!isshowBtn) {
				findViewById(R.id.dialog_btns).setVisibility(View.GONE);
			}
			return dialog;
		}

		/**
		 * Runs on create's inflated layout. A button with null text is hidden rather than shown
		 * blank. A button with text but a null listener shows but does nothing when clicked.
		 */
		public  void setBtn(String btnText,
				final DialogClickEvent clickEvetn, int dialogleftBtn) {
			if (btnText != null) {
				final Button dialogRightBtn = (Button) findViewById(dialogleftBtn);
				if (dialogleftBtn == R.id.dialog_left_btn) {
					btnMap.put(LEFTBTN, dialogRightBtn);
				} else if (dialogleftBtn == R.id.dialog_right_btn) {
					btnMap.put(RIGHTBTN, dialogRightBtn);
				}else if(dialogleftBtn == R.id.dialog_center_btn){
					btnMap.put(CENTENBTN, dialogRightBtn);
				}
				dialogRightBtn.setText(btnText);
				if (clickEvetn != null) {
					dialogRightBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the button's current label, so one shared listener can tell
							// the buttons apart by their text.
							clickEvetn.onClick(mBuilder, dialog,
									dialogRightBtn.getText().toString());
						}
					});
				}
			} else {
				findViewById(dialogleftBtn).setVisibility(View.GONE);
			}
		}

	}

}
