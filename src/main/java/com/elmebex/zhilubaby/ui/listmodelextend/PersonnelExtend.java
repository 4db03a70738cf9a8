/*
 * Builds the talent list screen and keeps its rows in step with changes made on other screens.
 * initView adds a top bar, a publish button and a search header, whose visibility depends on the
 * user type. It also registers the RESUMEACTION receiver and the EventBus subscription, and
 * initEvent registers three more actions, all handled in the one onReceive. After a first load
 * that has rows, a tip header reports the count, fades out, and then gives way to the search
 * header. Publishing first queries the user's resumes, lets one be chosen, posts it, then reloads.
 * onDestroy undoes every registration.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbInteraction;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.ArrayList;
import java.util.List;

public class PersonnelExtend extends AbstractListModelExtend implements OnTopBarListener, BroadCastUtils.OnBroadcastReceiver {

	private MyTopBarView mTopBarView;
	public static final String COMMENTKEY = "COMMENTKEY";
	@GetView(R.id.id_searchLayout)
	View mHeadView;
	private TextView orangeTextView;// 橙色提示
	private LoadDialog loadDialog;
	private BroadCastUtils register;
	/**
	 * Compared against row ids in onAfterServer to count new items. The onReceive handler declares
	 * its own local id, which hides this field.
	 */
	private Integer id = null;
	private BroadCastUtils _BroadCastUtil;
	private Button _PublishView;

	@Override
	protected void initView() {
		super.initView();

		EventBus.getInstance().register(this);
		// This registration is kept apart from the one in initEvent, and each is unregistered
		// separately in onDestroy.
		register = BroadCastUtils.getInstance(mContext).register("RESUMEACTION").setOnBroadcastReceiver(this);
		mTopBarView = new MyTopBarView(mContext);
		mTopBarView.init(MyTopBarView.TopBarStyle.showRight, "人才");
		// For user type id "103302" the right-hand icon area is hidden; any other type shows the
		// message icon. USERINFOCHANGE reapplies this rule later.
		if (TbUserInfo.getUserTypeId().equals("103302")) {
			mTopBarView.getRightLayout().setVisibility(View.GONE);
		} else {
			mTopBarView.setRightIcon(R.drawable.icon_msg);
		}
		mListModelBaseView.addHeaderView(mTopBarView);
		mTopBarView.setOnTopbarListener(this);
		_PublishView = UIUtils.createPublishButton(mContext);
		mListModelBaseView.addView(_PublishView);
		// Visibility here is decided from getUserType on the user info object, not from
		// getUserTypeId as in the check above.
		if (TbUserInfo.getUserInfo().getUserType().equals("103301")) {
			_PublishView.setVisibility(View.VISIBLE);
		} else {
			_PublishView.setVisibility(View.GONE);
		}
		// 控件的注入
		Inject.init(this).initView().initClick().initTagClick(mListModelBaseView);

		// 找到父布局文件，设置点击事件
		mHeadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 在父布局被点击的时候，会往下进入到搜索界面
				com.pelroria.commonlibrary.ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.search_resume_model).start();
			}
		});
	}

	@Override
	protected void initEvent() {
		// "USERINFOCHANGE", "REFRESHRESUME" and COMMENTKEY share this registration. onDestroy
		// null-checks it before unregistering.
		_BroadCastUtil = BroadCastUtils.getInstance(mContext).register("USERINFOCHANGE", "REFRESHRESUME", COMMENTKEY).setOnBroadcastReceiver(this);
	}

	@Override
	public boolean onLeftIconClick(final View v) {
		return true;
	}

	@Override
	public void onRightIconClick(final View v) {
		// Opens the interaction list for the current user, passing the user object and the id as a
		// string, with a slide transition.
		com.pelroria.commonlibrary.ActivityUtils.init(mContext, ListModelActivity.class).putIntent("FILENAMEMODE", R.raw.resume_interaction_listmodel).putIntent("tbUser", TbUserInfo.getUserInfo()).putIntent("userInfoId", String.valueOf(TbUserInfo.getUserId())).start();
		((Activity) mContext).overridePendingTransition(R.anim.lift_start_activity, R.anim.right_start_activity);
	}

	@Override
	public void onCenterLayoutClick(final View v) {
	}

	@Override
	public void onAfterServer(boolean isFirst, List mDatas) {
		super.onAfterServer(isFirst, mDatas);
		// Each load inflates a fresh tip and adds it as a list header. It is removed when its fade
		// ends, at once when there is no tip to show, or before the next load in
		// onBeforeServerData.
		orangeTextView = (TextView) BaseUtils.inflate(mContext, R.layout.orange_textview);
		mListModelBaseView.getListView().addHeaderView(orangeTextView);

		orangeTextView.setVisibility(View.GONE);
		mHeadView.setVisibility(View.GONE);
		// The tip is only shown for a first-page load with rows. It fades from alpha 1.0 to 0.1
		// over 3000 ms while the search header stays hidden.
		if (isFirst && BaseUtils.isListNotEmpty(mDatas)) {
			orangeTextView.setVisibility(View.VISIBLE);
			AlphaAnimation aAnaiamtion = new AlphaAnimation(1.0f, 0.1f);
			aAnaiamtion.setDuration(3000);
			// 更新提示显示在列表顶端，给它加一个渐隐动画
			if (orangeTextView.getVisibility() == View.VISIBLE) {
				orangeTextView.startAnimation(aAnaiamtion);
				orangeTextView.setVisibility(View.VISIBLE);
			} else {
				orangeTextView.setVisibility(View.GONE);
			}
			// The listener is attached after startAnimation. The animation only runs on a later
			// frame, so onAnimationEnd still fires, showing the search header and removing the
			// tip.
			aAnaiamtion.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mHeadView.setVisibility(View.VISIBLE);
					orangeTextView.setVisibility(View.GONE);
					mListModelBaseView.getListView().removeHeaderView(orangeTextView);
				}
			});
			// The loop counts the rows before the first one whose id equals the field. If that row
			// is at index 3, the text ends up reporting 3; if it is at index 0, the text is never
			// set.
			if (id != null) {
				int size = 0;
				for (int i = 0; i < mDatas.size(); i++) {
					TbResume tbResume = (TbResume) mDatas.get(i);
					if (tbResume.getId() == id) {
						id = tbResume.getId();
						break;
					} else {
						orangeTextView.setText("成功为您推荐了" + ++size + "条新内容");
					}
				}
			} else {
				// With no remembered id, the whole page counts: 8 rows report 8 new items.
				orangeTextView.setText("成功为您推荐了" + mDatas.size() + "条新内容");
			}
		} else {
			// Not a first load, or no rows: the search header returns and the tip is dropped at
			// once.
			mHeadView.setVisibility(View.VISIBLE);
			mListModelBaseView.getListView().removeHeaderView(orangeTextView);
		}
	}

	@Override
	public boolean onBeforeServerData(List mDatas) {
		// Runs before new rows are applied, so the tip left by the previous load does not stay
		// above the new data.
		mListModelBaseView.getListView().removeHeaderView(orangeTextView);
		return super.onBeforeServerData(mDatas);
	}

	@Override
	protected boolean onDestroy() {
		register.unregisterReceiver();
		EventBus.getInstance().unregister(this);
		if (_BroadCastUtil != null) {
			_BroadCastUtil.unregisterReceiver();
		}
		return super.onDestroy();
	}

	// 发表活动
	@OnTagClick("publish")
	public void publish_active() {
		// 显示加载对话框
		loadDialog = DialogUtils.showLoadingDialog(mContext, "请稍等...");
		// 1.先判断是否创建了简历
		JSONObject jsonObject = new JSONObject();
		// Asks the server for this user's resumes in the given status before publishing is
		// allowed.
		jsonObject.put("userInfoId", TbUserInfo.getUserId());
		jsonObject.put("status", "102001");
		HttpUtils.getInstance("http://203.0.113.10/sample.webapp/resume/searchResume").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				loadDialog.dismiss();
				// A null or empty result opens a dialog with cancel and create-resume buttons.
				// Otherwise the resume names are listed for choice.
				final List<TbResume> tbResumes = JSONObject.parseArray(msg, TbResume.class);
				// 判断是否填写了简历，如果填写了就直接显示简历列表让他选择,否则就提示不可发布,并且附有创建页面
				if (tbResumes == null || tbResumes.isEmpty()) {
					DialogUtils.showMsgDialog(mContext, "提示", "想要找到好工作，必须先要创建一份完整的简历！", "取消", new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
							dialog.dismiss();
						}
					}, "创建简历", new DialogClickEvent() {

						@Override
						public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
							// 转入到创建简历页面
							com.pelroria.commonlibrary.ActivityUtils.init(mContext, ModelActivity.class).putIntent("FILENAMEMODE", R.raw.create_resume_model).start();
							dialog.dismiss();
						}
					});
				} else {
					// Names keep the order of tbResumes, so the clicked position indexes straight
					// back into that list.
					List<String> names = new ArrayList<String>();
					for (TbResume _t : tbResumes) {
						names.add(_t.getResumeName());
					}
					// 弹出显示简历列表,选择后发布所选简历
					ListViewUtils.newInstance(names, "简历名称", mContext).setOnListViewClick(new ListViewEvent() {

						@Override
						public void onItemLongClickEvent(int position, String item) {
						}

						@Override
						public void onItemClickEvent(int position, String item, ListView lv) {
							publishResume(tbResumes.get(position));
						}
					}).show();
				}
			}

			@Override
			public void onError(String funName, int code, String msg) {
				loadDialog.dismiss();
				BaseUtils.showToast("查询简历失败");
			}
		});
	}

	/**
	 * 发布简历供用户查看
	 *
	 * @param tbResume
	 */
	private void publishResume(TbResume tbResume) {
		// Posts the chosen resume id and the user id. On success it shows the server message and
		// reloads from the first page with exec(true); on error it only shows the message.
		loadDialog = DialogUtils.showLoadingDialog(mContext, "请稍等...");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", tbResume.getId());
		jsonObject.put("userInfoId", TbUserInfo.getUserId());
		HttpUtils.getInstance("http://203.0.113.10/sample.webapp/resume/publishResume").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				loadDialog.dismiss();
				BaseUtils.showToast(msg);
				mListModelBaseView.exec(true);
			}

			@Override
			public void onError(String funName, int code, String msg) {
				loadDialog.dismiss();
				BaseUtils.showToast(msg);
			}
		});
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		if (action.equals("RESUMEACTION")) {
			// Defaults to -1 when the extra is missing. The broadcast is ignored unless it carries
			// a non-empty userIds list.
			int id = intent.getIntExtra("id", -1);
			List<Integer> userIds = intent.getIntegerArrayListExtra("userIds");
			if (userIds == null || userIds.isEmpty()) {
				return;
			}
			// Scans the adapter's rows. If the matching resume already holds an interaction of
			// type "102805", it only toasts and stops, so a second broadcast does not count twice.
			List<TbResume> mDatas = mAdapter.getDatas();
			for (TbResume _tbResume : mDatas) {
				if (_tbResume.getId() == id) {
					List<TbInteraction> interactions = _tbResume.getInteractions();
					if (!(interactions == null || interactions.isEmpty())) {
						for (TbInteraction _tbInteraction : interactions) {
							if (_tbInteraction.getCommentType().equals("102805")) {
								BaseUtils.showToast("分享成功");
								return;
							}
						}
					}
				}
			}
			// Records the relay through DataUtils, then builds one local interaction stamped with
			// the current time and user to attach below.
			DataUtils.relayResume(id);
			TbInteraction tbInteraction = new TbInteraction();
			tbInteraction.setCommentType("102805");
			tbInteraction.setCreateTime(System.currentTimeMillis());
			tbInteraction.setInterTbUserInfo(TbUserInfo.getUserInfo());
			for (TbResume _tbResume : mDatas) {
				if (_tbResume.getId() != id) {
					continue;
				}

				// A null relay count is treated as 0, so the first relay sets it to 1. The
				// interaction is added to the first row with the id, creating its list if it is
				// null.
				Integer num = _tbResume.getRelayNumber();
				if (num == null) {
					num = 0;
				}
				num++;
				_tbResume.setRelayNumber(num);
				List<TbInteraction> interactions = _tbResume.getInteractions();
				if (interactions == null) {
					interactions = new ArrayList<TbInteraction>();
				}
				interactions.add(tbInteraction);
				_tbResume.setInteractions(interactions);
				break;
			}
			mAdapter.notifyDataSetChanged();
		} else if ("USERINFOCHANGE".equals(action)) {
			// Any type except "103302" gets the message icon, the visible right layout and the
			// publish button; "103302" hides both.
			if (!"103302".equals(TbUserInfo.getUserTypeId())) {
				mTopBarView.setRightIcon(R.drawable.icon_msg);
				_PublishView.setVisibility(View.VISIBLE);
				mTopBarView.getRightLayout().setVisibility(View.VISIBLE);
			} else {
				_PublishView.setVisibility(View.GONE);
				mTopBarView.getRightLayout().setVisibility(View.GONE);
			}
		} else if ("REFRESHRESUME".equals(action)) {
			mListModelBaseView.exec(true);
		} else if (COMMENTKEY.equals(action)) {
			if (BaseUtils.isListNotEmpty(mDatas)) {
				// Finds the first TbResume whose id equals the ResumeId extra (default -1) and
				// sets its comment count to CommentSize (default 0). It then refreshes and stops.
				int resumeId = intent.getIntExtra("ResumeId",-1);
				int commentSize = intent.getIntExtra("CommentSize",0);
				for(Object data: mDatas){
					if(data instanceof TbResume){
						if(resumeId==((TbResume)data).getId()){
							((TbResume)data).setCommentNum(commentSize);
							mAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the index of the row whose id has the same int value as the incoming resume. For the
	 * listed actions it replaces that row with the incoming object. If no row matches, nothing
	 * changes and no refresh happens.
	 */
	public void onEvent(final String action, TbResume tbResume) {
		int i = -1;
		for (int k = 0; k < mDatas.size(); k++) {
			TbResume _tbResume = (TbResume) mDatas.get(k);
			if (_tbResume.getId().intValue() == tbResume.getId().intValue()) {
				i = k;
				break;
			}
		}
		if (i != -1) {
			if (action.equals("resume_top_add")) {
				mDatas.set(i, tbResume);
			} else if (action.equals("resume_top_rem")) {
				mDatas.set(i, tbResume);
			} else if (action.equals("resume_com_add")) {
				mDatas.set(i, tbResume);
			} else if (action.equals("resume_com_rem")) {
				mDatas.set(i, tbResume);
			} else if (action.equals("resume_rep_add")) {
				mDatas.set(i, tbResume);
			} else if (action.equals("resume_com_add")) {
				mDatas.set(i, tbResume);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

}
