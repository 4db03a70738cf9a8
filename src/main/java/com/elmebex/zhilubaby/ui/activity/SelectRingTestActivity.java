package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.SelectRingAdapter;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 
* @Description: 新消息提醒
*
*/
public class SelectRingTestActivity extends BaseActivity {

	/**
	 * Title bar whose right-hand text acts as the save button.
	 */
	TitleLayout5 title;
	ListView ring_lv;
	private Context mContext;
	/**
	 * Preference store holding the chosen row index under the key "ring"; initData assigns it, and
	 * the save handler reads it back.
	 */
	SharePreUtil shareUtil;
	private SelectRingAdapter mAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_select_ring);

		title = (TitleLayout5) findViewById(R.id.tl_title);
		ring_lv = (ListView) findViewById(R.id.ring_lv);
	}

	@Override
	protected void initListener() {
		ring_lv.setOnItemClickListener(mOnItemClickListener);
		
		title.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			
			@Override
			public void onRightTextClick() {
				// Only a real checked row is stored. With INVALID_POSITION the previous value
				// stays, but the success toast still shows and the screen closes.
				int checked = ring_lv.getCheckedItemPosition();
				if (checked != ListView.INVALID_POSITION) {
					shareUtil.put("ring", checked);
				}
				Toast.makeText(SelectRingTestActivity.this, "提示音保存成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SelectRingAdapter.ViewHolder mHolder = new SelectRingAdapter.ViewHolder(
					parent);
			mHolder.iv.setClickable(false);
			// The adapter's map marks the selected row; clearing it first keeps at most one entry
			// flagged true before the list redraws.
			mAdapter.map.clear();
			mAdapter.map.put(Integer.valueOf(position), true);

			mAdapter.notifyDataSetChanged();
			
			// Row 0 is the app's own sound; row n (n ≥ 1) maps to system notification ringtone n -
			// 1.
			if (position != 0) {
				try {
					RingtoneManager rm = new RingtoneManager(SelectRingTestActivity.this);
					rm.setType(RingtoneManager.TYPE_NOTIFICATION);
					// getCursor loads the notification ringtone list that getRingtone(position -
					// 1) indexes into. For example, tapping row 3 plays the third system
					// notification sound.
					rm.getCursor();
					Ringtone ringtone = rm.getRingtone(position - 1);
					ringtone.play();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (position == 0) {
				//选择默认提示音
				Uri defaultUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notify);
				// This replaces the system default notification sound with the app's raw resource
				// as soon as row 0 is tapped, before the user presses save.
				RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION, defaultUri);
				Ringtone ringtone = RingtoneManager.getRingtone(SelectRingTestActivity.this, defaultUri);
				ringtone.play();
			}
		}
	};

	@Override
	protected void initData() {
		mContext = this;
		title.setTitle(R.string.new_message_notify);
		title.setRightText("保存");
		shareUtil = SharePreUtil.getInstance();
		// The saved "ring" index, or 0 when none has been saved, is passed to the adapter as the
		// initially selected row.
		mAdapter = new SelectRingAdapter(this, (Integer)shareUtil.get("ring", 0));
		ring_lv.setAdapter(mAdapter);
		// Single-choice mode lets getCheckedItemPosition in the save handler report the tapped
		// row.
		ring_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE); 
	}
	
	@Override
	protected void processClick(View v) {
		
	}

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, SelectRingTestActivity.class);
		context.startActivity(intent);
	}

}
