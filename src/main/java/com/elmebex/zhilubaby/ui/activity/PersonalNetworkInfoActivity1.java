/*
 * Runs the first step of a post-registration profile form, where the user enters a nickname, picks
 * a work city and sets a head picture. The screens share one draft UserRecord cached under
 * "after_register_fill_network_info.data": nextStep, onEvent, initData and the upload handler each
 * read the draft, create a new one if none is cached, change it, and (except initData) write it
 * back. The picture path runs from onActivityResult (request code 1 or 4) to startPhotoZoom, then
 * back to onActivityResult with code 6, then to onImageChange for upload, and finally to handler,
 * which shows the image and records its path. nextStep saves the draft and opens step two. skip
 * posts the known fields to the server and opens the home screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.enums.FileType;
import com.elmebex.zhilubaby.file.UploadFileUtil;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration2;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.SDCardUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.StringUtil;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.SelectPhotoModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PersonalNetworkInfoActivity1 extends BaseActivity {
	private static final String TAG = "PersonalNetworkInfoActivity1";
	private Context mContext;
	private TitleLayout3 tl_title;
	private EditText et_nick;  //昵称
	private EditText et_location; //工作地区

	private static final int REQUEST_CODE_SELECT_PICTURE = 0x00000000;
	private ImageView iv_head_pic;



	/**
	 * Default city used by nextStep until onEvent replaces it together with cityCode.
	 */
	private String cityName = "西安市";

	private Integer cityCode = 297;

	private String headUrl = "";

	private String nickName = "";

	ProgressDialog dialog;
	
	private String industryName = "";

	private Integer industryCode = 0;

	private Integer industryParentCode = 0;


	/**
	 * Preference store holding the camera output path under "crem_imag_file", which is read in
	 * request code 1.
	 */
	private SharePreUtil mSdUtil = SharePreUtil.getInstance();

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_personal_network_info1);
		// Registration here is paired with unregister in onDestroy, so onEvent(City1) only
		// receives city choices while this screen exists.
		EventBus.getDefault().register(this);
		tl_title = (TitleLayout3) findViewById(R.id.tl_title);
		tl_title.setTitle("个人网络信息");

		et_nick = (EditText) findViewById(R.id.et_nick);
		et_location = (EditText) findViewById(R.id.et_location);
		iv_head_pic = (ImageView) findViewById(R.id.iv_head_pic);

		// One progress dialog, reused on every call to skip and closed by both request callbacks.
		dialog = new ProgressDialog(this);
	}
	
	/** 选择上传图片 */
	public void selectImage(View v) {
		// mContext is only assigned in initData, so this depends on initData having run first.
		new SelectPhotoModel(mContext, 1);
	}

	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Cancelled or failed results are ignored for every request code.
        if(resultCode == RESULT_OK){
			switch (requestCode){
				case 1://拍照
					String fileName = (String) mSdUtil.get("crem_imag_file", "");
					if(fileName == null){
						Utils.showToast("图片已经损坏,请重新选择!");
					}
					File file = new File(fileName);

					// The camera and gallery branches both require an existing, non-empty file
					// before cropping; a zero-length file only shows the toast.
					if(file != null && file.exists() && file.length() > 0){
						Uri uri = Uri.fromFile(file);
						startPhotoZoom(((Activity)mContext), uri);
					}else{
						Utils.showToast("图片已经损坏,请重新选择!");
					}
					break;
				case 4:
					// Only the first path in the returned list is used; a null or empty list does
					// nothing.
					List<String> photolist = data.getStringArrayListExtra("photolist");
					if(photolist != null && !photolist.isEmpty()){
						File tempPic = new File(photolist.get(0));
						if(tempPic != null && tempPic.exists() && tempPic.length() > 0){
							Uri uri = Uri.fromFile(tempPic);
							startPhotoZoom(((Activity)mContext), uri);
						}else{
							Utils.showToast("图片已经损坏,请重新选择!");
						}
					}
					break;
				case 6:
					// The crop was started with return-data true, so the cropped bitmap comes back
					// inline in the "data" extra; it is written to storage to get a path for
					// upload, then recycled since nothing else uses it.
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null && extras.getParcelable("data") != null) {
							Bitmap photo = extras.getParcelable("data");
							String path = SDCardUtils.saveToSdCardByBitMap(photo);
							onImageChange(path);
							photo.recycle();
						}
					}
					break;

			}
        }
    }

	/**
	 * 设置图片请求的地址以及大小
	 * @param activity
	 * @param uri
	 */
	public void startPhotoZoom(Activity activity,Uri uri){
		// Crop request; its result returns to onActivityResult as request code 6.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// aspectX aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// A 120 by 120 output, which matches the 1:1 aspect set above.
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);

		// The result goes to whichever activity is passed; callers here pass this activity through
		// mContext.
		activity.startActivityForResult(intent, 6);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 下一步 */
	public void nextStep(View v){
		// Loads the draft, or starts a fresh one on the first visit, so earlier values such as the
		// head picture are kept.
		UserRecord networkInfo = (UserRecord) CacheUtils.getData(this,"after_register_fill_network_info.data");
		if(networkInfo == null){
			networkInfo = new UserRecord();
		}
		// With an empty nickname nothing is saved and the screen stays open.
		if(checkNickName()){
			networkInfo.setUserName(et_nick.getText().toString().trim());
			// Industry and city come from the instance fields; the city is the default pair unless
			// a City1 event has replaced it.
			networkInfo.setIndustry(industryName);
			networkInfo.setIndustryId(industryCode);
			networkInfo.setIndustryParentId(industryParentCode);
			networkInfo.setWorkingPistonId(cityCode);
			networkInfo.setWorkingPiston(cityName);
			CacheUtils.setData(this, networkInfo,"after_register_fill_network_info.data");
			// Step two is started before finish(), so Back from step two does not return here.
			PersonalNetworkInfoActivity2.actionStart(this);
			finish();
		}else{
			return;
		}
	}

	private boolean checkNickName() {
		boolean result = true;
		// Trimming makes a nickname made only of spaces count as empty: "  " becomes "" and shows
		// the toast.
		String nickName = et_nick.getText().toString().trim();
		if(StringUtil.isEmpty(nickName)){
			ToastUtil.showToast(mContext, "请输入昵称");
			result = false;
		}
		return result;
	}

	/** 跳过 */
	public void skip(View v){
		dialog.setMessage("请稍后...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		UserRecord networkInfo = (UserRecord) CacheUtils.getData(this,"after_register_fill_network_info.data");
		if(networkInfo == null){
			networkInfo = new UserRecord();
		}
		Map<String, String> paramters = new HashMap<String, String>();
		try {
			// Missing values are sent as empty strings rather than left out; only "position" is
			// left out when absent.
			paramters.put("marketNO", networkInfo.getMarketNo() != null ? networkInfo.getMarketNo() + "" : "");
			paramters.put("phoneNO", networkInfo.getPhoneNo() != null ? networkInfo.getPhoneNo() + "" : "");
			LogUtil.e(TAG, "data.getPhoneNo() = " + networkInfo.getPhoneNo());
			// Encodes with the platform default charset and decodes as UTF-8; on Android the
			// default is UTF-8, so the text passes through unchanged.
			paramters.put("nickName", new String(et_nick.getText().toString().trim().getBytes(),"UTF-8"));
			// The head picture URL is the path the upload handler stores.
			paramters.put("headPic", new String(headPicPath.getBytes(), "UTF-8"));
			paramters.put("sex", networkInfo.getSex() != null ? networkInfo.getSex() + "" : "");
			paramters.put("maritalStatus", networkInfo.getMaritalStatus() != null ? networkInfo.getMaritalStatus() + "" : "");
			paramters.put("positionId", networkInfo.getWorkingPistonId() != null ? networkInfo.getWorkingPistonId() + "" : "");
			if(networkInfo.getWorkingPiston() != null){
				paramters.put("position", new String(networkInfo.getWorkingPiston().getBytes(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ObjectCallback<String> objectCallback = new ObjectCallback<String>(new TypeToken<String>(){}.getType()) {

			@Override
			public void onSuccess(String data) {
				// On success the draft is deleted, so a later registration starts empty, and the
				// screen is replaced by home.
				CacheUtils.deleData(PersonalNetworkInfoActivity1.this, "after_register_fill_network_info.data");
				dialog.dismiss();
				HomeActivity.actionStart(PersonalNetworkInfoActivity1.this);
				finish();
			}

			@Override
			public void onFailure(String errorDesc) {
				// On failure the draft and this screen stay as they are, so the user can retry.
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
		Intent intent = new Intent(context,PersonalNetworkInfoActivity1.class);
		context.startActivity(intent);
	}

	/**
	 * 接收选择的城市的事件
	 */
	public void onEvent(City1 city){
		// The chosen city updates the field, the instance pair that nextStep uses, and the cached
		// draft at once.
		et_location.setText(city.getName());
		cityCode = city.getCityCode();
		cityName = city.getName();

		UserRecord data = (UserRecord) CacheUtils.getData(this, "after_register_fill_network_info.data");
		if(data == null){
			data = new UserRecord();
		}
		data.setWorkingPistonId(city.getCityCode());
		data.setWorkingPiston(city.getName());
		CacheUtils.setData(this,data,"after_register_fill_network_info.data");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * This random name is fixed once per activity instance.
	 */
	String objectName = UUID.randomUUID()+".pic";
	String headPicPath = "";

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.et_location: 
			SelectCityActivity.actionStart(PersonalNetworkInfoActivity1.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		// Sets the context that selectImage, checkNickName and onImageChange use.
		mContext = this;
		UserRecord networkInfo = (UserRecord) CacheUtils.getData(this,"after_register_fill_network_info.data");
		if(networkInfo == null){
			networkInfo = new UserRecord();
		}
		networkInfo.setWorkingPiston("西安市");
		networkInfo.setWorkingPistonId(297);
		// The located city only changes the field text; cityName and cityCode keep their defaults.
		DemoApplication app = DemoApplication.getInstance();
		MyPointMsg locationMsg = app.getPointMsg();
		if(locationMsg != null){
			et_location.setText(locationMsg.getCity());	
		}else{
			Utils.showToast("定位失败,正在重新定位...");
		}
	}

	@Override
	protected void initListener() {
		et_location.setOnClickListener(this);
	}

	private static final String endPoint="http://oss-cn-beijing.aliyuncs.com";

	/**
	 * 上传头像图片
	 * @param imagePath 本地图片路径
	 */
	public void onImageChange(final String imagePath) {
		// The success callback passes the path through handler in a Message instead of touching
		// views itself.
		UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE)
		.uploadPicture(imagePath)
		.setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {
			@Override
			public void onUploadSuccess(String path) {
				Message msg = new Message();
				msg.what = HEADER_PIC_UPLOAD_SUCCESS;
				msg.obj = path;
				handler.sendMessage(msg);
			}

			@Override
			public void onUploadFailure(int errorCount) {

			}
		});


	}

	/**
	 * Message code that handleMessage checks for.
	 */
	public final static byte HEADER_PIC_UPLOAD_SUCCESS = 102;

	/**
	 * Created during construction on the main thread, so the handler is bound to the main looper
	 * and handleMessage may update iv_head_pic.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == HEADER_PIC_UPLOAD_SUCCESS){
				String path = (String) msg.obj;
				// Read by skip as "headPic"; the path is also cached so step two's skip sends it
				// as well.
				headPicPath = path;
				ImageLoader.getInstance().displayImage(path, iv_head_pic, ImageLoaderConfiguration2.getDisplayImageOptions(PersonalNetworkInfoActivity1.this));
				UserRecord data = (UserRecord) CacheUtils.getData(PersonalNetworkInfoActivity1.this,
						"after_register_fill_network_info.data");
				if (data == null) {
					data = new UserRecord();
				}
				data.setHeadPic(path);
				CacheUtils.setData(PersonalNetworkInfoActivity1.this, data, "after_register_fill_network_info.data");
			}
		}
	};
}
