/*
 * Backs a privacy-settings menu. It fetches the user's privacy settings on init and again on every
 * resume, and keeps the raw response body. Tapping the person or job row passes that body to the
 * next screen as the "privacy" extra. Because the request is asynchronous, a tap before the
 * response arrives passes the previous body, or null on first load. The job row is hidden for one
 * user type id.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;

public class Settings_privacy_Extend extends AbstractModelExtend {
	@GetTag("personprivacySettings")
	LabelTextView personprivacySettings;
	@GetTag("jobprivacySettings")
	LabelTextView jobprivacySettings;
	private String userType;
	/**
	 * Latest raw response body; each successful fetch overwrites it, and an error leaves it
	 * unchanged.
	 */
	private String privach_msg;

	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		// Binds the tagged rows here, because jobprivacySettings must exist before setVisibility
		// is called below.
		Inject.init(this).initTagClick(modelBaseView).initTagView(modelBaseView);
		JSONObject param = new JSONObject();
		param.put("userInfoId", TbUserInfo.getUserId());
		sendHttp(param.toJSONString(),
				"http://203.0.113.10/example.webapp/tactics/searchUserTactics", "正在加载中...", 0);
		userType = TbUserInfo.getUserTypeId();
		// Users whose type id is 103302 do not see the job row; click_job remains wired but cannot
		// be reached from the view.
		if (userType.equals("103302")) {
			jobprivacySettings.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean onResume() {
		JSONObject param = new JSONObject();
		param.put("userInfoId", TbUserInfo.getUserId());
		sendHttp(param.toJSONString(),
				"http://203.0.113.10/example.webapp/tactics/searchUserTactics", "正在加载中...", 0);
		return super.onResume();
	}

	@OnTagClick("personprivacySettings")
	public void click_person() {

		// The person screen gets the full response body unparsed, together with
		// person_privacy_model as its layout.
		ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("privacy", privach_msg)
				.putIntent("FILENAMEMODE", R.raw.person_privacy_model).start();
	}

	@OnTagClick("jobprivacySettings")
	public void click_job() {

		// The job screen is a ListModelActivity built from jobprivacy_listmodel, and it receives
		// the same response body as the person screen.
		ActivityUtils.init(mContext, ListModelActivity.class)
				.putIntent("privacy", privach_msg)
				.putIntent("FILENAMEMODE", R.raw.jobprivacy_listmodel).start();
	}

	/**
	 * No loading dialog is shown here. The callbacks match the request by its address, so only the
	 * settings lookup stores a result or shows the failure toast.
	 */
	public void sendHttp(String param, String Url, String notification, int position) {
		HttpUtils.getInstance(Url).postJSON(param)
				.setOnHttpListener(new OnHttpListener() {

					@Override
					public void onSuccess(String funtionName, String responseString, Object result) {
						if ("http://203.0.113.10/example.webapp/tactics/searchUserTactics".equals(funtionName)) {
							privach_msg = responseString;
						}
					}

					@Override
					public void onError(String funtionName, int errorCode, String message) {
						if ("http://203.0.113.10/example.webapp/tactics/searchUserTactics"
								.equals(funtionName)) {
							Toast.makeText(mContext, "设置初始化失败" + message,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

}
