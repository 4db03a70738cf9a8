/*
 * Binds job search results, each a TbJob with its TbEnterprise, to rows. Each row shows the
 * enterprise avatar and name, up to three edge tags with a divider line, the publish state, a
 * days-left validity text, an industry icon, and share, top and comment controls. The share
 * control sends the job through ShareUtils. The top control toggles the job's top state through
 * DataUtils and plays a short float animation. The comment control opens a list-model screen, and
 * the row itself opens the job detail model.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbEnterprise;
import com.elmebex.zhilubaby.entity.TbJob;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.IndustryLogoUtil;
import com.elmebex.zhilubaby.util.ShareUtils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;

import java.util.Arrays;
import java.util.Date;

public class SearchPositionShowAdapter extends AutoIntoValAdapter {
	/**
	 * These flags are instance fields, reset at the start of each row's publish label update.
	 */
	private boolean ShowPublish = false,ShowNoPublish=false;

	@SuppressLint("NewApi")
	@Override
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		super.conver(holder, position, viewType, obj);
		final TbJob tbJob = (TbJob)obj;
		// enterprise is used without a null check below, so every TbJob bound here must carry one.
		TbEnterprise enterprise = tbJob.getEnterprise();
		//显示头像
		String headPicUrl = "";
		// As with other avatars, only the first ';'-separated picture is shown.
		if(BaseUtils.isNotEmpty(enterprise.getHeadPic())){
			String[] headPics =  enterprise.getHeadPic().split(";");
			headPicUrl = headPics[0];
		}
		ImgLoadUtils.setImage((ImageView)holder.getView(R.id.headpic),headPicUrl, R.drawable.default_useravatar, R.drawable.default_useravatar);
		//显示名称
		if(enterprise.getEpName() != null){
			holder.setValue(R.id.epName, enterprise.getEpName());
		}
		//显示个性标签，标签放在edge里面，用“;”隔开，最多显示三个
		if(tbJob.getEdge() != null){
			String edges[] = tbJob.getEdge().split(";");
			if (edges.length > 3) {
			 	edges = Arrays.copyOfRange(edges, 0, 3);
			 }
			MyTagAdapter adapter = new MyTagAdapter(edges, mContext);
			TagFlowLayout tagView = (TagFlowLayout) holder.getView(R.id.tv_edage);
			tagView.setAdapter(adapter);
			// The divider line is visible only when the job has edge tags.
			holder.getView(R.id.line).setVisibility(View.VISIBLE);
		}else{
			holder.getView(R.id.line).setVisibility(View.GONE);
		}
		
		//显示是否发布
		ShowPublish = false;
		ShowNoPublish = false;
		if(!ShowPublish||!ShowNoPublish){
			// When both flags are true, isShowNoPublish wins and the label reads 未发布
			// (unpublished). Otherwise a shown label reads 已发布 (published).
			if(tbJob.isShowNoPublish()||tbJob.isShowPublish()){
				holder.getView(R.id.ispublish).setVisibility(View.VISIBLE);	
				ShowPublish=true;
				if(tbJob.isShowNoPublish()){
					holder.setValue(R.id.ispublish,"未发布");
					ShowNoPublish=true;
				}else{
					holder.setValue(R.id.ispublish,"已发布");
					ShowPublish=true;
				}
			}else{
				holder.getView(R.id.ispublish).setVisibility(View.GONE);
			}	
		}
		//显示时间
		String time = "";
		if(tbJob.getPublishTime() != null && tbJob.getPublishTime() != 0){
			// Same whole-day arithmetic as the resume list: a job published 10 full days ago gives
			// "有效期20天". An unset or zero publishTime leaves the text empty.
			long publishTime = (new Date().getTime() - tbJob.getPublishTime())  /(24*60*60*1000);
			if( publishTime == 0){
				time ="有效期一个月";
			}else{
				time = "有效期"+Math.max(0, 30 - publishTime) + "天";
			}
		}
		holder.setValue(R.id.publishtime, time);	
		
		//设置行业图标
		if(tbJob.getIndustry() != null){
			// getIndustry must hold a decimal integer string, or Integer.parseInt throws
			// NumberFormatException.
			int iconRes = IndustryLogoUtil.getIndustryIcon(Integer.parseInt(tbJob.getIndustry()));
			holder.getView(R.id.tv_industry_name).setBackgroundResource(iconRes);
		}
		
		//显示转发数，点击分享职位
		holder.setText(R.id.relayNum, tbJob.getLinkNum() + "");
		holder.setClick(R.id.relayNum, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share carries the job id, its name, a fixed caption and a share-page link
				// built from the id, with SENDPOSITION as the send type.
				ShareUtils.Shared(mContext, tbJob.getId(), tbJob.getJobsName(),"来看看我的职位吧", "http://203.0.113.10/com.elmebex.uba.webapp/app/share_job.html?id="+tbJob.getId(), SelFriendType.SENDPOSITION, tbJob.getId());
				
			} 
		});
		final RadioButton topButton = (RadioButton)holder.getView(R.id.topNum);
		// The button's checked state mirrors whether DataUtils.isTop reports the job's
		// interactions as topped.
		if(DataUtils.isTop(tbJob.getInteractions())){
			topButton.setChecked(true);
		}else{
			topButton.setChecked(false);
		}
		final TextView topText = (TextView)holder.getView(R.id.animation);
		holder.setClick(R.id.topNum, new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The float text animates only when the job goes from not topped to topped. The
				// Handler posts to the looper of the clicking thread and hides the text again
				// after 1000 ms.
				if(!DataUtils.isTop(tbJob.getInteractions())){//如果是顶的动作，就显示动画
					topText.setVisibility(View.VISIBLE);
		        	Animation anim = AnimationUtils.loadAnimation(mContext,R.anim.top_anim); 
		        	topText.startAnimation(anim);
		        	Handler handler = new Handler();                       
		        	handler.postDelayed(new Runnable() { 
		        		@Override 
		        		public void run() {          
		        			topText.setVisibility(View.INVISIBLE);        
		        		}
		        	}, 1000);   
				}
				// The checked value is computed before topPosition runs, so the button shows the
				// opposite of the state read here.
				topButton.setChecked(!DataUtils.isTop(tbJob.getInteractions()));
				DataUtils.topPosition(tbJob);
			}
		});
		holder.setClick(R.id.commentNum, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment list is keyed by the job id, passed both as id and as the string
				// foreignId, alongside the job itself.
				ActivityUtils.init(mContext, ListModelActivity.class)
				.putIntent("FILENAMEMODE", R.raw.position_comment_listmodel)
				.putIntent("tbJob", tbJob)
				.putIntent("id", tbJob.getId())
				.putIntent("foreignId", String.valueOf(tbJob.getId()))
				.start();
			}
		});
		holder.setClick(R.id.converView, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The detail screen receives the job both as JSON and as an object, with fromto
				// set to 1.
				ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("positionInfo", tbJob.toJSON()).putIntent("tbJob", tbJob).putIntent("fromto", 1)
				.putIntent("foreignId", String.valueOf(tbJob.getId()))
				.putIntent("FILENAMEMODE", R.raw.myposition_detail_model)
				.start();
			}
		});
	}	

}
