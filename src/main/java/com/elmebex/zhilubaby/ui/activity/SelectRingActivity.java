/*
 * Lets the user pick a notification sound from a single-choice list, plays it on tap, and saves
 * the checked row position under the key "ring". initData builds the adapter from the saved
 * position and setListener attaches the tap handler. Row 0 is the app's own sound, and any other
 * row maps to system notification sound position minus one.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.SelectRingAdapter;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class SelectRingActivity extends BaseActivity {

	private SelectRingAdapter mAdapter;
	@GetView(R.id.topbarview)
	MyTopBarView mTopBarView;
	@GetView(R.id.ring_lv)
	ListView ring_lv;
	@GetView(R.id.model_text)
	TextView tv_save;
	/**
	 * Obtained in initData; save and the adapter setup both depend on it.
	 */
	SharePreUtil shareUtil;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_select_ring);
		mTopBarView = (MyTopBarView) findViewById(R.id.topbarview);
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		mTopBarView.setTitle("选择声音");
		Inject.init(this).initView().initClick();
		tv_save.setText("保存");
	}

	@OnClick(R.id.model_text)
	public void save() {
		// With nothing checked the saved value stays as it was, but the success toast is still
		// shown.
		int checked = ring_lv.getCheckedItemPosition();
		if (checked != ListView.INVALID_POSITION) {
			shareUtil.put("ring", checked);
		}
		BaseUtils.showToast("提示音保存成功");
		finish();
	}

	@Override
	protected void initData() {
		mContext = this;
		shareUtil = SharePreUtil.getInstance();
		// The stored position defaults to 0, which is the app's own sound.
		mAdapter = new SelectRingAdapter(this, (Integer) shareUtil.get("ring", 0));
		ring_lv.setAdapter(mAdapter);
		ring_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	protected void setView(Bundle stateBundle) {

	}

	@Override
	protected void setListener() {
		ring_lv.setOnItemClickListener(mOnItemClickListener);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 禁用iv的操作
			SelectRingAdapter.ViewHolder mHolder = new SelectRingAdapter.ViewHolder(parent);
			mHolder.iv.setClickable(false);

			// Clearing before the put leaves exactly one row marked in the adapter's map.
			mAdapter.map.clear();
			mAdapter.map.put(position, true);
			mAdapter.notifyDataSetChanged();
			if (position != 0) {
				try {
					RingtoneManager rm = new RingtoneManager(SelectRingActivity.this);
					rm.setType(RingtoneManager.TYPE_NOTIFICATION); // 系统提示音
					rm.getCursor();
					// Row n plays system notification sound n-1; any failure, such as a missing
					// index, is printed and skipped.
					rm.getRingtone(position - 1).play();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 设置默认铃声
			if (position == 0) {
				// 播放自定义的
				Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notify);
				// Row 0 also sets the app's raw resource as the device's default notification
				// sound, not only a preview.
				RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION, uri);
				Ringtone rt = RingtoneManager.getRingtone(SelectRingActivity.this, uri);
				rt.play();
			}
		}
	};
}
