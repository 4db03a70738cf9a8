/*
 * Shows the signed-in user's personal page: it reads a cached profile keyed by the user's phone
 * number, then fills in the avatar, nickname and sex icon, and sets a blurred copy of the avatar
 * as the header background. initData and initListener use views that initView finds, so initView
 * has to run before them. The resume and resume-store rows first look up the user's default resume
 * through VitaeUtils. If there is none, they offer a dialog whose confirm button opens the resume
 * editor. The feedback and delivery rows open their screens directly.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.VitaeUtils;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.NetWorkUserModel;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.MyFastBlur;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.widget.CircleImageView;
import com.elmebex.zhilubaby.widget.DialogClickEvent;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.MyDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ICMManageActivity extends BaseActivity{

	private LinearLayout tv_my_resume, tv_resume_store, ll_enterprise_feedback, ll_delivery;

	
	private RelativeLayout relativeLayout;
	private Account mUserInfo;
	private Context mContext;
	private Bitmap bitmapImage;  //网络上获取的图像
	private TextView mUserNameView;
	private CircleImageView mHeadView;
	private ImageView mSexView;
	private TitleLayout3 tl_title;
	
	public static void actionStart(Context context) {
		Intent intent = new Intent(context, ICMManageActivity.class);
		context.startActivity(intent);
	}
	
	
	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void sendRequestAndHandleMsg() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_icm_manage);
		
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		tl_title.setTitle(getResources().getString(R.string.main_tab_shadow_activity_personage));
		
		tv_my_resume = (LinearLayout) findViewById(R.id.tv_my_resume);
		tv_resume_store = (LinearLayout) findViewById(R.id.tv_resume_store);
		ll_enterprise_feedback = (LinearLayout) findViewById(R.id.ll_enterprise_feedback);
		ll_delivery = (LinearLayout) findViewById(R.id.ll_delivery);
		mHeadView = (CircleImageView)findViewById(R.id.iv_head_pic);
		mUserNameView = (TextView) findViewById(R.id.tv_nick_name);
		mSexView = (ImageView) findViewById(R.id.iv_sex);
		
		relativeLayout = (RelativeLayout) findViewById(R.id.ICMM_background);	
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// Kept so that the click handlers and the anonymous callbacks and dialog listeners can
		// start activities from this screen.
		mContext = this;
		
		// The cache key is the fixed prefix, then the current phone number, then ".data", so each
		// account reads its own saved profile.
		NetWorkUserModel mUserInfo = (NetWorkUserModel) CacheUtils.getData(
				ICMManageActivity.this, "after_register_fill_network_info.data"
						+ MyApp.getUserPhone() + ".data");			
		
		// With no cached profile, an empty model stands in, so the getters below are called on an
		// object and not on null.
		if(mUserInfo == null){
			mUserInfo = new NetWorkUserModel();
		}
		
		// The head-pic field can hold several semicolon-separated entries, and only the first one
		// is used as the avatar.
		List<String> heads = StringUtil.splitSemicolon(mUserInfo.getHeadPic());
		if(heads.size() != 0){
			ImgLoadUtils.setImage(mHeadView, heads.get(0).toString(),
					R.drawable.default_useravatar, R.drawable.default_useravatar);
		}else{
			mHeadView.setImageResource(R.drawable.default_useravatar);
		}
		
		if(heads.size() != 0){
			// The blur needs an actual Bitmap and not just a loaded view. The code checks the
			// image loader's memory cache under the trimmed URL, then decodes the disk-cached file
			// if one exists.
			bitmapImage = ImageLoader.getInstance().getMemoryCache().get(heads.get(0).toString().trim());
			if(bitmapImage == null){
				// the image may not be in the disk cache yet
				File cachedFile = ImageLoader.getInstance().getDiskCache().get(heads.get(0).toString().trim());
				if(cachedFile != null)
				bitmapImage = BitmapFactory.decodeFile(cachedFile.toString());
			}
		}else{
			bitmapImage = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_useravatar)).getBitmap();
		}
		
		// If both caches miss, for example on a first visit before the download finishes, the
		// bundled default avatar is used instead, so the blur always gets a bitmap.
		if(bitmapImage == null){
			bitmapImage = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_useravatar)).getBitmap();
		}

		
		// Blurs with radius 10. The result is wrapped as a drawable and becomes the layout
		// background.
		Bitmap blurredImage = MyFastBlur.doBlur(bitmapImage, 10, false);
		if(bitmapImage == null){
			bitmapImage = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_useravatar)).getBitmap();
		}
		BitmapDrawable bmpDraw = new BitmapDrawable(blurredImage);
		relativeLayout.setBackground(bmpDraw);
		
		// A null sex or a sex of 0 shows the male icon. Any other value, such as 1, shows the
		// female icon.
		int icon = (mUserInfo.getSex() != null && mUserInfo.getSex() != 0) ? R.drawable.ic_female
				: R.drawable.ic_male;
		mSexView.setImageResource(icon);
		mUserNameView.setText(mUserInfo.getNickName());
	}

	@Override
	protected void initListener() {
		tv_my_resume.setOnClickListener(this);
		tv_resume_store.setOnClickListener(this);
		ll_enterprise_feedback.setOnClickListener(this);
		ll_delivery.setOnClickListener(this);
	}

	@Override
	protected void processClick(View v) {
		
		switch(v.getId()){
		case R.id.tv_archive:
			EnterpriseArchivesActivity.actionStart(mContext, Long.valueOf(15129316776L));
			break;
		case R.id.tv_my_resume:
			// Both outcomes of the lookup are handled. A non-null return value opens the resume
			// detail at once. The callback opens it when it receives a record, and on null it asks
			// whether to create a personal resume, warning that an enterprise archive can't be
			// created afterwards.
			UserRecord temp_UserRsp = VitaeUtils.getDefUserRecordMsg(ICMManageActivity.this, new VitaeUtils.OnQueryDefRecordCallback() {
				@Override
				public boolean onCallback(UserRecord responseInfo) {
					if(responseInfo != null){
						TalentDetailActivity.actionStart(mContext,responseInfo.getResumesCode(),1);
					}else{
						DialogUtils.showMsgDialog(mContext, "提示", "您是否要创建个人简历?\n创建后将不能创建企业档案", "确定", new DialogClickEvent() {
							@Override
							public void onClick(MyDialog.Builder builder, Dialog dialog,
									String btnText) {
									EditResumeActivity.actionStart(mContext);
									dialog.dismiss();
							}
						});
					}
					// The callback returns false in every branch.
					return false;
				}
			});
			
			if(temp_UserRsp != null){
				TalentDetailActivity.actionStart(mContext,temp_UserRsp.getResumesCode(),1);
			}			
			break;
		case R.id.tv_resume_store:
			// Same lookup as for the resume row, but a found record leads to the resume store
			// instead of the resume detail.
			UserRecord temp_UserRsp1 = VitaeUtils.getDefUserRecordMsg(ICMManageActivity.this, new VitaeUtils.OnQueryDefRecordCallback() {
				@Override
				public boolean onCallback(UserRecord responseInfo) {
					if(responseInfo != null){
						ResumeStoreActivity.actionStart(mContext);					
					}else{
						DialogUtils.showMsgDialog(mContext, "提示", "您是否要创建个人简历?\n创建后将不能创建企业档案", "确定", new DialogClickEvent() {
							@Override
							public void onClick(MyDialog.Builder builder, Dialog dialog,
									String btnText) {
									EditResumeActivity.actionStart(mContext);
									dialog.dismiss();
							}
						});
					}
					return false;
				}
			});
			
			if(temp_UserRsp1 != null){
				ResumeStoreActivity.actionStart(mContext);
			}

			break;
		case R.id.ll_enterprise_feedback:
			EnterpriseFeedbackActivity.actionStart(mContext);
			break;
		case R.id.ll_delivery:
			PostedResumeActivity.actionStart(mContext);
			break;
		}
	}

	
}
