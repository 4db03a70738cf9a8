/*
 * Lets the user attach a video introduction with a short description to the resume, which is kept
 * in a per-user local file. A video arrives from the picker result, from a result carrying a
 * content Uri, or from an EventBus event. Each route that yields a file path sets up the player
 * and generates a local frame image, and keeps that frame's path as the thumbnail's tag.
 * Confirming uploads the frame first and then the video, with the steps chained through the
 * handler. Only when both uploads succeed are the URLs and the description written to the file and
 * the screen finished. Deleting clears the same fields and rewrites the file at once.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.util.FileUtils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.commonlibrary.view.modelview.nodeview.ShotVcr;
import com.pelroria.imlibrary.view.video.ImageGridActivity;

/**
 * @function:编辑个人简历--视频简介
 * 
 */

public class EditResumeVcrExtend extends AbstractModelExtend implements
		OnTopBarListener {

	/**
	 * The annotated views below are filled by Inject's initView call in initActivity, so they are
	 * null until that call runs.
	 */
	@GetView(R.id.model_text)
    TextView tv_save;
	@GetView(R.id.player)
	ZLVideoPlayerStandard player;
	@GetView(R.id.vcrIntroduce)
	ClearEditView vcrIntroduce;
	@GetView(R.id.shotVcr)
	ShotVcr shotVcr;
	@GetView(R.id.delete)
	TextView delete;

	private MyTopBarView mTopBarView;
	/**
	 * This is the per-user resume file name, made of the user id plus ".resume", so user 42 gives
	 * 42.resume. EduExperienceExtend reads and writes the same file.
	 */
	private String current_resume_name;
	private TbResume tbResume;
	/**
	 * This field bridges the two upload steps: it is written when the frame upload succeeds and
	 * read when the video upload succeeds.
	 */
	private String vcrPicUrl;

	/**
	 * This is the request code for the ImageGridActivity picker; forResult reads the chosen path
	 * from the result's "path" extra.
	 */
	private static final int REQUEST_CODE_SELECT_VIDEO = 1000;

	@Override
	public void initActivity(ModelActivity model) {
		super.initActivity(model);
		EventBus.getInstance().register(this);
		mTopBarView = model.getTopBarView();
		mTopBarView.setOnTopbarListener(this);
		mTopBarView.setLayout(R.layout.model_text,
				MyTopBarView.LayoutStyle.right);
		// This must run before tv_save or any other injected view is touched below.
		Inject.init(this).initView().initClick()
				.initTagClick(mModelBaseView).initTagView(mModelBaseView);

		tv_save.setText("确定");

		current_resume_name = TbUserInfo.getUserId() + ".resume";
		// A missing file is replaced by an empty resume and written back, so later reads on this
		// screen and in the save paths find an object.
		tbResume = (TbResume) FileUtils.readObjFromFile(mContext,
				current_resume_name);
		if (tbResume == null) {
			tbResume = new TbResume();
			FileUtils
					.writeObj2File(mContext, tbResume, current_resume_name);
		}

		// A stored video is shown from its remote URL with the capture prompt hidden. The
		// thumbnail tag stays null, so confirming without picking a new video skips the upload
		// chain.
		if (tbResume.getVcr() != null) {
			shotVcr.setVisibility(View.GONE);
			player.setUp(tbResume.getVcr(), "");
			if (tbResume.getVcrPic() != null) {
				ImageLoader.getInstance().displayImage(tbResume.getVcrPic(),
						player.ivThumb);
			}
		}
		if (tbResume.getVcrIntroduce() != null) {
			vcrIntroduce.setValue(tbResume.getVcrIntroduce());
		}
	}

	@OnClick(R.id.model_text)
	public void complete_click() {
		player.pauseVideo();
		// There are two paths here. A thumbnail tag means a new local video was picked and must be
		// uploaded; otherwise only the description of an already stored video is updated.
		if (player.ivThumb.getTag() != null) {
			
			// The description is required before any upload starts, so an empty one means nothing
			// is sent.
			if(!BaseUtils.isNotEmpty(vcrIntroduce.getValue())){
				BaseUtils.showToast("请输入视频简介");
				return;
			}
			// The frame image is compressed before upload; the chain then continues in the handler
			// and finishes the screen only on success.
			String smallFilePath = CompressImageUtil
					.getSmallBitmap((String) player.ivThumb.getTag());
			uploadVideoFrame(smallFilePath);

		} else {
			// The description is written only when both a video and a description are already
			// stored; otherwise the screen closes without touching the file.
			if (tbResume.getVcr() != null && tbResume.getVcrIntroduce() != null) {
				
				if(!BaseUtils.isNotEmpty(vcrIntroduce.getValue())){
					BaseUtils.showToast("请输入视频简介");
					return;
				}
				
				tbResume.setVcrIntroduce(vcrIntroduce.getValue());
				FileUtils.writeObj2File(mContext, tbResume,
						current_resume_name);
			}
			finish();
		}
	}

	@OnClick(R.id.shotVcr)
	public void shotVcr_click() {
		// The picker's result comes back through forResult with REQUEST_CODE_SELECT_VIDEO;
		// mContext must be an Activity for this cast to succeed.
		Intent intent = new Intent(mContext, ImageGridActivity.class);
		((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);

	}

	/**
	 * Uploads the compressed frame and reports back as handler message 1 with the URL, or message
	 * 3 on failure; the callbacks post messages rather than touching state directly.
	 */
	private void uploadVideoFrame(String smallFilePath) {

		UploadFileUtil
				.init(
						mContext,
						"market-img",
						FileType.HEADIMGTYPE,
						false).uploadPicture(smallFilePath)
				.setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {

					@Override
					public void onUploadSuccess(String picUrl) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = picUrl;
						handler.sendMessage(msg);

					}

					@Override
					public void onUploadFailure(int failureNum) {

						handler.sendEmptyMessage(3);
					}
				});

	}

	/**
	 * This is the second upload step, started only from message 1. Success posts message 2 with
	 * the video URL; failure posts 4 and leaves the resume file untouched.
	 */
	private void uploadVideo(String path) {

		UploadFileUtil
				.init(mContext, "market-video",
						FileType.DYNAMICIMGTYPE)
				.uploadPicture(path.toString())
				.setOnUploadFileEvent(new UploadFileUtil.OnUploadFileEvent() {

					@Override
					public void onUploadSuccess(String picUrl) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = picUrl;
						handler.sendMessage(msg);
					}

					@Override
					public void onUploadFailure(int failureNum) {
						handler.sendEmptyMessage(4);
					}
				});

	}

	/**
	 * Handler() binds to the looper of the thread that builds this object. Message 1 means the
	 * frame was uploaded and 2 that the video was uploaded. Messages 3 and 4 are the matching
	 * failures; they only show a toast and end the chain.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The uploaded frame URL is kept in vcrPicUrl while the thumbnail tag keeps the
				// local frame path, and case 2 stores the URL as the resume picture. The player
				// tag still holds the local video path.
				vcrPicUrl = (String) msg.obj;
				uploadVideo((String) player.getTag());
				break;

			case 2:
				// All three resume fields are written together and the file is saved before
				// finishing, so a failure at either upload leaves the stored video unchanged.
				tbResume.setVcr((String) msg.obj);
				tbResume.setVcrIntroduce(vcrIntroduce.getValue());
				tbResume.setVcrPic(vcrPicUrl);
				FileUtils.writeObj2File(mContext, tbResume,
						current_resume_name);
				finish();
				break;
			case 3:
				BaseUtils.showToast("视频缩略图上传失败");
				
				break;
			case 4:
				BaseUtils.showToast("视频上传失败");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean onLeftIconClick(View v) {
		// The player is released before leaving through the top bar's left icon.
		player.release();
		return true;
	}

	@Override
	public void onRightIconClick(View v) {
	}

	@Override
	public void onCenterLayoutClick(View v) {
	}

	@Override
	public boolean forResult(int requestCode, int resultCode, Intent data) {

		// Without data, the result is not passed on to super.
		if (data != null) {
			// A cancelled pick or a null Intent changes nothing.
			if (resultCode == Activity.RESULT_OK) {
				// This request returns a content Uri that must be turned into a file path. A null
				// path shows a toast and returns false without calling super.
				if (1 == requestCode) {
					Uri uri = data.getData();
						String path = FileUtils.uriToPath(mContext, uri);
						if (path == null ) {
							BaseUtils.showToast("获取视频路径失败");
							return false;
						} else {
							
							
							// The player tag holds the local video path that message 1 later
							// uploads. The frame callback stores the frame path on the thumbnail
							// tag, which complete_click tests.
							player.setTag(path);
							player.setUp(path, FileUtils.pathForName(path));
							FileUtils.createVideoFrame(path,
									new FileUtils.VideoFrameListener() {

										@Override
										public void onVideoFrameSuccess(
												String path) {
											shotVcr.setVisibility(View.GONE);
											player.ivThumb.setTag(path);
											ImageLoader
													.getInstance()
													.displayImage(
															"file:///" + path,
															player.ivThumb);

										}
									});
						}
				}else if(REQUEST_CODE_SELECT_VIDEO == requestCode){
					// The picker returns a file path directly in the "path" extra, so no Uri
					// conversion is needed.
					String path = data.getStringExtra("path");
					player.setTag(path);
					player.setUp(path, FileUtils.pathForName(path));
					FileUtils.createVideoFrame(path,
							new FileUtils.VideoFrameListener() {
								
								@Override
								public void onVideoFrameSuccess(
										String path) {
									shotVcr
									.setVisibility(View.GONE);
									player.ivThumb.setTag(path);
									ImageLoader
									.getInstance()
									.displayImage(
											"file:///" + path,
											player.ivThumb);
									
								}
							});
				}
			}
			return super.forResult(requestCode, resultCode, data);
		} else {
			return false;
		}
	}

	@OnClick(R.id.delete)
	public void delete_click() {
		// Only the confirm button clears the video; cancel just dismisses the dialog.
		DialogUtils.showMsgDialog(mContext, "提示", "是否删除视频以及视频描述信息？", "确定",
				new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog,
							String btnText) {
						dialog.dismiss();
						clearAll();
					}
				}, "取消", new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder builder, Dialog dialog,
							String btnText) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Both event names run the same steps as a picker result: they set the player tag and source,
	 * then generate a frame whose success hides the capture prompt.
	 */
	public void onEvent(String what, String path) {
		if (what.equals("video_selector")) {
			player.setTag(path);
			player.setUp(path, FileUtils.pathForName(path));
			FileUtils.createVideoFrame(path, new FileUtils.VideoFrameListener() {
				
				@Override
				public void onVideoFrameSuccess(String path) {
					shotVcr.setVisibility(View.GONE);
					player.ivThumb.setTag(path);
					ImageLoader
							.getInstance()
							.displayImage(
									"file:///" + path,
									player.ivThumb);
				}
			});
		}else if(what.equals("video_path")){
			player.setTag(path);
			player.setUp(path, FileUtils.pathForName(path));
			FileUtils.createVideoFrame(path, new FileUtils.VideoFrameListener() {
				
				@Override
				public void onVideoFrameSuccess(String path) {
					shotVcr.setVisibility(View.GONE);
					player.ivThumb.setTag(path);
					ImageLoader
					.getInstance()
					.displayImage(
							"file:///" + path,
							player.ivThumb);
				}
			});
		}
	}

	@Override
	protected boolean onDestroy() {
		// This pairs with the register call in initActivity.
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}

	/**
	 * Clears the stored video, description and picture, and resets the player and both tags. It
	 * then shows the capture prompt again and saves the file immediately, so the deletion persists
	 * even if the user leaves without confirming. With the thumbnail tag null and no stored video,
	 * a later confirm just finishes.
	 */
	private void clearAll() {
		tbResume.setVcr(null);
		tbResume.setVcrIntroduce(null);
		tbResume.setVcrPic(null);

		player.release();
		player.setUp(null, "");
		player.setTag(null);
		player.ivThumb.setTag(null);
		player.ivThumb.setImageResource(-1);

		shotVcr.setVisibility(View.VISIBLE);

		vcrIntroduce.setText(null);
		FileUtils
				.writeObj2File(mContext, tbResume, current_resume_name);
	}

	@Override
	protected boolean onPause() {
		// Playback is paused whenever this screen pauses.
		player.pauseVideo();
		return super.onPause();
	}

}
