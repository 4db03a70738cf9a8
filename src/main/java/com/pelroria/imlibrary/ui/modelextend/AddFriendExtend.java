/*
 * Friend request form. initActivity puts a send text button on the right of the top bar, injects
 * tagged views and clicks, and seeds _Data with the target id from the intent and the current user
 * id. Tapping the button starts a SERVER command. onBeforeCommand copies _Data and the
 * verification text into the request. On success, onAfterCommand sends an AddFriend IM command
 * whose message combines the user's name and that text, calls IMResouceUtils.start and closes the
 * screen.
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
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.dao.FriendReqDao;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.imlibrary.util.IMResouceUtils;

import java.util.Set;

/**
 * 添加好友界面的Extend
 */
public class AddFriendExtend extends AbstractModelExtend implements OnTopBarListener {
	/** 定义注解 verify_please 对应view的android:tag */
	@GetTag("verify_please")
	private EditText _VerifyPlease;
	/** 对应view的android:tag,为标题栏的右边按钮 */
	@GetTag("model_text")
	private TextView model_text;
	
	/**
	 * Kept so initActivity can attach this object as the bar listener and load the right-side
	 * layout.
	 */
	private MyTopBarView _TopBarView;
	
	private JSONObject _Data;
	/**
	 * Becomes 0 when the "toUserId" extra is missing, and the request and IM command are then sent
	 * to 0.
	 */
	private int _ToUserId;
	
	/**
	 * initActivity
	 */
	public void initActivity(ModelActivity _Activity) {
		//调用父类的initActivity的方法
		super.initActivity(_Activity);
		//获取界面初始化时定义的ModelActivity来获取界面的[标题栏对象]
		_TopBarView = _Activity.getTopBarView();
		_TopBarView.setOnTopbarListener(this);
		// Must run before the injection below, because model_text lives in this right-side layout.
		_TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		//对注解中的各个状态进行初始化
		Inject.init(this).initTagView(_Activity.getLayoutView()).initTagClick(_Activity.getLayoutView());
		// Relabels the injected right-side text view as the send button.
		model_text.setText("发送");
		
		_Data = new JSONObject();
		// Read once here, so the same id is used for the request body and for the IM command after
		// success.
		_ToUserId = mIntent.getIntExtra("toUserId", 0);
		_Data.put("toUserId", _ToUserId);
		_Data.put("fromUserId", TbUserInfo.getUserId());
	}

	/**
	 * onRightText 右边按钮点击触发的实现方法，此处对应相应的类进行加载执行操作
	 */
	@OnTagClick("model_text")
	public void onRightText() {
		CommandMsg _CommandMsg = new CommandMsg();
		_CommandMsg.setCommandType(CommandType.SERVER);
		_CommandMsg.setCommandLoadText("正在发送...");
		// Passes null as the first argument, with only the command type and a loading text set on
		// the message.
		mModelBaseView.onServer(null, _CommandMsg);
	}
	
	/**
	 * onBeforeCommand 点击发送按钮对应的服务器操作
	 */
	@Override
	public boolean onBeforeCommand(CommandType _CommandType,
			CommandMsg commandMsg, JSONObject data, LoadDialog dialog)
			throws Exception {
		// Copies every seeded key into the outgoing request.
		Set<String> set = _Data.keySet();
		for (String key : set) {
			data.put(key, _Data.get(key));
		}
		// The verification text is read when the request is sent, not when the screen opens.
		data.put("content", _VerifyPlease.getText().toString());
		return super.onBeforeCommand(_CommandType, commandMsg, data, dialog);
	}
	
	/** 
	 * onAfterCommand 点击发送按钮对应的服务器操作 之后的完成操作
	 */
	@Override
	public boolean onAfterCommand(CommandType _CommandType,
			CommandMsg commandMsg, boolean isUplaodOk, int code, String succMsg) {
		if(isUplaodOk){
			showToast("您已成功请求添加对方为好友了!");
			TbUserInfo _UserInfo = TbUserInfo.getUserInfo();
			// Builds the notice from the stored user name and the box text as it reads when the
			// response arrives.
			String msg = _UserInfo.getUserName() + "请求添加您为好友,验证申请:"+_VerifyPlease.getText().toString();
			//发送好友申请
			FriendReqDao.sendFriendCmd(String.valueOf(_ToUserId), msg,ChatMsgUtil.MsgType.AddFriend);
			// Runs between sending the IM command and closing the screen, only on success.
			IMResouceUtils.start();
			finish();
		}
		// super is called on both success and failure, after the success-only steps.
		return super.onAfterCommand(_CommandType, commandMsg, isUplaodOk, code, succMsg);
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
	
	/** 
	 * start 跳转到添加好友界面
	 */
	public static void start(Context context,int toUserId){
		// Opens ModelActivity with the add_friend raw config and the target id that initActivity
		// reads back.
		ActivityUtils.init(context,ModelActivity.class)
					 .putIntent("FILENAMEMODE", R.raw.add_friend)
					 .putIntent("toUserId", toUserId)
					 .start();
	}
}
