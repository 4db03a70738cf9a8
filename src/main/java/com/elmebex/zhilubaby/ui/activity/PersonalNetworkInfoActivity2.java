/*
 * Runs the second step of the profile form, where the user chooses a birthday, which yields a
 * Chinese zodiac sign and a constellation, and picks a colour group. Birthday data goes into the
 * same cached draft UserRecord that step one filled. The group is kept only as the text of
 * tv_groupsNo and is turned into a number with ParseGroupId when it is needed. nextStep passes
 * that number to step three; skip posts the whole draft plus the group to the server and opens
 * home. Both dialogs are created on first use and then reused.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.parse.ParseGroupId;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.DateDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonalNetworkInfoActivity2 extends BaseActivity {
	private Context mContext;
	private TitleLayout3 tl_title;
	private TextView tv_select_birthday;
	private TextView tv_shu_xiang;
	private TextView tv_sheng_xiao;
	private TextView tv_constellation;
	/**
	 * Its text also holds the group state: "请选择" means no group has been chosen yet.
	 */
	private TextView tv_groupsNo;
	private LinearLayout ll_groupsNo;
	/**
	 * Built on the first birthday click and kept afterwards, so the listener is attached only
	 * once.
	 */
	private DateDialog dialogBirthday;
	private Dialog dialogGroup;
	private LinearLayout ll_group_gold;
	private LinearLayout ll_group_white;
	private LinearLayout ll_group_gray;
	private LinearLayout ll_group_blue;
	private LinearLayout ll_group_pink;
	private LinearLayout ll_group_green;
	private LinearLayout ll_group_black;

	/**
	 * Progress dialog shown by skip and dismissed by both callbacks.
	 */
	private ProgressDialog dialog;

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_personal_network_info2);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		tl_title.setTitle("个人网络信息");

		tv_sheng_xiao = (TextView) findViewById(R.id.tv_sheng_xiao);
		tv_constellation = (TextView) findViewById(R.id.tv_constellation);
		tv_shu_xiang = (TextView) findViewById(R.id.tv_shu_xiang);
		tv_select_birthday = (TextView) findViewById(R.id.tv_select_birthday);

		tv_groupsNo = (TextView) findViewById(R.id.tv_groupsNo);//分组
		ll_groupsNo = (LinearLayout) findViewById(R.id.ll_groupsNo);

		dialog = new ProgressDialog(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		mContext = this;
	}

	/**
	 * 初始化监听 监听事件 这个方法里写的是监听事件
	 */
	@Override
	protected void initListener() {
		// Clicks go to processClick, which switches on the view id.
		tv_shu_xiang.setOnClickListener(this);
		tv_select_birthday.setOnClickListener(this);
		ll_groupsNo.setOnClickListener(this);
	}

	/** 下一步 */
	public void nextStep(View v){
		// Stays 0 when the text still equals the placeholder, so the placeholder string must match
		// the layout's text exactly.
		int groupsNo = 0;
		if(!"请选择".equals(tv_groupsNo.getText().toString())){
			groupsNo = ParseGroupId.parseGroupName(tv_groupsNo.getText().toString());
		}
		// The group travels to step three as an argument, not through the cached draft.
		PersonalNetworkInfoActivity3.actionStart(this,groupsNo);
		finish();
	}

	/** 跳过 */
	public void skip(View v){
		dialog.setMessage("请稍后...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		// The draft holds step one's nickname, head picture and position, plus any birthday data
		// written here.
		UserRecord userRecord = (UserRecord) CacheUtils.getData(this,"after_register_fill_network_info.data");
		if(userRecord == null){
			userRecord = new UserRecord();
		}
		Map<String, String> paramters = new HashMap<String, String>();
		try {
			// Unlike the other fields, groupsNO is left out entirely when no group has been
			// chosen.
			if(!"请选择".equals(tv_groupsNo.getText().toString())){
				paramters.put("groupsNO", ParseGroupId.parseGroupName(tv_groupsNo.getText().toString())+"");
			}
			paramters.put("marketNO", userRecord.getMarketNo() != null ? userRecord.getMarketNo() + "" : "");
			paramters.put("phoneNO", userRecord.getPhoneNo() != null ? userRecord.getPhoneNo() + "" : "");
			LogUtil.e(TAG, "data.getPhoneNo() = " + userRecord.getPhoneNo());
			if(userRecord.getUserName() != null){
				// Encodes with the platform default charset and decodes as UTF-8, which on Android
				// returns the same text.
				paramters.put("nickName", new String(userRecord.getUserName().getBytes(),"UTF-8"));
			}
			// TextUtils.isEmpty covers both null and "", so headPic is sent only when step one's
			// upload stored a path.
			if(!TextUtils.isEmpty(userRecord.getHeadPic())){
				paramters.put("headPic", new String(userRecord.getHeadPic().getBytes(), "UTF-8"));
			}
			paramters.put("sex", userRecord.getSex() != null ? userRecord.getSex() + "" : "");
			paramters.put("maritalStatus", userRecord.getMaritalStatus() != null ? userRecord.getMaritalStatus() + "" : "");
			paramters.put("positionId", userRecord.getWorkingPistonId() != null ? userRecord.getWorkingPistonId() + "" : "");
			if(userRecord.getWorkingPiston() != null){
				paramters.put("position", new String(userRecord.getWorkingPiston().getBytes(), "UTF-8"));
			}
			// The birthday is already a "year-month-day" string built by the date listener, so it
			// is sent without encoding.
			paramters.put("birthday", userRecord.getBirthday() != null ? userRecord.getBirthday() : "");
			paramters.put("shengXiao", userRecord.getShengXiao() != null ? new String(userRecord.getShengXiao().getBytes(), "UTF-8") : "");
			paramters.put("xingZuo", userRecord.getXingZuo() != null ? new String(userRecord.getXingZuo().getBytes(), "UTF-8") : "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ObjectCallback<String> objectCallback = new ObjectCallback<String>(new TypeToken<String>(){}.getType()) {

			@Override
			public void onSuccess(String data1) {
				// On success the progress dialog closes and this step is replaced by home.
				dialog.dismiss();
				HomeActivity.actionStart(PersonalNetworkInfoActivity2.this);
				finish();
			}

			@Override
			public void onFailure(String errorDesc) {
				// On failure the user stays on this step and sees the server's description.
				dialog.dismiss();
				Utils.showToast(errorDesc);
				LogUtil.e(TAG, errorDesc);
			}
		};
		HttpUtil.getInstance(this).sendRequest(null, "http://app.example/webapp/userNetworkInfo/updateUserNetworkInfo", paramters, objectCallback);
	}

	/**
	 * 跳转到当前界面
	 * @param context
	 */
	public static void actionStart(Context context){
		Intent intent = new Intent(context,PersonalNetworkInfoActivity2.class);
		context.startActivity(intent);
	}
	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.ll_groupsNo:
			showGroupDialog();
			break;
		case R.id.tv_select_birthday:
			if(dialogBirthday == null){
				dialogBirthday = new DateDialog(this);
				// Initial date shown in the picker; its month convention is whatever DateDialog
				// uses.
				dialogBirthday.setDate(2015, 3, 29);
				dialogBirthday.setBirthdayListener(new DateDialog.OnBirthListener() {
					@Override
					public void onClick(String year, String month, String day) {
						// Joins the picker values without padding; for example "1990", "5", "12"
						// gives "1990-5-12".
						final String birthday = new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
						ToastUtil.showToast(PersonalNetworkInfoActivity2.this, birthday);
						// Both values are derived from the joined string, then shown and cached,
						// so they stay consistent with the birthday.
						String zodica = DateUtil.getZodica(birthday);
						String constellation = DateUtil.getConstellation(birthday);
						tv_select_birthday.setText(birthday);
						tv_sheng_xiao.setText(zodica);//生肖
						tv_constellation.setText(constellation);//星座

						// The draft is read again on every pick, so fields written by step one and
						// earlier picks are kept.
						UserRecord data = (UserRecord) CacheUtils.getData(PersonalNetworkInfoActivity2.this, "after_register_fill_network_info.data");
						if(data == null){
							data = new UserRecord();
						}
						data.setBirthday(birthday);
						data.setShengXiao(zodica);
						data.setXingZuo(constellation);
						CacheUtils.setData(PersonalNetworkInfoActivity2.this,data,"after_register_fill_network_info.data");
					}

				});
			}
			dialogBirthday.show();
			break;

		default:
			break;
		}
	}

	private void showGroupDialog() {
		// Inflated once; later calls only show it again.
		if(dialogGroup == null){
			View v = View.inflate(mContext, R.layout.dialog_choose_group, null);
			dialogGroup = new Dialog(mContext, R.style.transparentFrameWindowStyle);
			dialogGroup.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ll_group_gold = (LinearLayout) v.findViewById(R.id.ll_group_gold);
			ll_group_white = (LinearLayout) v.findViewById(R.id.ll_group_white);
			ll_group_gray = (LinearLayout) v.findViewById(R.id.ll_group_gray);
			ll_group_blue = (LinearLayout) v.findViewById(R.id.ll_group_blue);
			ll_group_pink = (LinearLayout) v.findViewById(R.id.ll_group_pink);
			ll_group_green = (LinearLayout) v.findViewById(R.id.ll_group_green);
			ll_group_black = (LinearLayout) v.findViewById(R.id.ll_group_black);
			// One listener serves all seven rows and tells them apart by view id.
			GroupListener groupListener = new GroupListener();
			ll_group_gold.setOnClickListener(groupListener);
			ll_group_white.setOnClickListener(groupListener);
			ll_group_gray.setOnClickListener(groupListener);
			ll_group_blue.setOnClickListener(groupListener);
			ll_group_pink.setOnClickListener(groupListener);
			ll_group_green.setOnClickListener(groupListener);
			ll_group_black.setOnClickListener(groupListener);
		}
		dialogGroup.show();
	}

	/**
	 * Each row writes a string resource into tv_groupsNo; nextStep and skip turn that text back
	 * into a number with ParseGroupId.parseGroupName.
	 */
	private class GroupListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_group_gold:
				tv_groupsNo.setText(R.string.text_group_gold);
				break;
			case R.id.ll_group_white:
				tv_groupsNo.setText(R.string.text_group_white);
				break;
			case R.id.ll_group_gray:
				tv_groupsNo.setText(R.string.text_group_gray);
				break;
			case R.id.ll_group_blue:
				tv_groupsNo.setText(R.string.text_group_blue);
				break;
			case R.id.ll_group_pink:
				tv_groupsNo.setText(R.string.text_group_pink);
				break;
			case R.id.ll_group_green:
				tv_groupsNo.setText(R.string.text_group_green);
				break;
			case R.id.ll_group_black:
				tv_groupsNo.setText(R.string.text_group_black);
				break;
			default:
				break;
			}
			// Runs after every click, including the default branch, so any tap on a row closes the
			// dialog.
			dialogGroup.dismiss();
		}
	}

}
