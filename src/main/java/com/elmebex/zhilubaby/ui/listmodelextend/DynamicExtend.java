/*
 * Shows a list of dynamic posts under a header card with the current user's profile, and lets the
 * user replace the head picture or the background picture. initView registers with the EventBus,
 * adds the header and a publish button, injects the annotated views, and creates the photo-result
 * and upload helpers. Picking a photo sets imgKey, and forResult hands the result to
 * ForResultUtil, which calls onForResultListener. That callback previews the file, compresses it
 * and uploads it, and onUploadSuccess sends the returned URL in a user-update request that saves
 * it into the stored user info. Bus events re-insert unpublished posts, reload the list, or update
 * or remove one post.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.entity.alioss.FileType;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.CompressImageUtil;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.LogUtils;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.modelview.nodeview.Calling_card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DynamicExtend extends AbstractListModelExtend implements OnTopBarListener
		, ForResultUtil.OnResultListener, UploadFileUtil.OnUploadFileEvent {

	/**
	 * These three views are set by Inject.init(this).initView() in initView and stay null until
	 * that call.
	 */
	@GetView(R.id.bg_calling_card)
	private MyImageView _BgImg;
	@GetView(R.id.imageview_calling_card)
	private MyImageView _HeadImg;
	@GetView(R.id.card)
	Calling_card card;

	/**
	 * Cached user info; a successful update request writes the new picture URL into it and saves
	 * it.
	 */
	private TbUserInfo _UserInfo;
	private ForResultUtil mForResultUtil;
	private UploadFileUtil mUploadFile;
	private String imgKey;
	/**
	 * Path of the compressed copy from getSmallBitmap; it is uploaded and then deleted as a temp
	 * file once the upload succeeds.
	 */
	private String pictureUrl;

	@Override
	protected void initView() {
		super.initView();
		// Registration is what routes bus posts to the onEvent methods; onDestroy undoes it.
		EventBus.getInstance().register(this);
		_UserInfo = TbUserInfo.getUserInfo();
		View mHeadView = BaseUtils.inflate(mContext, R.layout.header_adapter_card);
		mListModelBaseView.getListView().addHeaderView(mHeadView);
		mListModelBaseView.addView(UIUtils.createPublishButton(mContext));
		// Runs after the header is added, so the @GetView lookups can find the card views that the
		// next lines use; initTagClick binds publish_active to the view tagged "publish".
		Inject.init(this).initView().initClick().initTagClick(mListModelBaseView);
		card.setLabelVisibility(View.GONE);
		card.setValue(TbUserInfo.getUserInfo().toJSON());
		String bgImage = BaseUtils.isNotEmpty(_UserInfo.getBackgroudImg()) ? _UserInfo.getBackgroudImg() : "drawable://" + R.drawable.ic_showimg_0;
		_BgImg.setImageHead(bgImage);
		// The cast requires mContext to be an Activity.
		mForResultUtil = ForResultUtil.newInstance((Activity) mContext).setOnResultListener(this);
		mUploadFile = UploadFileUtil.init(mContext, "market-img", FileType.HEADIMGTYPE);
		mUploadFile.setOnUploadFileEvent(this);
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

	@OnTagClick("publish")
	public void publish_active() {
		UIUtils.showPublishDialog(mContext);
	}

	@Override
	public void onAfterServer(boolean isFirst, List datas) {
		super.onAfterServer(isFirst, datas);
	}

	/**
	 * Receives string-only bus posts; any other value of what is ignored.
	 */
	public void onEvent(String what) {
		if (what.equals("check_un_publish_dynamic_message")) {
			checkUnPublish();
		} else if (what.equals("dynamic_published")) {
			mListModelBaseView.exec(true);
		}
	}

	/**
	 * Parses each locally stored unpublished post into a TbDynamicUser, drops adapter rows with
	 * the same createTime, then puts the stored posts at the top. If the query returns A then B,
	 * the list starts B, A after the reverse.
	 */
	private void checkUnPublish() {
		List<JSONStoreMsg> unPublishs = DataUtils.queryUnPublishDynamicMessageJsonStore();
		if (!unPublishs.isEmpty()) {
			List<TbDynamicUser> messages = new ArrayList<>();
			for (JSONStoreMsg jsonStoreMsg : unPublishs) {
				TbDynamicUser _tbDynamicUser = JSON.parseObject(jsonStoreMsg.getJsonContent(), TbDynamicUser.class);
				messages.add(_tbDynamicUser);
			}
			// 遍历所有的页面数据，如果有createTime相同的就将数据取出，重新添加到最前面
			List<TbDynamicUser> datas = mAdapter.getDatas();
			Iterator<TbDynamicUser> iterator = datas.iterator();
			while (iterator.hasNext()) {
				TbDynamicUser next = iterator.next();
				for (TbDynamicUser _tb : messages) {
					// longValue is compared because == on two Long objects compares references,
					// not values; both createTimes must be non-null.
					if (_tb.getCreateTime().longValue() == next.getCreateTime().longValue()) {
						// Removing through the iterator avoids a ConcurrentModificationException;
						// break ends the inner loop after the first match.
						iterator.remove();
						break;
					}
				}
			}
			Collections.reverse(messages);
			mAdapter.add(0, messages);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the first adapter row whose id matches as an int. "update" copies only dynamicMessage,
	 * and "remove" deletes the row. Any other what, or no match, leaves the data as it was, but
	 * the list is still refreshed.
	 */
	public void onEvent(String what, TbDynamicUser tbDynamicUser) {
		List<TbDynamicUser> datas = mAdapter.getDatas();
		Iterator<TbDynamicUser> iterator = datas.iterator();
		while (iterator.hasNext()) {
			TbDynamicUser next = iterator.next();
			if (next.getId().intValue() != tbDynamicUser.getId().intValue()) {
				continue;
			} else {
				if (what.equals("update")) {
					next.setDynamicMessage(tbDynamicUser.getDynamicMessage());
				} else if (what.equals("remove")) {
					iterator.remove();
				}
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean onDestroy() {
		// Unregisters before the base teardown so no bus post reaches this object after it is
		// destroyed.
		EventBus.getInstance().unregister(this);
		return super.onDestroy();
	}

	@OnClick(R.id.imageview_calling_card)
	public void onImage() {
		// imgKey decides which picture the pick result, the preview, the uploaded field and the
		// local save apply to. It is read once when the update request is built.
		imgKey = "headPic";
		// Opens the picker for one photo; the result arrives through forResult.
		new SelectPhotoModel(mContext, 1);
	}

	@OnClick(R.id.bg_calling_card)
	public void onCallCard() {
		imgKey = "backgroudImg";
		new SelectPhotoModel(mContext, 1);
	}

	@Override
	public boolean forResult(int requestCode, int resultCode, Intent data) {
		// The boolean passed to ForResultUtil depends on which picture is being changed; imgKey is
		// set by onImage or onCallCard before the picker opens.
		if (imgKey.equals("headPic")) {
			mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
		} else {
			mForResultUtil.onActivityResult(requestCode, resultCode, data, false);
		}
		// The base class still gets every result after ForResultUtil has seen it.
		return super.forResult(requestCode, resultCode, data);
	}

	/***
	 * 图片上传失败
	 * @param picCount
	 */
	@Override
	public void onUploadFailure(int picCount) {
	}

	@Override
	//此url，指的是网络中文件的Url而不是本地文件
	public void onUploadSuccess(String url) {
		CompressImageUtil.deleteTempFile(pictureUrl);
		updateUserInfo(url);
	}

	private void updateUserInfo(final String url) {
		// The key is captured here so the response updates the field that was sent, even if imgKey
		// changes before the reply arrives.
		final String key = imgKey;
		JSONObject jsonObject = new JSONObject();
		// Body example: {"id": userId, "headPic": url}, or "backgroudImg" in place of "headPic"
		// for the background picture.
		jsonObject.put("id", TbUserInfo.getUserId());
		if (imgKey.equals("headPic")) {
			jsonObject.put("headPic", url);
		} else {
			jsonObject.put("backgroudImg", url);
		}

		HttpUtils.getInstance("http://203.0.113.10/app.webapp/userInfo/updateUser").postJSON(jsonObject.toJSONString()).setOnHttpListener(new OnHttpListener() {
			@Override
			public void onSuccess(String funName, String msg, Object data) {
				// 图片上传成功，重新赋值到用户信息当中
				if (key.equals("headPic")) {
					_UserInfo.setHeadPic(url);
				} else {
					_UserInfo.setBackgroudImg(url);
				}
				// Saves the changed user info, then broadcasts "USERMSGUPDATA" so listeners can
				// refresh.
				_UserInfo.setUserInfo();
				BroadCastUtils.getInstance().sendBroadCast("USERMSGUPDATA");
			}

			@Override
			public void onError(String funName, int code, String msg) {
				// A failed update is only logged; the local user info keeps its old picture.
				LogUtils.e("query resume details error " + msg);
			}
		});

	}

	@Override
	public void onForResultListener(final String fileName) {
		if (imgKey.equals("headPic")) {
			_HeadImg.setImageHead("file://" + fileName);
		} else {
			_BgImg.setImageHead("file://" + fileName);
		}
		pictureUrl = CompressImageUtil.getSmallBitmap(fileName);
		mUploadFile.uploadPicture(pictureUrl);
	}

	@Override
	public void onForResultListener(List<String> fileNames) {
		try {
			String fileName = fileNames.get(0);
			_BgImg.setImageHead("file://" + fileName);
			pictureUrl = CompressImageUtil.getSmallBitmap(fileName);
			mUploadFile.uploadPicture(pictureUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
