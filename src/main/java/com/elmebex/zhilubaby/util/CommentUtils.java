/*
 * Builds a dialog for writing a comment or a reply and sends what the user types.
 * showCommentDialog inflates the dialog, fills eight grid pages of emoticon names into a
 * ViewPager, and wires the send button to PublishButtonClickListener. That listener copies the
 * text into the ActivityCommentModel and calls commentSubmit. commentSubmit posts fields chosen by
 * comment type (0 comment, 1 reply); on success it stores the returned id in the model and posts
 * an EventBusActive on the default EventBus. The dialog views live in fields, so the grid
 * listeners, closeInputMethod and showInput depend on showCommentDialog having built them first.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ExpressionAdapter;
import com.elmebex.zhilubaby.adapter.ExpressionPagerAdapter;
import com.elmebex.zhilubaby.bean.ActivityCommentModel;
import com.elmebex.zhilubaby.bean.EventBusActive;
import com.elmebex.zhilubaby.bean.Status;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.widget.ExpandGridView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommentUtils {

	private static final String TAG = CommentUtils.class.getSimpleName();
	
	private Context context;
	/**
	 * Supplies the comment type, the reply target and the request fields; with the one-argument
	 * constructor it stays null, and showCommentDialog then shows nothing.
	 */
	private ActivityCommentModel activityCommentModel;
	private Dialog commentDialog;
	private ImageView iv_expression;
	private EditText et_comment;
	private Button bt_send;
	private FrameLayout fl_emoticons_container;
	private ViewPager expressionViewpager;
	/**
	 * Emoticon names ee_1 through ee_141, filled by showCommentDialog before any grid page is
	 * built; getGridChildView slices it page by page.
	 */
	private List<String> reslist;

	public CommentUtils(Context context) {
		this.context = context;
	}

	public CommentUtils(Context context,
			ActivityCommentModel activityCommentModel) {
		this.context = context;
		this.activityCommentModel = activityCommentModel;
	}

	/**dialog发表评论*/
	public void showCommentDialog(boolean isShowInput) {
		// With no model the method returns without building or showing anything.
		if (activityCommentModel != null) {
			int type = activityCommentModel.getCommentType();
			// Must run before the getGridChildView calls below, which slice this list; 141 names
			// give seven full pages of 20 plus one name on the eighth.
			this.reslist = getExpressionRes(141);
			View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_publish_comment, null);
			commentDialog = new Dialog(context,
					R.style.TranslucentDialog);
			commentDialog.setContentView(view,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			iv_expression = (ImageView) commentDialog
					.findViewById(R.id.iv_expression);
			et_comment = (EditText) commentDialog
					.findViewById(R.id.et_comment);
			bt_send = (Button) commentDialog
					.findViewById(R.id.bt_send);
			fl_emoticons_container = (FrameLayout) commentDialog
					.findViewById(R.id.fl_emoticons_container);
			expressionViewpager = (ViewPager) commentDialog
					.findViewById(R.id.vp_emoticons);
			Window window = commentDialog.getWindow();
			// The keyboard starts hidden, and adjust-resize lets the window shrink to stay above
			// the keyboard once it opens.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// Sets the vertical offset to the display height; the cast requires the context to be
			// an Activity, otherwise a ClassCastException is thrown here.
			wl.y = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			// Pushes the edited width, height and position to the dialog window.
			commentDialog.onWindowAttributesChanged(wl);
			commentDialog.setCanceledOnTouchOutside(true);
			// Builds one page per call for pages 1 to 8; a page number outside that range would
			// give a grid holding only the delete key.
			List<View> views = new ArrayList<View>();
			View gv1 = getGridChildView(1);
			View gv2 = getGridChildView(2);
			View gv3 = getGridChildView(3);
			View gv4 = getGridChildView(4);
			View gv5 = getGridChildView(5);
			View gv6 = getGridChildView(6);
			View gv7 = getGridChildView(7);
			View gv8 = getGridChildView(8);
			views.add(gv1);
			views.add(gv2);
			views.add(gv3);
			views.add(gv4);
			views.add(gv5);
			views.add(gv6);
			views.add(gv7);
			views.add(gv8);
			expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

			// Type 1 is a reply, so the hint names the person being answered.
			if(type == 1){
				et_comment.setHint("回复" + activityCommentModel.getBackNickName());
			}
			et_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the text field hides the emoticon panel; the emoticon icon image is
					// not changed here.
					fl_emoticons_container.setVisibility(View.GONE);
				}
			});
			bt_send.setOnClickListener(new PublishButtonClickListener(activityCommentModel));
			iv_expression.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opening the panel first hides the keyboard and switches the icon to its
					// pressed image; closing restores the default image without reopening the
					// keyboard.
					if (fl_emoticons_container.getVisibility() == View.GONE) {
						closeInputMethod(context);
						fl_emoticons_container.setVisibility(View.VISIBLE);
						iv_expression.setImageResource(R.drawable.ic_expression_pressed);
					} else {
						fl_emoticons_container.setVisibility(View.GONE);
						iv_expression.setImageResource(R.drawable.ic_expression_default);
					}
				}
			});
			
			// Both dismiss and cancel hide the keyboard, so it does not stay up after the dialog
			// leaves the screen.
			commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	                @Override
	                public void onDismiss(DialogInterface arg0) {
	                	closeInputMethod(context);
	                }
	            });
			
			commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                	closeInputMethod(context);
                }
            });
			
			commentDialog.show();

			// showInput runs only after show(), and it waits another 500 ms, so the field is on
			// screen when focus is requested.
			if (isShowInput) {
				showInput();
			}

		}
	}

	/**
	 * Keeps the model given at creation; each click writes the typed text into that same object,
	 * so the caller's model is changed too.
	 */
	private class PublishButtonClickListener implements View.OnClickListener{

		private ActivityCommentModel activityCommentModel;
		
		public PublishButtonClickListener(ActivityCommentModel activityCommentModel) {
			super();
			this.activityCommentModel = activityCommentModel;
		}


		@Override
		public void onClick(View v) {
			String commentInfo = et_comment.getText().toString();
			// When StringUtils.isEmpty reports the text empty nothing is sent, and the prompt
			// matches the type: type 0 asks for a comment, any other type asks for a reply.
			if(!StringUtils.isEmpty(commentInfo)){
				activityCommentModel.setCommentInfo(commentInfo);
				// The request starts before the dialog is dismissed; its result arrives later
				// through the callback in commentSubmit.
				commentSubmit(activityCommentModel);
				closeInputMethod(context);
				if(commentDialog != null){
					commentDialog.dismiss();
				}
			}else{
				if(activityCommentModel.getCommentType() == 0){
					ToastUtil.showToast(context, "请输入评论内容！");
				}else
					ToastUtil.showToast(context, "请输入回复内容！");
			}
			
		}
		
	}
	
	/**评论或回复的提交方法*/
	public void commentSubmit(final ActivityCommentModel activityCommentModel){
		// Every type sends the common fields, with msgId taken from getId. Type 0 adds only the
		// text; type 1 also adds the reply target's nickname, phone and market numbers; any other
		// type sends no commentInfo at all.
		int type = activityCommentModel.getCommentType();
		HttpUtil httpUtil = HttpUtil.getInstance(context);
		Map<String, String> paramters = new HashMap<String,String>();
		paramters.put("commentType", String.valueOf(activityCommentModel.getCommentType()));
		paramters.put("msgId", String.valueOf(activityCommentModel.getId()));
		paramters.put("nickName", activityCommentModel.getNickName());
		paramters.put("phoneNo", String.valueOf(activityCommentModel.getPhoneNo()));
		paramters.put("marketNo", String.valueOf(activityCommentModel.getMarketNo()));
		
		switch (type) {
		case 0:
			paramters.put("commentInfo", activityCommentModel.getCommentInfo());
			break;
		case 1:
			paramters.put("commentInfo", activityCommentModel.getCommentInfo());
			paramters.put("backNickName", activityCommentModel.getBackNickName());
			paramters.put("backPhoneNo", String.valueOf(activityCommentModel.getBackPhoneNo()));
			paramters.put("backMarketNo", String.valueOf(activityCommentModel.getBackMarketNo()));
			break;
		default:
			break;
		}
		
		// Logs the whole parameter map as JSON at error level.
		Log.e(TAG, new Gson().toJson(paramters));
		httpUtil.sendRequest(RequestMethod.POST, "http://api.example/webapp/life/lifeComment", paramters, new ObjectCallback<Status>(new TypeToken<Status>() {}.getType()) {

			@Override
			public void onFailure(String errorDesc) {
				// A failure only shows the error text; the model and EventBus are left untouched.
				UIHelper.toast(context, errorDesc);
			}

			@Override
			public void onSuccess(final Status data) {
				/**设置返回的id*/
				final ActivityCommentModel postModel = activityCommentModel;
				// postModel is the same object as the argument, so the server's id overwrites the
				// id seen by everyone holding this model.
				postModel.setId(data.getId());
				EventBusActive eventBusActive = new EventBusActive();
				// The event id comes from getMsgId, while the request's msgId field was filled
				// from getId before the overwrite above.
				eventBusActive.id = activityCommentModel.getMsgId();
				eventBusActive.commentType = activityCommentModel.getCommentType();
				eventBusActive.status = data;
				eventBusActive.activityCommentModel = postModel;
				if(eventBusActive.commentType == 0){
					UIHelper.toast(context, "评论成功");
				}else {
					UIHelper.toast(context, "回复成功");
				}
				// Subscribers on the default EventBus receive the event after the toast has been
				// shown.
				EventBus.getDefault().post(eventBusActive);
			}
			
		});
	}

	/**
	 * 根据表情数量以及viewpager设置好adapter 生成每个页面的gridview
	 */
	private View getGridChildView(int i) {
		// Each page gets its slice of reslist plus a trailing delete_expression entry, so every
		// grid ends with the delete key; page 8 holds just two entries.
		View view = View.inflate(context, R.layout.expression_gridview, null);
		final ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Pages 1 to 7 hold 20 names each, starting at index (i-1)*20. For example, page 2 is
		// indices 20..39, "ee_21" to "ee_40". Page 8 holds index 140, "ee_141".
		if (i == 1) {
			List<String> list1 = reslist.subList(0, 20);
			list.addAll(list1);
		} else if (i == 2) {
			list.addAll(reslist.subList(20, 40));
		} else if (i == 3) {
			list.addAll(reslist.subList(40, 60));
		} else if (i == 4) {
			list.addAll(reslist.subList(60, 80));
		} else if (i == 5) {
			list.addAll(reslist.subList(80, 100));
		} else if (i == 6) {
			list.addAll(reslist.subList(100, 120));
		} else if (i == 7) {
			list.addAll(reslist.subList(120, 140));
		} else if (i == 8) {
			list.addAll(reslist.subList(140, 141));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// Any entry other than the delete key is looked up by name as a public static
					// field of SmileUtils; that field's String goes through
					// SmileUtils.getSmiledText and is appended at the end of the text, not at the
					// cursor.
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class<?> clz = Class.forName("com.elmebex.zhilubaby.util.SmileUtils");
						Field field = clz.getField(filename);
						et_comment.append(SmileUtils.getSmiledText(context, (String) (field.get(null))));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(et_comment.getText())) {

							// Delete removes an emoticon before the cursor if the text from the
							// last '[' up to the cursor is a SmileUtils key, otherwise one
							// character. Example: body "hi[ab]" with the cursor at 6 gives tempStr
							// "hi[ab]" and i = 2; if "[ab]" is a key, characters 2 to 5 go, else
							// only the ']' at 5.
							int selectionStart = et_comment.getSelectionStart();// 获取光标的位置
							// A cursor at position 0 has nothing before it, so nothing is deleted.
							if (selectionStart > 0) {
								String body = et_comment.getText().toString();
								String tempStr = body.substring(0, selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i, selectionStart);
									if (SmileUtils.containsKey(cs.toString())){
										et_comment.getEditableText()
												.delete(i, selectionStart);
									} else{
										et_comment.getEditableText()
												.delete(selectionStart - 1, selectionStart);
									}
								} else {
									et_comment.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}
					}

				} catch (Exception e) {
				}
			}
		});
		return view;
	}

	/**
	 * 获取表情的文件名称
	 */
	private List<String> getExpressionRes(int getSum) {
		// Returns names in order, index k holding ee_(k+1); getSum 141 gives ee_1 through ee_141.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);
		}
		return reslist;
	}

	/** 关闭软键盘 */
	private void closeInputMethod(Context context) {
		// Uses et_comment's window token, so the dialog must already be built; HIDE_NOT_ALWAYS
		// hides the keyboard unless it was opened with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_comment.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void showInput() {
		// Focus and the keyboard are requested once, 500 ms after the call, from a Timer task that
		// hands the view work to the main thread; the timer's thread is cancelled once the task runs.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				ThreadUtil.runUIThread(new Runnable() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) et_comment
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// Focusable in touch mode lets requestFocus succeed from code;
						// showSoftInput with flags 0 then opens the keyboard for the focused
						// field.
						et_comment.setFocusableInTouchMode(true);
						et_comment.requestFocus();
						inputManager.showSoftInput(et_comment, 0);
					}
				});
			}
		}, 500);
	}

}
