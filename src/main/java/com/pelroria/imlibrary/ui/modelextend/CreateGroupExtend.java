/*
 * Create-group form. init reads the member ids from the "idArray" extra and seeds the request with
 * the current user id. The photo picker result returns through forResult and ForResultUtil to
 * onForResultListener, which keeps the local path and previews it. Confirm checks the name. With a
 * photo it uploads first and sends the create request from onUploadSuccess with picUrl; without
 * one it sends directly. On success onAfterCommand saves the group locally, broadcasts
 * CREATEGROUP, posts a hint message, opens the chat and finishes.
 */
package com.pelroria.imlibrary.ui.modelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.entity.model.CommandMsg;
import com.pelroria.commonlibrary.entity.model.CommandType;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.entity.ChatMsg;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.im.IMUtils;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

public class CreateGroupExtend extends AbstractModelExtend implements
		OnTopBarListener, ForResultUtil.OnResultListener, UploadFileUtil.OnUploadFileEvent {
	@GetTag("model_text")
	private TextView model_text;
	@GetTag("groupImg")
	private MyImageView _GroupImg;
	@GetTag("groupName")
	private EditText _GroupName;
	
	private ForResultUtil _ForResultUtil;
	private UploadFileUtil _UploadUtils;
	private MyTopBarView _TopBarView;
	private JSONObject _Data = new JSONObject();
	/**
	 * Unchecked cast of the serialized "idArray" extra. It is sent unchanged as "idArray" in the
	 * request.
	 */
	private List<Integer> _IdArray;
	/**
	 * Null until a photo is picked. Whether it is empty decides whether confirm uploads first or
	 * creates the group directly.
	 */
	private String _GroupUrl;
	
	/**
	 * Passed back into showLoadDialog each time and dismissed in onAfterCommand.
	 */
	private LoadDialog mDialog;
	
	public void init(Context context,ModelBaseView models) {
		super.init(context,models);
		_IdArray = (List<Integer>) mIntent.getSerializableExtra("idArray");
		// Runs in init, before initActivity, so "userInfoId" is in the request on both creation
		// paths.
		_Data.put("userInfoId", TbUserInfo.getUserId());
	}
	
	public void initActivity(ModelActivity _Activity) {
		super.initActivity(_Activity);

		_TopBarView = _Activity.getTopBarView();
		_TopBarView.setOnTopbarListener(this);
		_TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		// 对注解中的各个状态进行初始化
		Inject.init(this).initTagView(_Activity.getLayoutView()).initTagClick(_Activity.getLayoutView());
		model_text.setText("确定");
		_ForResultUtil = ForResultUtil.newInstance(_Activity).setOnResultListener(this);
		// Uploads go under the "market-img" name with the head-image file type, and results come
		// back through onUploadSuccess or onUploadFailure.
		_UploadUtils = UploadFileUtil.init(mContext, "market-img",FileType.HEADIMGTYPE);
		_UploadUtils.setOnUploadFileEvent(this);
	}
	
	@OnTagClick("group_img_layout")
	public void onSelGroupImg(){
		// Opens the picker for one image. Its result arrives through forResult, not here.
		new SelectPhotoModel(mContext, 1);
	}

	@OnTagClick("model_text")
	public void onRightText() {
		try {
			// The pattern accepts 1 to 20 characters other than line breaks, so "" and a
			// 21-character name both fail. The third argument is the message tied to a failed
			// check.
			if(IMUtils.isReg(_GroupName.getText().toString(),"^.{1,20}$", "圈聊名称不能为空并且最多输入20个字符")){
				if(BaseUtils.isNotEmpty(_GroupUrl)){
					_UploadUtils.uploadPicture(_GroupUrl);
				}else{
					// Without a photo the dialog opens here. With a photo it opens only in
					// onUploadSuccess.
					mDialog = DialogUtils.showLoadDialog(mDialog, "正在创建圈聊...", mContext);
					_Data.put("groupName", _GroupName.getText().toString());
					_Data.put("idArray", _IdArray);
					mModelBaseView.upload(_Data);
				}
			}
		} catch (Exception e) {
			// Any exception from the check or request is printed, and the click then does nothing
			// more.
			e.printStackTrace();
		}
	}
	
	/**
	 * forResult
	 */
	@Override
	public boolean forResult(int requestCode, int resultCode, Intent data) {
		// The activity result is handed to ForResultUtil, which calls onForResultListener, and
		// then to super.
		_ForResultUtil.onActivityResult(requestCode, resultCode, data, true);
		return super.forResult(requestCode, resultCode, data);
	}

	@Override
	public void onForResultListener(String fileName) {
		_GroupUrl = fileName;
		_GroupImg.setImgUrl("file://"+_GroupUrl);
	}

	@Override
	public void onForResultListener(List<String> fileNames) {
		
	}

	/**
	 * onLeftIconClick 左边按钮显示时,按钮触发的事件
	 */
	public boolean onLeftIconClick(View v) {
		return true;
	}

	/**
	 * onRightIconClick 右边按钮显示时,按钮触发的事件
	 */
	public void onRightIconClick(View v) {
	}

	/**
	 * onCenterLayoutClick 标题栏居中layout点击触发的实现方法
	 */
	public void onCenterLayoutClick(View v) {
	}

	@Override
	public void onUploadSuccess(String url) {
		try {
			showToast("上传成功!");
			// After a successful upload this sends the same request as the no-photo path, plus the
			// uploaded picUrl.
			mDialog = DialogUtils.showLoadDialog(mDialog, "正在创建圈聊...", mContext);
			_Data.put("groupName", _GroupName.getText().toString());
			_Data.put("picUrl", url);
			_Data.put("idArray", _IdArray);
			mModelBaseView.upload(_Data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUploadFailure(int picCount) {
		// No loading dialog is open at this point, because the upload path opens one only on
		// success.
		showToast("上传失败!");
	}
	
	@Override
	public boolean onAfterCommand(CommandType _CommandType,
			CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
		if(isUplaodOk){
			showToast("创建圈聊成功!");
			// On success succMsg is parsed as the new group's JSON. On failure the same string is
			// shown as a toast.
			IMGroupMsg _IMGroupMsg = JSON.parseObject(succMsg, IMGroupMsg.class);
			_IMGroupMsg.setUserId(TbUserInfo.getUserId());
			// The group is stored with the current user's id before the broadcast tells other
			// screens about it.
			DataBaseUtil.save(_IMGroupMsg, "IMGroupMsg");
			BroadCastUtils.getInstance().putIntent("IMGroupMsg", _IMGroupMsg).sendBroadCast("CREATEGROUP");
			ChatMsg chatMsg = new ChatMsg(_IMGroupMsg.getEaseMobGroupId(),_IMGroupMsg.getGroupName(),_IMGroupMsg.getPicUrl(),"","0",EMMessage.ChatType.GroupChat);
			// The "msg" extra is sent as a HINTS text into the new group chat before the chat
			// screen opens.
			ChatMsgUtil.newInstance().sendTxtMsg(chatMsg, mIntent.getStringExtra("msg"), ChatMsgUtil.MsgType.HINTS);
			IMUtils.startChat(mContext, chatMsg);
			finish();
		}else{
			showToast(succMsg);
		}
		// Dismisses the loading dialog on both success and failure before super runs.
		DialogUtils.dismissDialog(mDialog);
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
	}
}
