/*
 * Lists department groups and lets the user add one. initActivity fills the injected header row
 * with an "add" label and icon, and hands the intent's "ids" list to the TeamAdapter. It also
 * makes that row open a name-input dialog. A valid name is posted as JSON through sendHttp, whose
 * success callback reloads the list.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.TeamAdapter;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 功能描述：部门分组
 */
public class TeamExtend extends AbstractListModelExtend implements OnTopBarListener {

	/**
	 * Used both as the POST target and as the funName the HTTP callbacks compare against to
	 * recognise the create request.
	 */
	private static final String CREATE_TEAM_URL = "http://203.0.113.10/uba.webapp/team/createTeam";

	private MyTopBarView mTopBarView;
	
	@GetView(R.id.id_team_group_layout)
	private LinearLayout id_team_group_layout;
	@GetView(R.id.groupName)
	private TextView groupName;
	@GetView(R.id.id_group_arrow)
	private ImageView id_group_arrow;
	
	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		mTopBarView = _Activity.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		// Must run before the lines below touch groupName, id_group_arrow and
		// id_team_group_layout.
		Inject.init(this).initView().initClick().initTagView(mListModelBaseView);
		groupName.setText("添加部门分组");
		id_group_arrow.setBackgroundResource(R.drawable.add_team);
		// The cast requires the adapter built for this screen to be a TeamAdapter.
		TeamAdapter adapter = (TeamAdapter) mAdapter;
		adapter.setIds(mIntent.getIntegerArrayListExtra("ids"));
		id_team_group_layout.setOnClickListener(new View.OnClickListener() {
			// Holds the most recently confirmed input; each press of the confirm button overwrites
			// it.
			String content;
			@Override
			public void onClick(View v) {
				EditText _View = (EditText) DialogUtils.showInputDialog(mContext, "部门名称", "请输入部门名称", "取消",
						 new DialogClickEvent() {
								@Override
								public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
									dialog.dismiss();
								}
							}, "确定", new DialogClickEvent() {
								@Override
								public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
									EditText _View = (EditText) builder.findViewById(R.id.id_clear_view);
									content = _View.getText().toString();
									// Empty input shows the field's own hint as a toast, and the
									// dialog stays open.
									if (!Utils.isNotEmpty(content)) {
										Utils.showToast(_View.getHint().toString());
									} else if("默认分组".equals(content)) {
										showToast("不能创建默认分组!");
									} else {
										JSONObject param = new JSONObject();
										// The request body carries the current user's id as an
										// Integer plus the entered group name. The position
										// argument 0 is not read by sendHttp's callbacks.
										param.put("userInfoId", Integer.valueOf(TbUserInfo.getUserId()));
										param.put("groupName", content);
										sendHttp(param.toJSONString(), CREATE_TEAM_URL,
												"正在创建中...", 0);
										// The dialog closes as soon as the request is sent, before
										// any reply arrives.
										dialog.dismiss();
									}
									
								}
						}).findViewById(R.id.id_clear_view);
				// Applied to the dialog's input after it is shown, capping group names at 20
				// characters.
				_View.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
			}
		});
	}
	
	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@Override
	public void onRightIconClick(View v) {
	}

	@Override
	public void onCenterLayoutClick(View v) {
	}

	/**
	 * Shows a loading dialog with the given text, posts data as JSON to Url, and dismisses the
	 * dialog in both the success and error callbacks. Only a reply whose funName equals
	 * CREATE_TEAM_URL produces a toast. On success it also reloads the list through exec(true);
	 * position is not used.
	 */
	public void sendHttp(String data
			, final String Url, String notification, final int position) {
		
		final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext,notification );
		HttpUtils.getInstance(Url).postJSON(data).setOnHttpListener(new OnHttpListener() {
			@Override
			public void onSuccess(String funName,String msg,Object data) {
				if(CREATE_TEAM_URL.equals(funName)) {
					showToast("创建成功");
					mListModelBaseView.exec(true);
				}
				loadingDialog.dismiss();
			}
			@Override
			public void onError(String funName, int code, String msg) {
				if(CREATE_TEAM_URL.equals(funName)) {
					showToast("创建失败"+msg);
				}
				loadingDialog.dismiss();
			}
		});
	}
}
