/*
 * Shows a titled screen with one text field and a next button, and opens EditResumeBasicActivity
 * when the button is clicked. initView looks up the views, initData puts the title on the bar
 * found there, and initListener sends the button's clicks to this activity. The two actionStart
 * overloads open this screen; the second also attaches a UserRecord under the key "userRecord".
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;

import java.util.Map;

public class EditSpiritActivity extends BaseActivity {
	private EditText et_achives_name;
	private Button bt_next;
	private TitleLayout6 tl_title;
	private UserRecord userRecord;
	private Context mContext;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_achives_name);
		tl_title = (TitleLayout6) findViewById(R.id.tl_title);
		et_achives_name = (EditText) findViewById(R.id.et_achives_name);
		bt_next = (Button) findViewById(R.id.bt_next);
	}

	@Override
	protected void initData() {
		mContext = this;
		// Uses tl_title from initView, so initView must have run before this line or it throws a
		// NullPointerException.
		tl_title.setTitle(R.string.text_spirit);
	}

	@Override
	protected void initListener() {
		// The activity itself is the listener, so the click reaches its own handler and is
		// dispatched by view id.
		bt_next.setOnClickListener(this);
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// check returns true in every case, so each click on next opens the next screen.
			if(check()){
				if(userRecord == null){
					userRecord = new UserRecord();
				}
				EditResumeBasicActivity.actionStart(mContext);
			}
			break;
		default:
			break;
		}
	}

	private boolean check() {
		return true;
	}
	
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, EditSpiritActivity.class);
		context.startActivity(intent);
	}
	
	public static void actionStart(Context context, UserRecord userRecord) {
		Intent intent = new Intent(context, EditSpiritActivity.class);
		intent.putExtra("userRecord", userRecord);
		context.startActivity(intent);
	}
}
