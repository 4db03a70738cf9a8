/*
 * A searchable list for choosing a position. initActivity puts a save label in the top bar,
 * injects views, and reloads the list with a name filter after every edit of the filter text.
 * Tapping a row posts that row's object with the tag "position" and closes the screen. Save posts
 * the typed text with the tag "position_input" when it passes the length check, and otherwise
 * shows a toast.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 选择职业
 */
public class DynamicPositionExtend extends AbstractListModelExtend implements OnTopBarListener {

	@GetView(R.id.et_filter)
	EditText etFilter;

	@GetView(R.id.model_text)
	TextView tv_save;


	@Override
	public void initActivity(ListModelActivity _Activity) {
		super.initActivity(_Activity);
		MyTopBarView topBarView = _Activity.getTopBarView();
		topBarView.setOnTopbarListener(this);
		// The right-side layout must be in place before Inject runs, so that tv_save and the
		// @OnClick on R.id.model_text can find their view.
		topBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
		Inject.init(this).initView().initClick();
		tv_save.setText("保存");

		etFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When BaseUtils.isNotEmpty reports true, the typed text becomes a name filter;
				// otherwise "and 1 = 1" removes the filter.
				if (BaseUtils.isNotEmpty(etFilter.getText().toString())) {
					// 单引号转义，避免拼接进查询条件时被截断
					mListModelBaseView.putParam("where", "and name like '%" + etFilter.getText().toString().replace("'", "''") + "%'");
				} else {
					mListModelBaseView.putParam("where", "and 1 = 1");
				}
				// Reloads with the current where parameter after each edit. For example, typing
				// O'Neil sends "and name like '%O''Neil%'".
				mListModelBaseView.exec(true);
			}
		});
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		mListModelBaseView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3, Object obj) {
				// obj is the data of the tapped row; the screen closes right after the post.
				EventBus.getInstance().post(obj, "position");
				finish();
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
	 * Accepts text of 1 to 20 characters as counted by String.length(), which counts UTF-16 units,
	 * so a 20-character Chinese title passes.
	 */
	@OnClick(R.id.model_text)
	public void save() {
		// 动态发布职位
		if (BaseUtils.isNotEmpty(etFilter.getText().toString()) && etFilter.getText().toString().length() <= 20) {
			EventBus.getInstance().post(etFilter.getText().toString(), "position_input");
			finish();
		} else {
			BaseUtils.showToast("1-20个字符");
		}
	}
}
