/*
 * Shows the user's personal zone. initView registers on the EventBus and adds a calling-card
 * header filled from the current user's info JSON. It then injects views and click handlers and
 * creates a ForResultUtil tied to the activity. Tapping the avatar or the card records imgKey and
 * opens a photo picker, and forResult hands the activity result to ForResultUtil, marking avatar
 * picks. onEvent updates or removes feed items, and onDestroy unregisters from the bus.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.util.UIUtils;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.model.SelectPhotoModel;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ForResultUtil;
import com.pelroria.commonlibrary.utils.UploadFileUtil;
import com.pelroria.commonlibrary.view.MyImageView;
import com.pelroria.commonlibrary.view.modelview.nodeview.Calling_card;

import java.util.Iterator;
import java.util.List;

/**
 * 功能描述：空间
 */
public class ZoneExtend extends AbstractListModelExtend
		implements OnTopBarListener, ListViewEvent, ForResultUtil.OnResultListener, UploadFileUtil.OnUploadFileEvent {
	
	@GetView(R.id.card)
	Calling_card card;
	/** 头像 */
	@GetView(R.id.imageview_calling_card)
	private MyImageView _HeadImg;
	/** 背景 */
	@GetView(R.id.bg_calling_card)
	private MyImageView _BgImg;
	private ForResultUtil mForResultUtil;
	/**
	 * Says which image the next pick is for: "headPic" from the avatar, "backgroudImg" from the
	 * card; forResult reads it.
	 */
	private String imgKey;

	@Override
	protected void initView() {
		super.initView();
		EventBus.getInstance().register(this);
		View mHeadView = BaseUtils.inflate(mContext, R.layout.header_adapter_card);
		mListModelBaseView.getListView().addHeaderView(mHeadView);
		Inject.init(this).initView().initClick();
		card.setLabelVisibility(View.GONE);
		card.setValue(TbUserInfo.getUserInfo().toJSON());
		// The cast requires mContext to be an Activity.
		mForResultUtil = ForResultUtil.newInstance((Activity) mContext).setOnResultListener(this);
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

	@Override
	public void onItemClickEvent(int position, String key, ListView lv) {
	}

	@OnTagClick("publish")
	public void publish_active() {
		UIUtils.showPublishDialog(mContext);
	}

	@Override
	public void onItemLongClickEvent(int position, String key) {
	}

	@Override
	public void onAfterServer(boolean isFirst, List datas) {
		super.onAfterServer(isFirst, datas);
	}

	@Override
	protected boolean onDestroy() {
		EventBus.getInstance().unregister(ZoneExtend.this);
		return super.onDestroy();
	}

	/**
	 * Uses an Iterator so an item can be removed during the scan. On the first item with an equal
	 * id, "update" copies the dynamic message into the existing object and "remove" deletes it.
	 * Unlike WorkPlaceExtend, this matches on the TbDynamicUser id. The adapter is refreshed even
	 * when nothing matched.
	 */
	public void onEvent(String what, TbDynamicUser tbDynamicUser) {
		List<TbDynamicUser> datas = (List<TbDynamicUser>) mAdapter.getDatas();
		for (Iterator<TbDynamicUser> iterator = datas.iterator(); iterator.hasNext();) {
			TbDynamicUser next = iterator.next();
			if (next.getId().intValue() == (tbDynamicUser.getId().intValue())) {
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

	@OnClick(R.id.imageview_calling_card)
	public void onImage() {
		imgKey = "headPic";
		new SelectPhotoModel(mContext, 1);
	}

	@OnClick(R.id.card)
	public void onCallCard() {
		imgKey = "backgroudImg";
		new SelectPhotoModel(mContext, 1);
	}

	@Override
	public boolean forResult(int requestCode, int resultCode, Intent data) {
		// Only "headPic" passes true; a card pick, or a result before any tap (null imgKey),
		// passes false.
		if ("headPic".equals(imgKey)) {
			mForResultUtil.onActivityResult(requestCode, resultCode, data, true);
		} else {
			mForResultUtil.onActivityResult(requestCode, resultCode, data, false);
		}
		// The superclass decides the returned value.
		return super.forResult(requestCode, resultCode, data);
	}
	@Override
	public void onUploadFailure(int picCount) {
		
	}
	@Override
	public void onUploadSuccess(String url) {
		
	}
	@Override
	public void onForResultListener(String fileName) {
		
	}
	@Override
	public void onForResultListener(List<String> fileNames) {
		
	}
}
