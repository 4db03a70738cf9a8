/*
 * Lets the user change their own nickname inside a group on a generic ModelActivity screen. start
 * puts the current nickname, member id, group id and current user id into the intent. initActivity
 * binds the tagged views, puts the confirm text button on the top bar and prefills the field from
 * "hint". A tap on that button checks the text and asks the model view for a server command.
 * onBeforeCommand adds the typed nickname to the outgoing data, and on success onAfterCommand
 * saves it into the local group store and closes the screen.
 */
package com.pelroria.imlibrary.ui.modelextend;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.GroupMsgDao;
import com.pelroria.imlibrary.im.IMUtils;

public class GroupNickExtend extends AbstractModelExtend implements OnTopBarListener {

	private MyTopBarView _TopBarView;

	@GetTag("tips")
	private TextView _Tips;
	@GetTag("sizeTips")
	private TextView _SizeTipsView;
	@GetTag("verify_please")
	private EditText _GroupName;

	@GetTag("model_text")
	private TextView model_text;

	/**
	 * String form of the member id: start stringifies peopId, so it is read with getStringExtra.
	 */
	private String id;


	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);
		this._TopBarView = _Activity.getTopBarView();
		_TopBarView.setOnTopbarListener(this);
		_TopBarView
				.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

		// Must run before the setText calls below, because the @GetTag fields are only bound here.
		// initTagClick also routes taps on "model_text" to onRightText.
		Inject.init(this).initTagView(_Activity.getLayoutView())
				.initTagClick(_Activity.getLayoutView());
		model_text.setText("确定");
		_Tips.setText("在本圈的昵称");

		id = mIntent.getStringExtra("id");

		// The 20 matches the "限20字" tip and the upper bound of the regex in onRightText.
		ViewUtils.setFilters(_GroupName, 20);
		_SizeTipsView.setVisibility(View.VISIBLE);
		_SizeTipsView.setText("限20字");

		String hintVal = mIntent.getStringExtra("hint");
		// A null or empty hint leaves the field as the layout defines it.
		if (BaseUtils.isNotEmpty(hintVal)) {
			_GroupName.setText(hintVal);
		}
	}

	@Override
	public boolean onLeftIconClick(View v) {
		return true;
	}

	@OnTagClick("model_text")
	public void onRightText() {
		// "^.{1,20}$" rejects an empty entry and anything over 20 characters, and "." does not
		// match a line break. For example "ab" passes, while "" or a 21-character name returns
		// here without sending a command.
		if (!IMUtils.isReg(_GroupName.getText().toString(), "^.{1,20}$",
				"圈聊名称不能为空并且最多输入20个字符")) {
			return;
		}
		CommandMsg _CommandMsg = new CommandMsg();
		_CommandMsg.setCommandType(CommandType.SERVER);
		_CommandMsg.setCommandLoadText("正在修改...");
		mModelBaseView.onServer(null, _CommandMsg);
	}

	@Override
	public void onRightIconClick(View v) {

	}

	@Override
	public void onCenterLayoutClick(View v) {

	}

	@Override
	public boolean onBeforeCommand(CommandType _CommandType,
			CommandMsg commandMsg, JSONObject data, LoadDialog dialog)
			throws Exception {
		// Reads the field when the command is built, so the value sent is whatever is typed at
		// that moment.
		data.put("nickName", _GroupName.getText().toString());
		return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
	}

	@Override
	public boolean onAfterCommand(CommandType _CommandType,
			CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
		if (isUplaodOk) {
			// Keyed by the "groupId" extra, not by id. The local row changes only after the server
			// reports success, so a failed request leaves it untouched.
			GroupMsgDao.updateNickName(mIntent.getStringExtra("groupId"), _GroupName.getText().toString());
				finish();
		}
		// Called in both branches, so the base class also handles failures.
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code,
				succMsg);
	}

	public static void start(Context context, String nickName, int peopId,
			String groupId) {
		ActivityUtils.init(context, ModelActivity.class)
				.putIntent("FILENAMEMODE", R.raw.group_nick)
				.putIntent("userInfoId",
						String.valueOf(TbUserInfo.getUserId()))
				.putIntent("id", String.valueOf(peopId))
				.putIntent("groupId", groupId)
				.putIntent("hint", nickName)
				.start();
	}

}
