/*
 * Binds each job-delivery row in a received-resume list: the applicant's avatar, name label,
 * résumé fields, keyword tags and delivery time, plus the row's action buttons. In edit mode a
 * checkbox layer is shown. Each tap keeps the item's checked flag and the shared
 * selectedTbJobDelivers list in step, then reports the list to dataChangesListener. setEditStatus,
 * selectAll and unSelectAll replace that list with a new one and reset every item's flag before
 * rebinding. The settings menu and the delete dialog build an idArray payload and pass it to
 * sendHttp, which on success removes the row, posts a refresh event and sends feedback for the
 * applicant.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.dao.FeedbackDao;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.adapter.CompanyFeedbackAdapter.DataChangesListener;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.ListViewEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.utils.ListViewUtils;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: 收简历列表
 */
public class ReceiveResume_Classify_Adapter extends AutoIntoValAdapter{
	/**
	 * Shared by the row click handler and the bulk methods. It is created by setEditStatus,
	 * selectAll, unSelectAll or getSelectedTbJobDeliver, and the checkbox layer only shows after
	 * setEditStatus, so row taps find it created. Bulk methods replace the reference rather than
	 * clearing it, so a list obtained earlier stops tracking the selection.
	 */
	private List<TbJobDeliver> selectedTbJobDelivers;
	private DataChangesListener dataChangesListener;// 存储数据变化监听
	/**
	 * Only setEditStatus changes this; conver reads it on every bind to show or hide checkLayout.
	 */
	private boolean isEditStatus;//是否是编辑状态

