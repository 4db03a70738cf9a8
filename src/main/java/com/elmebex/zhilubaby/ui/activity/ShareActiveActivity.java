/*
 * Shows a read-only preview of an activity post, passed in the launching intent under
 * "activityModel", with a title bar whose right text reads share. initData reads the extra and
 * bindData fills the sex icon, nickname, body text and images; if the extra is missing, a toast is
 * shown and the layout keeps its defaults. Images appear only for message types 2 and 3: several
 * semicolon-separated URLs go to a grid, and a single one goes to one ImageView loaded through
 * Universal Image Loader.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ActiveDetailsPicAdapter;
import com.elmebex.zhilubaby.bean.ActivityModel;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.util.StringUtils;

import java.util.Map;

public class ShareActiveActivity extends BaseActivity {

	private static final String TAG = ShareActiveActivity.class.getSimpleName();

	private TitleLayout5 tl_layout;
	private EditText et_input;
	private TextView tv_name;
	private ImageView iv_sex;
	private ImageView iv_image;
	private TextView tv_body;
	private GridView gridView;

	private Context mContext;
	private ActiveDetailsPicAdapter activeDetailsPicAdapter;
	private ActivityModel activityModel;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_share_active_to_contact);
		tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle("分享到联系人");
		tl_layout.setRightText("分享");
		et_input = (EditText) findViewById(R.id.et_input);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_body = (TextView) findViewById(R.id.tv_body);
		gridView = (GridView) findViewById(R.id.gv_pics);
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void initData() {
		mContext = this;
		// A transparent selector removes the default highlight when a grid cell is tapped.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The cast expects the ActivityModel put by actionStart; any other Serializable under this
		// key would throw ClassCastException.
		activityModel = (ActivityModel) getIntent().getSerializableExtra(
				"activityModel");
		bindData();
	}

	private void bindData() {
		if (activityModel == null) {
			ToastUtil.showToast(mContext, "参数异常！");
		} else {
			// A null sex leaves the layout's default icon.
			if (activityModel.getSex() != null) {
				int sex = activityModel.getSex(); // 性别(0男,1女)
				if (sex == 0) {
					iv_sex.setImageResource(R.drawable.ic_male);
				} else {
					iv_sex.setImageResource(R.drawable.ic_female);
				}
			}
			if (activityModel.getNickName() != null) {
				tv_name.setText(activityModel.getNickName()); // 呢称  
			}
			// Types 2 and 3 show the body and images, type 4 shows the body only, and any other
			// type hides both image views.
			int msgType = activityModel.getMsgType();
			if (msgType == 2 || msgType == 3) {
				if (activityModel.getMainBody() != null) {
					tv_body.setText(activityModel.getMainBody()); // 内容
				}
				String imgsString = activityModel.getResourceUrl();
				if(!StringUtils.isEmpty(imgsString)){
					// Example: "a.jpg;b.jpg" splits into 2 entries and fills the grid; "a.jpg" or
					// "a.jpg;" gives 1 entry, because split drops trailing empty strings, and uses
					// the single ImageView.
					String[] resources = imgsString.split(";");
					if (resources.length > 1) {
						iv_image.setVisibility(View.GONE);
						gridView.setVisibility(View.VISIBLE);
						activeDetailsPicAdapter = new ActiveDetailsPicAdapter(mContext,
								resources);
						gridView.setAdapter(activeDetailsPicAdapter);
					} else {
						iv_image.setVisibility(View.VISIBLE);
						gridView.setVisibility(View.GONE);
						ImageLoader.getInstance().displayImage(resources[0], iv_image);
					}
				}
			}else if(msgType==4){
				if (activityModel.getMainBody() != null) {
					tv_body.setText(activityModel.getMainBody()); // 内容
				}
				String resourceUrl = activityModel.getResourceUrl();
				if(!StringUtils.isEmpty(resourceUrl)){
					// 暂不处理
				}
			}else{
				// Both image views are hidden so that no image area shows for text-only types.
				gridView.setVisibility(View.GONE);
				iv_image.setVisibility(View.GONE);
				if (activityModel.getMainBody() != null) {
					tv_body.setText(activityModel.getMainBody()); // 内容
				}
			}
		}
	}

	@Override
	protected void initListener() {
		tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {

			@Override
			public void onRightTextClick() {

			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	@Override
	protected void sendRequestAndHandleMsg() {

	}

	@Override
	protected void processClick(View v) {
		v.getId();
	}

	/**
	 * The model must be Serializable, since initData reads it back with getSerializableExtra under
	 * the same key.
	 */
	public static void actionStart(Context context, ActivityModel activityModel) {
		Intent intent = new Intent(context, ShareActiveActivity.class);
		intent.putExtra("activityModel", activityModel);
		context.startActivity(intent);
	}

}
