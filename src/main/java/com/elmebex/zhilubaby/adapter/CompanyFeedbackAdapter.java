/*
 * Binds one company-side feedback row per item: the job's enterprise picture, industry icon,
 * interaction counts, like toggle, comment link, up to three tags and the distance to the user,
 * then a status image chosen by the item's feedback status code. A selection checkbox is also
 * bound, shown only in edit mode. Selection is held in two places that are kept in step: the
 * checked flag on each TbJobDeliver, which conver reads back when rebinding, and the
 * selectedTbJobDelivers list, which the listener receives after each change. setEditStatus,
 * selectAll and unSelectAll replace that list, reset the flags and call notifyDataSetChanged so
 * every row is bound again. The list must exist before a checkbox is tapped; any of those three
 * methods or getSelectedTbJobDeliver creates it.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.entity.TbJobDeliver;
import com.elmebex.zhilubaby.ui.MyApplcation;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DataUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.maplibrary.entity.MyPointMsg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 公司端的反馈仓
 */
public class CompanyFeedbackAdapter extends AutoIntoValAdapter {
	/**
	 * Shared by every instance; prints at least one integer digit and exactly two decimals, so 1.5
	 * becomes "1.50" and 0 becomes "0.00".
	 */
	private static DecimalFormat fnum = new DecimalFormat("##0.00");
		
	/**
	 * When true, rows show the checkbox layout and the row's own click handler is cleared.
	 */
	private boolean isEditStatus;
	/**
	 * Replaced by a new list in setEditStatus, selectAll and unSelectAll; the listener is handed
	 * this same live list, not a copy.
	 */
	private List<TbJobDeliver> selectedTbJobDelivers;
	/**
	 * Filled only by AllTbJobDeliver(), and kept apart from selectedTbJobDelivers.
	 */
	private List<TbJobDeliver> AllTbJobDeliver;
	private DataChangesListener dataChangesListener;
	