	@SuppressLint("NewApi")
	@Override
	public void conver(BaseViewHolder holder, final int pos, int mLayoutId, Object obj) {
		// The base class fills auto-bound values first; the explicit setValue calls below then
		// override the fields that need formatting.
		super.conver(holder, pos, mLayoutId, obj);
		final TbJobDeliver tbJobDeliver = (TbJobDeliver) obj;
		final TbResume tbResume = tbJobDeliver.getResume();
//		接收简历多选
		final FrameLayout checkLayout = (FrameLayout) holder.getView(R.id.checkLayout);
		final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox_enterprise_feedback);
		// Visibility is set in both branches because holder views are reused between rows.
		if(isEditStatus){
			checkLayout.setVisibility(View.VISIBLE);
		}else{
			checkLayout.setVisibility(View.GONE);
		}
		checkLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap toggles the checkbox itself, then copies the new state onto the item so
				// that a later rebind restores it.
				checkBox.setChecked(!checkBox.isChecked());
				tbJobDeliver.setChecked(checkBox.isChecked());
				if (!checkBox.isChecked()) {
					// Items are matched by id value, so a different instance with the same id also
					// counts as the selected entry.
					int index = -1;
					for (int i = 0; i < selectedTbJobDelivers.size(); i++) {
						TbJobDeliver jobDeliver = selectedTbJobDelivers.get(i);
						if (jobDeliver.getId().intValue() == tbJobDeliver.getId().intValue()) {
							index = i;
							break;
						}
					}
					selectedTbJobDelivers.remove(index);
				}else {
					selectedTbJobDelivers.add(tbJobDeliver);
				}
				if (dataChangesListener != null) {
					// The listener receives the live selection list, not a snapshot.
					dataChangesListener.dataChanges(selectedTbJobDelivers);
				}
			}
		});
		// The check state is restored from the model on every bind, because a reused view still
		// carries the previous row's state.
		if (tbJobDeliver.isChecked()) {
			checkBox.setChecked(true);
		}else {
			checkBox.setChecked(false);
		}
		
		final ImageView imag = (ImageView) holder.getView(R.id.top_image);
		// top_image is hidden only when isLook equals that code string; any other value shows it.
		if (tbJobDeliver.getIsLook().equals("102002")) {
			imag.setVisibility(View.GONE);
		}else {
			imag.setVisibility(View.VISIBLE);
		}
		String headPic = tbResume.getHeadPic();
		String imageurl = "";
		if (BaseUtils.isNotEmpty(headPic)) {
			// headPic may hold several paths separated by ';', and only the first is loaded, e.g.
			// "a.jpg;b.jpg" loads "a.jpg". When headPic is empty, an empty url is passed with
			// default_useravatar as placeholder and error image.
			imageurl = headPic.split(";")[0];
		}
		ImgLoadUtils.setImage((ImageView)holder.getView(R.id.headPic), imageurl, R.drawable.default_useravatar, R.drawable.default_useravatar);
		LabelUser labelUser = (LabelUser)holder.getView(R.id.labeluser);
		// LabelUser reads userName, isVip and sex from this object; isVip is always given as an
		// empty string here.
		JSONObject userinfo = new JSONObject();
		userinfo.put("userName", tbResume.getUserName());
		userinfo.put("isVip", "");
		userinfo.put("sex", tbResume.getSex());
		labelUser.setValue(userinfo);
		// Null résumé fields are shown as empty text, so a reused view does not keep the previous
		// row's value.
		holder.setValue(R.id.workPositionName, tbResume.getWorkPositionName()==null?"":tbResume.getWorkPositionName());
		holder.setValue(R.id.workYearsName, tbResume.getWorkYearsName()==null?"":tbResume.getWorkYearsName());
		holder.setValue(R.id.graduateName, tbResume.getGraduateName()==null?"":tbResume.getGraduateName());
		holder.setValue(R.id.currentSalaryName, "期望薪资："+(tbResume.getCurrentSalaryName()==null?"":tbResume.getCurrentSalaryName()));
		// A null arrival time falls back to a fixed default phrase; otherwise the name gets a
		// suffix appended.
		holder.setValue(R.id.arrivalTimeName, tbResume.getArrivalTimeName()==null? "一星期内可到岗" :  tbResume.getArrivalTimeName()+"可到岗");
		// Null counters are shown as 0 with the same suffix as real counts.
		holder.setValue(R.id.lookNum, tbResume.getLookNum()==null?"0次查看":tbResume.getLookNum()+"次查看");
		holder.setValue(R.id.closelyNum, tbResume.getCloselyNum()==null?"0人关注":tbResume.getCloselyNum()+"人关注");
		holder.setValue(R.id.commentNum, tbResume.getCommentNum()==null?"0人评论":tbResume.getCommentNum()+"人评论");
		TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tv_edage);
		if(BaseUtils.isNotEmpty(tbResume.getResumeKeyword())){
			tagFlowLayout.setVisibility(View.VISIBLE);
			String[] tags = tbResume.getResumeKeyword().split(";");
			// With a keyword string under 25 characters and more than 3 tags, all tags are shown,
			// since copying 0..length copies everything. Exactly one tag shows that tag, and every
			// other case shows the first two. For example, "a;b;c;d" (7 chars, 4 tags) shows all
			// four, and "java;android;kotlin" shows java and android.
			if( tbResume.getResumeKeyword().length() < 25 && tags.length > 3){
				tags = Arrays.copyOfRange(tags, 0, tags.length);
				GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
				tagFlowLayout.setAdapter(grayTagAdapter);
			}else if(tags.length == 1){
				tags = Arrays.copyOfRange(tags, 0, 1);
				GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
				tagFlowLayout.setAdapter(grayTagAdapter);
			}else{
				tags = Arrays.copyOfRange(tags, 0, 2);
				GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
				tagFlowLayout.setAdapter(grayTagAdapter);
			}
		}else{
			tagFlowLayout.setVisibility(View.GONE);
		}
		
		holder.setValue(R.id.tv_receive_resume_delivery, Utils.getStandardDate(tbJobDeliver.getCreateTime()));
		
		// Tapping the row opens ResumeShowActivity with the résumé, isHidden false and isQuery
		// true.
		holder.setClick(R.id.convertView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtils.init(mContext, ResumeShowActivity.class)
				.putIntent("tbResume", tbResume)
				.putIntent("isHidden", false)
				.putIntent("isQuery", true)
				.start();
			}
		});
		// Menu indexes map to actions in list order: 0 moves the delivery to storage, 1 moves it
		// to interview, and 2 opens the friend picker to send the résumé by its id.
		holder.setClick(R.id.tv_settings, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<String> list = new ArrayList<String>();
				list.add("移到收储简历");
				list.add("移到面试简历");
				list.add("发送给联系人");
				ListViewUtils listViewUtils = ListViewUtils.newInstance(list, "操作", mContext);
				listViewUtils.setOnListViewClick(new ListViewEvent() {
					
					@Override
					public void onItemLongClickEvent(int position, String item) {
						
					}
					
					@Override
					public void onItemClickEvent(int type, String item, ListView listView) {
						// The payload wraps this single delivery id in an idArray list, e.g.
						// {"idArray":[42]}.
						JSONObject param = new JSONObject();
						List<Integer> ids = new ArrayList<Integer>();
						ids.add(tbJobDeliver.getId());
						param.put("idArray", ids);
						if (type == 0) {
							sendHttp(param.toJSONString(), "http://203.0.113.10/com.elmebex.uba.webapp/job/moveToStor", "正在移动到收储中...", pos,tbJobDeliver);
						}else if (type == 1) {
							sendHttp(param.toJSONString(), "http://203.0.113.10/com.elmebex.uba.webapp/job/moveTointe", "正在移动面试简历中...", pos,tbJobDeliver);
						}else if (type == 2) {
							SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, tbResume.getId());
						}
					}
				}).show();
			}
		});
		holder.setClick(R.id.tv_delete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete request is only sent from the confirm button's callback, after the
				// dialog is dismissed.
				DialogUtils.showMsgDialog(mContext, "提示", "确定删除当前职位!", "立即删除", new DialogClickEvent() {

					@Override
					public void onClick(MyDialog.Builder msgDialog, Dialog builder, String text) {
						builder.dismiss();
						JSONObject param = new JSONObject();
						List<Integer> ids = new ArrayList<Integer>();
						ids.add(tbJobDeliver.getId());
						param.put("idArray", ids);
						// Unlike the move requests, the delete request also carries the current
						// user's id.
						param.put("userInfoId", TbUserInfo.getUserId());
						sendHttp(param.toJSONString(), "http://203.0.113.10/com.elmebex.uba.webapp/job/refuToEmploy", "正在删除中...", pos,tbJobDeliver);
						
					}
				});
				
			
				
			}
		});
		
	}
	
	/**
	 * Shows a loading dialog, then posts the JSON to Url. Both callbacks pick their message by
	 * comparing funName with the same three endpoint strings, so only those URLs get a toast and
	 * row removal. position is the index captured when the row was bound.
	 */
	public void sendHttp(String param,String Url,String notification,final int position,final TbJobDeliver jobDeliver){
		final Dialog loadingDialog = DialogUtils.showLoadingDialog(mContext, notification);
		HttpUtils.getInstance(Url).postJSON(param).setOnHttpListener(new OnHttpListener() {
		
			@Override
			public void onSuccess(String funName, String msg, Object data) {
				// Each matching success branch removes the row at position from the adapter data
				// and posts "refresh_receive_resume" on the event bus.
				if ("http://203.0.113.10/com.elmebex.uba.webapp/job/moveToStor".equals(funName)) {
					showToast("移动到收储简历成功" + msg);
					remove(position);
					EventBus.getInstance().post("refresh_receive_resume");
				}else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/moveTointe".equals(funName)) {
					showToast("移动到面试简历成功" + msg);
					remove(position);
					EventBus.getInstance().post("refresh_receive_resume");
				}else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/refuToEmploy".equals(funName)) {
					showToast("删除简历成功" + msg);
					remove(position);
					EventBus.getInstance().post("refresh_receive_resume");
				}
				// The rebind, the dialog dismissal and the feedback call run on every success,
				// whether or not funName matched a branch.
				notifyDataSetChanged();
				loadingDialog.dismiss();
				TbUserInfo userInfo = jobDeliver.getResumeUserInfo();
				// Feedback is sent with the applicant's user info taken from the delivery.
				FeedbackDao.sendFeedback(userInfo);
			}
			
			@Override
			public void onError(String funName, int error, String msg) {
				if ("http://203.0.113.10/com.elmebex.uba.webapp/job/moveToStor".equals(funName)) {
					showToast("移动到收储简历失败" + msg);
				}else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/moveTointe".equals(funName)) {
					showToast("移动到面试简历失败" + msg);
				}else if ("http://203.0.113.10/com.elmebex.uba.webapp/job/refuToEmploy".equals(funName)) {
					showToast("删除简历失败" + msg);
				}
				// On error the list is left unchanged; only the failure toast is shown and the
				// dialog dismissed.
				loadingDialog.dismiss();
			}
		});
	}
	/**
	 * 返回选中的简历
	 */
	public List<TbJobDeliver> getSelectedTbJobDeliver(){
		// Created lazily, so callers get an empty list instead of null before any selection.
		if (selectedTbJobDelivers == null) {
			selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		}
		return selectedTbJobDelivers;
	}
	
	/**
	 * 是否编辑
	 * @param isEdit true 编辑 false 查看
	 */
	public void setEditStatus(boolean isEdit){
		// Switching mode in either direction discards the selection. A new empty list is reported
		// to the listener, every item's flag is cleared, and then the rows rebind with the new
		// mode.
		selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		if (dataChangesListener != null){
			dataChangesListener.dataChanges(selectedTbJobDelivers);
		}
		for (Object object : mDatas) {
			((TbJobDeliver)object).setChecked(false);
		}
		isEditStatus = isEdit;
		notifyDataSetChanged();
	}
	
	/**
	 * 全选
	 */
	public void selectAll(){
		// Builds a new list holding every item in mDatas order. The listener is notified after the
		// rows are told to rebind.
		selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		for (Object object : mDatas) {
			((TbJobDeliver)object).setChecked(true);
			selectedTbJobDelivers.add((TbJobDeliver) object);
		}
		notifyDataSetChanged();
		if (dataChangesListener != null){
			dataChangesListener.dataChanges(selectedTbJobDelivers);
		}
	}

	/**
	 * 全不选
	 */
	public void unSelectAll(){
		// Unlike setEditStatus, this leaves isEditStatus unchanged and only clears the selection
		// and the flags.
		selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		for (Object object : mDatas) {
			((TbJobDeliver)object).setChecked(false);
		}
		notifyDataSetChanged();
		if (dataChangesListener != null){
			dataChangesListener.dataChanges(selectedTbJobDelivers);
		}
	}
	
	
	/**
	 * The listener is called with the selection after each row tap and each bulk change; null
	 * turns notification off.
	 */
	public void setDataChangesListener(DataChangesListener dataChangesListener) {
		this.dataChangesListener = dataChangesListener;
	}
}
