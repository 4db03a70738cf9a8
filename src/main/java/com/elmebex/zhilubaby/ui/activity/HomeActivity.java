/*
 * Hosts the main tabbed screen: five buttons switch one container between five fragments, and only
 * the first two are added at start while the rest are added on first selection. mTabBar and
 * mFragmentList are parallel lists indexed 0 to 4, and currentIndex names the fragment on show, so
 * the list order built in initData must match the index onTabChange gives each button id. A
 * broadcast receiver, registered in setView and released in onDestroy, refreshes the unread badge,
 * posts finished location fixes to the server, toggles the shadow tab's red dot and closes the
 * screen on exit.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.db.SqlDataBaseDao;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.FragmentUtils;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.fragment.ListModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragment;
import com.pelroria.commonlibrary.fragment.ModelFragmentUtils;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.imlibrary.ui.fragment.MsgFragment;
import com.pelroria.maplibrary.entity.MyPointMsg;
import com.pelroria.maplibrary.service.LocationService;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements BroadCastUtils.OnBroadcastReceiver {
	/** True while Home is in front: the message service then shows no notification. */
	public static boolean is_resume;

	/**
	 * Tab buttons in the order initView adds them; position i is the button for mFragmentList
	 * entry i.
	 */
	private List<Button> mTabBar = new ArrayList<Button>();
	/**
	 * Index of the fragment now shown; it starts at 0 because initData shows the slot-0 fragment
	 * in both user-type branches.
	 */
	private int currentIndex = 0;
	/**
	 * Index picked by the last onTabChange; a click from an id outside the switch leaves it
	 * unchanged, so nothing switches.
	 */
	private int index = 0;
	private MsgFragment mChatFragment;
	private ListModelFragment mWorkFragment, mPersonFragment, mWorkSpeFragment;
	private ModelFragment mShaDowFragment;
	private List<Fragment> mFragmentList;
	/**
	 * Time in milliseconds of the last back press; it is 0 at start, so the first press never
	 * exits.
	 */
	private long firstTime;
	private BroadCastUtils mBroadCastUtils;
	@GetView(R.id.id_chat_tips)
	private TextView msgTips;
	@GetView(R.id.id_shadow_tip)
	private TextView _ShadowTipView;
	@GetView(R.id.id_work)
	private Button mTabWork;
	@GetView(R.id.id_person)
	private Button mTabPerson;
	@GetView(R.id.id_chat)
	private Button mTabChat;
	@GetView(R.id.id_workplace)
	private Button mTabWorkPlace;
	@GetView(R.id.id_shadow)
	private Button mTabShadow;

	@Override
	protected void setView(Bundle stateBundle) {
		try {
			LocationService.start(mContext);
			// Fragments the manager already holds, such as ones restored after the activity is
			// recreated, are removed so they don't sit under the new ones initData adds to the
			// same container.
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (BaseUtils.isListNotEmpty(fragments)) {
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				for (Fragment fragment : fragments)
					trx.remove(fragment);
				trx.commit();
			}
			// Delivers the five registered actions to onReceive; the reference is kept so
			// onDestroy can unregister it.
			mBroadCastUtils = BroadCastUtils.getInstance(this).register(IMSession.ACTION, NoticeMsg.ACTION, "LOCATIONFINISH", "EXITACTION", "REDPOINT").setOnBroadcastReceiver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if the steps above threw, since their exception is only printed.
		setContentView(R.layout.activity_home);
	}

	@Override
	protected void initView() {
		// Fields must be injected before they go into mTabBar, or the list would hold nulls.
		Inject.init(this).initView();
		mTabBar.add(mTabWork);
		mTabBar.add(mTabPerson);
		mTabBar.add(mTabChat);
		mTabBar.add(mTabWorkPlace);
		mTabBar.add(mTabShadow);
	}

	@Override
	protected void initData() {
		mFragmentList = new ArrayList<>();
		mWorkFragment = (ListModelFragment) ModelFragmentUtils.init(ListModelFragment.class).put("FILENAMEMODE", R.raw.position_listmodel).put("page", "10").put("userId", String.valueOf(TbUserInfo.getUserId())).start();
		mPersonFragment = (ListModelFragment) ModelFragmentUtils.init(ListModelFragment.class).put("FILENAMEMODE", R.raw.personnel_listmodel).put("page", "10").put("userId", String.valueOf(TbUserInfo.getUserId())).start();
		mChatFragment = (MsgFragment) FragmentUtils.init(MsgFragment.class).start();
		mWorkSpeFragment = (ListModelFragment) ModelFragmentUtils.init(ListModelFragment.class).put("FILENAMEMODE", R.raw.workplace_listmodel).put("page", "10").put("userId", String.valueOf(TbUserInfo.getUserId())).start();
		mShaDowFragment = (ModelFragment) ModelFragmentUtils.init(ModelFragment.class).put("FILENAMEMODE", R.raw.shadow_model).start();
		// For user type 103302 the first two slots are swapped: slot 0 holds mPersonFragment and
		// is shown, the id_work button gets the person icon and "人才" label, and id_person gets the
		// position icon and "职位". Either way slot 0 is the visible fragment, matching currentIndex
		// 0.
		if (TbUserInfo.getUserTypeId().equals("103302")) {
			mFragmentList.add(mPersonFragment);
			mFragmentList.add(mWorkFragment);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_wrap, mWorkFragment).show(mPersonFragment).add(R.id.fragment_wrap, mPersonFragment).hide(mWorkFragment).commit();
			Utils.setTopDraw(R.drawable.btn_main_tab_position, mTabPerson);
			Utils.setTopDraw(R.drawable.btn_main_tab_person, mTabWork);
			mTabPerson.setText("职位");
			mTabWork.setText("人才");
		} else {
			mFragmentList.add(mWorkFragment);
			mFragmentList.add(mPersonFragment);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_wrap, mWorkFragment).add(R.id.fragment_wrap, mPersonFragment).hide(mPersonFragment).show(mWorkFragment).commit();
			Utils.setTopDraw(R.drawable.btn_main_tab_position, mTabWork);
			Utils.setTopDraw(R.drawable.btn_main_tab_person, mTabPerson);
			mTabPerson.setText("人才");
			mTabWork.setText("职位");
		}
		// Chat, workplace and shadow fragments are only listed here; onTabChange adds each one to
		// the container the first time its tab is picked.
		mFragmentList.add(mChatFragment);
		mFragmentList.add(mWorkSpeFragment);
		mFragmentList.add(mShaDowFragment);
	}

	@Override
	protected void onCreate() {
		// Builds a recorder, sets the microphone as its audio source and releases it at once,
		// before the base setup runs; nothing is recorded.
		MediaRecorder mr = new MediaRecorder();
		mr.setAudioSource(MediaRecorder.AudioSource.MIC);
		mr.release();
		super.onCreate();
	}

	@Override
	protected void setListener() {
		Utils.checkVersion(mContext, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		is_resume = false;

	}

	@Override
	protected void onResume() {
		super.onResume();
		is_resume = true;
		try {
			// Reapplies the selected state from currentIndex and reloads the unread count into
			// msgTips each time the screen comes back to the front.
			resetOtherTabs();
			mTabBar.get(currentIndex).setSelected(true);
			SqlDataBaseDao.queryUnread(msgTips);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onTabChange(View v) {
		// Example: with slot 0 showing, a tap on id_chat gives index 2, hides slot 0, adds slot 2
		// if it isn't added yet, shows it and sets currentIndex to 2. A tap on the tab already
		// showing only reselects its button.
		resetOtherTabs();
		v.setSelected(true);
		switch (v.getId()) {
			case R.id.id_work:
				index = 0;
				break;
			case R.id.id_person:
				index = 1;
				break;
			case R.id.id_chat:
				index = 2;
				break;
			case R.id.id_workplace:
				index = 3;
				break;
			case R.id.id_shadow:
				index = 4;
				break;
			default:
				break;
		}
		if (currentIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			// HideFragement
			trx.hide(mFragmentList.get(currentIndex));
			// IsAddAjudgeFragment
			if (!mFragmentList.get(index).isAdded()) {
				trx.add(R.id.fragment_wrap, mFragmentList.get(index));
			}
			// ShowNewFragment
			trx.show(mFragmentList.get(index)).commit();
		}
		// Set after the transaction, because the hide step needs the old index.
		currentIndex = index;
	}

	private void resetOtherTabs() {
		for (int i = 0; i < mTabBar.size(); i++) {
			mTabBar.get(i).setSelected(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Exits only when two presses come within 2000 ms: a press at 10000 after one at 8500
		// passes (8500 + 2000 > 10000); otherwise a hint to press again is shown. firstTime is
		// updated on every press.
		if (firstTime + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			showToast("再按一次退出程序");
		}
		firstTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBroadCastUtils.unregisterReceiver();
	}

	@Override
	public void onReceive(Context context, Intent intent, String action) {
		try {
			// IM and notice broadcasts both just reload the unread count into msgTips.
			if (IMSession.ACTION.equals(action)) {
				SqlDataBaseDao.queryUnread(msgTips);
			} else if ("LOCATIONFINISH".equals(action)) {
				// A successful fix is posted as JSON with the user id, longitude and latitude, and
				// the response isn't read; a failed fix shows a hint to tap and locate again.
				boolean isErro = intent.getBooleanExtra("ISERROR", false);
				if (!isErro) {
					MyPointMsg _PointMsg = (MyPointMsg) intent.getSerializableExtra("POINTMSG");
					JSONObject param = new JSONObject();
					param.put("userInfoId", TbUserInfo.getUserId());
					param.put("longitude", _PointMsg.getLongitude());
					param.put("latitude", _PointMsg.getLatitude());
					HttpUtils.getInstance("http://203.0.113.10/example.webapp/orbit/orbitInfo").postJSON(param.toJSONString());
				} else {
					showToast("定位失败,点击重新定位...");
				}
			} else if ("EXITACTION".equals(action)) {
				// 注销
				finish();
			}
			else if (NoticeMsg.ACTION.equals(action)) {
				SqlDataBaseDao.queryUnread(msgTips);
			} else if ("IMCONFLICTCONN".equals(action)) {

			} else if ("EXITLOGINACTION".equals(action)) {
			} else if ("REDPOINT".equals(action)) {
				// The red dot on the shadow tab is shown unless isShow is false; a missing extra
				// counts as true.
				boolean isShow = intent.getBooleanExtra("isShow", true);
				if (isShow) {
					_ShadowTipView.setVisibility(View.VISIBLE);
				} else {
					_ShadowTipView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			// Any exception from a handler is only printed, so one bad broadcast doesn't end the
			// screen.
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share API as well, after the base handling.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/** Posted on the EventBus when the user logs out, for the home screens to close. */
	public static class ClosePage {
	}

	/** Opens this screen (the older screens' way to start it). */
	public static void actionStart(Context context) {
		context.startActivity(new Intent(context, HomeActivity.class));
	}
}