	/**
	 * Called with the current selection after every selection change.
	 */
	public interface DataChangesListener{
		void dataChanges(List<TbJobDeliver> selectedTbJobDelivers);
	}
	@SuppressLint("NewApi")
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj)
	{
		// Items in mDatas must be TbJobDeliver, or this cast throws ClassCastException.
		final TbJobDeliver tbJobDeliver = (TbJobDeliver) obj;
		super.conver(holder, position, viewType, tbJobDeliver);
		if(tbJobDeliver.getJob() != null){
			final TbJob tbJob = tbJobDeliver.getJob();
			if(tbJob.getEnterprise() != null){
				TbEnterprise tbEnterprise = tbJob.getEnterprise();
				if(BaseUtils.isNotEmpty(tbEnterprise.getHeadPic())){
					// The head picture field holds semicolon-separated paths, and only the first
					// is used; "a.jpg;b.jpg" shows "a.jpg".
					holder.setImage(R.id.headpic,tbEnterprise.getHeadPic().split(";")[0]);
				}
			}
			if(tbJob.getIndustry()!=null){
				int dra = BaseDataUtils.getIndustryIcon(tbJob.getIndustry());
				// -1 means no icon is mapped, so the image view is left as it was.
				if (dra != -1) {
					holder.setImageResource(R.id.industry, dra);
				}
			}
			// Link and relay counts are summed, with null counted as 0; 3 links and 2 relays show
			// "5". The sum is shown only when the relay count is present, and the text is blank
			// otherwise.
			int interactNum = 0;
			if(tbJob.getLinkNum() != null){
				interactNum = tbJob.getLinkNum();
			}
			if(tbJob.getRelayNumber() != null){
				interactNum += tbJob.getRelayNumber();
			}
			if(tbJob.getRelayNumber() != null){
				holder.setText(R.id.relayNum, interactNum+"");
			}else{
				holder.setText(R.id.relayNum, "");
			}
			holder.setClick(R.id.relayNum,new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the friend picker so the job, identified by its id, can be sent as a
					// position.
					SelFriendActivity.start(mContext,SelFriendType.SENDPOSITION,tbJob.getId());
				}
			});
			if(tbJob.getTopNum() != null){
				holder.setText(R.id.topNum, tbJob.getTopNum()+"");
			}else{
				holder.setText(R.id.topNum, "赞");
			}
			// 1 marks the item as liked; null or any other value shows the button unchecked.
			final Integer isTop = tbJobDeliver.getIsTop();
			final RadioButton topButton = (RadioButton) holder.getView(R.id.topNum);
			if (isTop!=null && isTop==1) {
				topButton.setChecked(true);
			}else {
				topButton.setChecked(false);
			}
			final TextView topText = (TextView) holder.getView(R.id.animation);
			holder.setClick(R.id.topNum, new View.OnClickListener() {
				public void onClick(View arg0) {
					//刚点击，刚开始置顶
					if (isTop==null || isTop==0) {
						//置顶动画
						topText.setVisibility(View.VISIBLE);
						// The label animates, and a posted runnable hides it again after 1000 ms.
						topText.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_anim));
						new Handler().postDelayed(new Runnable() {
							public void run() {
								topText.setVisibility(View.INVISIBLE);
							}
						}, 1000);
					}
					topButton.setChecked(tbJobDeliver.getIsTop() == null || tbJobDeliver.getIsTop() == 0);
					// The button shows the state asked for; the isTop captured above stays as it
					// was bound, and topPosition stores the new state in tbJobDeliver.
					DataUtils.topPosition(tbJobDeliver);
				}
			});
			
			if (tbJob.getCommentNum()!= null) {
				holder.setText(R.id.commentNum, tbJob.getCommentNum()+"");
			}else{
				holder.setText(R.id.commentNum, "评论");
			}
			holder.setClick(R.id.commentNum, new View.OnClickListener() {
				public void onClick(View v) {
					// The comment list screen is driven by a raw layout resource; the job id is
					// passed both as a number and as a string.
					ActivityUtils.init(mContext, ListModelActivity.class)
					.putIntent("FILENAMEMODE",R.raw.position_comment_listmodel)
					.putIntent("tbJob", tbJob)
					.putIntent("id", tbJob.getId())
					.putIntent("foreignId", String.valueOf(tbJob.getId()))
					.start();
				}
			});
			holder.setText(R.id.workingPositionName, tbJob.getWorkingPositionName());
			holder.setText(R.id.workYearsName, tbJob.getWorkYearsName());
			holder.setText(R.id.minEduName, tbJob.getDegreeName());
			holder.setText(R.id.salaryName, tbJob.getSalaryName()+"元/月");
			if (BaseUtils.isNotEmpty(tbJob.getEdge())) {
				TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);
				String[] edages = tbJob.getEdge().split(";");
				// At most three tags are shown; "a;b;c;d" displays a, b and c.
				if (edages.length>3) {
					edages = Arrays.copyOfRange(edages, 0, 3);
				}
				GrayTagAdapter grayTagAdapter = new GrayTagAdapter(edages, mContext);
				flowLayout.setAdapter(grayTagAdapter);
			}
			
			TbEnterprise tbEnterprise = tbJob.getEnterprise();
			//距离   如果自己定位未知  则提示  距离未知
			TextView extendTv = (TextView)holder.getView(R.id.extend);
			// The user's own location comes from the application singleton; null means unknown, so
			// the distance text falls back to "距离未知".
			MyPointMsg pointMsg = MyApplcation.getInstance_4().getPointMsg();
			if(pointMsg != null){
				// A missing enterprise or either missing coordinate also gives "距离未知".
				if((tbEnterprise == null) || (tbEnterprise.getLatitude() == null) || (tbEnterprise.getLongitude() == null)){
					extendTv.setText("距离未知");
					extendTv.setTextSize(14);
				}else{
					LatLng weishenyebeiqisLatLng = new LatLng(tbEnterprise.getLatitude(),tbEnterprise.getLongitude());
					LatLng myLatLng = new LatLng(pointMsg.getLatitude(), pointMsg.getLongitude());
					// calculateLineDistance returns metres, so dividing by 1000 gives kilometres;
					// 1500 m shows "距离1.50km".
					double dis = (double) AMapUtils.calculateLineDistance(weishenyebeiqisLatLng, myLatLng)/1000;
					extendTv.setText("距离"+fnum.format(dis)+"km");
					extendTv.setTextSize(14);
				}
			}else{
				extendTv.setText("距离未知");
				extendTv.setTextSize(14);
			}
		}
		
		//发送简历反馈仓状态
		if (tbJobDeliver.getFeedbackStatus().equals("101706")) {
			// Two codes share the failure image; a code that matches none of these branches leaves
			// the image view as it was.
			holder.setImageResource(R.id.feedbackStatus, R.drawable.enterprise_feedback_delivery_failure);
		}else if (tbJobDeliver.getFeedbackStatus().equals("101704")) {
			holder.setImageResource(R.id.feedbackStatus, R.drawable.enterprise_feedback_delivery_failure);
		}
		else if (tbJobDeliver.getFeedbackStatus().equals("101705")) {
			holder.setImageResource(R.id.feedbackStatus, R.drawable.enterprise_feedback_directly_employed);
		}
		else if (tbJobDeliver.getFeedbackStatus().equals("101702")) {
			holder.setImageResource(R.id.feedbackStatus, R.drawable.enterprise_feedback_stockpiled);
		}
		else if (tbJobDeliver.getFeedbackStatus().equals("101701")) {
			holder.setImageResource(R.id.feedbackStatus, R.drawable.enterprise_feedback_temporarily_not_appropriate);
		}
		else if (tbJobDeliver.getFeedbackStatus().equals("101703")) {
			holder.setImageResource(R.id.feedbackStatus, R.drawable.enterprise_feedback_interview_invitation);
		}
		
		// Taps land on the surrounding layout, which toggles the checkbox itself.
		final FrameLayout checkLayout = (FrameLayout) holder.getView(R.id.checkLayout);
		final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox_enterprise_feedback);
		//设置checkbox隐藏或者呈现
		if (isEditStatus) {
			checkLayout.setVisibility(View.VISIBLE);
		}else {
			checkLayout.setVisibility(View.GONE);
		}
		//设置checkBox的选中和反选中状态
		checkLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				checkBox.setChecked(!checkBox.isChecked());
				// The new state is copied onto the item so that rebinding a reused view shows it
				// again.
				tbJobDeliver.setChecked(checkBox.isChecked());
				if (!checkBox.isChecked()) {
					int index = -1;
					// Matches on the int value of the id and removes only the first match; nothing
					// is removed if the id is absent.
					for (int i = 0; i < selectedTbJobDelivers.size(); i++) {
						TbJobDeliver _tbJobDeliver = selectedTbJobDelivers.get(i);
						if (_tbJobDeliver.getId().intValue() == tbJobDeliver.getId().intValue()) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						selectedTbJobDelivers.remove(index);
					}
				}else {
					selectedTbJobDelivers.add(tbJobDeliver);
				}
				if (dataChangesListener!=null) {
					// The listener gets the live list after each toggle.
					dataChangesListener.dataChanges(selectedTbJobDelivers);
				}
			}
		});
		//设置checkbox默认选择的item
		if (tbJobDeliver.isChecked()) {
			// Views are reused, so the checkbox is always set from the item's flag rather than
			// left as it was.
			checkBox.setChecked(true);
		}else {
			checkBox.setChecked(false);
			
		}
		//初始化事件响应---开始
		if (isEditStatus) {
			// In edit mode the row has no click handler, so only the checkbox layout responds.
			holder.setClick(R.id.converView, null);
		}else{
			holder.setClick(R.id.converView, new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the job detail screen with the resume-posting option turned off.
					ActivityUtils.init(mContext, ModelActivity.class)
					.putIntent("tbJob", tbJobDeliver.getJob())
					.putIntent("isShowPostResume",false)
					.putIntent("FILENAMEMODE", R.raw.myposition_detail_model).start();
				}
			});
		}
		//初始化事件响应---结束
	}
	/**
	 * 返回的所有选中的tbJobDeliver
	 * @return
	 */
	public List<TbJobDeliver> AllTbJobDeliver(){
		// Marks every item checked and collects all of them into a new list; selectedTbJobDelivers
		// is not changed here.
		AllTbJobDeliver = new ArrayList<TbJobDeliver>();
		for (Object _object : mDatas) {
			((TbJobDeliver)_object).setChecked(true);
			AllTbJobDeliver.add(((TbJobDeliver)_object));
		}
		// Rebinds all rows so that every checkbox shows as checked before the listener runs.
		notifyDataSetChanged();
		if (dataChangesListener!=null) {
			dataChangesListener.dataChanges(AllTbJobDeliver);
		}
		return AllTbJobDeliver;
	}
	
	/**
	 * 获得所有选中的tbJobDeliver
	 * @return
	 */
	public List<TbJobDeliver> getSelectedTbJobDeliver(){
		// Creates an empty list on first use, so callers never receive null.
		if (selectedTbJobDelivers == null) {
			selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		}
		return selectedTbJobDelivers;
	}
	
	/**
	 * 设置编辑状态
	 */
	public void setEditStatus(boolean isEdit) {
		// The listener sees the empty selection first; then the flags are cleared, the mode is
		// switched and all rows are rebound.
		selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		if (dataChangesListener!=null) {
			dataChangesListener.dataChanges(selectedTbJobDelivers);
		}
		for (Object _object : mDatas) {
			((TbJobDeliver)_object).setChecked(false);;
		}
		this.isEditStatus = isEdit;
		notifyDataSetChanged();
	}
	
	/**
	 * 全选
	 */
	public void selectAll() {
		// Unlike AllTbJobDeliver, this fills selectedTbJobDelivers, so a later uncheck removes the
		// item from the same list.
		selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		for (Object _object : mDatas) {
			((TbJobDeliver)_object).setChecked(true);
			selectedTbJobDelivers.add(((TbJobDeliver)_object));
		}
		notifyDataSetChanged();
		if (dataChangesListener!=null) {
			dataChangesListener.dataChanges(selectedTbJobDelivers);
		}
	}
	
	/**
	 * 全部不选
	 */
	public void unSelectAll() {
		// Clears every flag and hands the listener a new empty list.
		selectedTbJobDelivers = new ArrayList<TbJobDeliver>();
		for (Object _object : mDatas) {
			((TbJobDeliver)_object).setChecked(false);
		}
		notifyDataSetChanged();
		if (dataChangesListener!=null) {
			dataChangesListener.dataChanges(selectedTbJobDelivers);
		}
	}

	public void setDataChangesListener(DataChangesListener dataChangesListener) {
		// May be null; every notification checks for null first.
		this.dataChangesListener = dataChangesListener;
	}
}
