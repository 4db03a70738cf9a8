/*
 * Binds one row of the company's own job list from a TbJob: industry background, company name and
 * head picture, remaining validity, up to three tags, a share action on the relay count, a like
 * toggle, and clicks that open the detail and comment screens. Like state is read through
 * DataUtils.isTop on the job's interactions and is changed by DataUtils.topPosition, so the click
 * handler reads the state before changing it.
 */
package com.elmebex.zhilubaby.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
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

public class CompanyPositionShowAdapter extends AutoIntoValAdapter{
	//公司端的点击职位展示item
	@SuppressLint("NewApi")
	public void conver(BaseViewHolder holder, int position, int viewType, Object obj) {
		final TbJob _TbJob = (TbJob) obj;
		super.conver(holder, position, viewType, obj);
		TbEnterprise _TbEnterprise = _TbJob.getEnterprise();
		// The industry is stored as a string and must parse as an integer, or Integer.parseInt
		// throws NumberFormatException.
		int dra =  IndustryLogoUtil.getIndustryIcon(Integer.parseInt(_TbJob.getIndustry()));
		
		holder.getView(R.id.tv_industry_name).setBackgroundResource(dra);
		
		if(_TbEnterprise != null && _TbEnterprise.getEpName() != null){
			String	epname = _TbEnterprise.getEpName();
			holder.setValue(R.id.companyName, epname);
		}
		//设置公司头像
		if(_TbEnterprise != null){
			// Stays empty when there is no head picture; the default avatar drawable is passed for
			// both fallback images.
			String imageUrl = "";
			if(BaseUtils.isNotEmpty(_TbEnterprise.getHeadPic())){
				imageUrl = _TbEnterprise.getHeadPic().split(";")[0];
			}
			ImgLoadUtils.setImage((ImageView)holder.getView(R.id.headpic) ,imageUrl, R.drawable.default_useravatar, R.drawable.default_useravatar);
			if(_TbEnterprise.getEpName() != null){
				holder.setText(R.id.epName, _TbEnterprise.getEpName());
			}
		}
		// 设置有效期
		String validity;
		if (_TbJob.getPublishTime()==null||_TbJob.getPublishTime()==0) {
			validity="未发布";
		} else {
			long t1 = new Date().getTime();
			long t2 = _TbJob.getPublishTime();
			// Whole days since publishing, with integer division truncating; 36 hours gives 1 day
			// and "有效期29天", while anything under 24 hours gives 0 and "有效期一个月".
			long distance = (t1 - t2) / 1000 / 60 / 60 / 24;
			if (distance == 0) {
				validity="有效期一个月";
			} else {
				// Math.max clamps the count at zero, so a job published 45 days ago shows "有效期0天".
				validity="有效期"+Math.max(0, 30 - distance) + "天";
			}
		}
		holder.setValue(R.id.tv_limit, validity);
		//设置tag(职位所需标签)
		if (_TbJob.getEdge()!=null) {
			String[] edages = _TbJob.getEdge().split(";");
			if (edages.length>3) {
				edages = Arrays.copyOfRange(edages, 0, 3);
			}
			MyTagAdapter adapter = new MyTagAdapter(edages, mContext);
			TagFlowLayout tagView = (TagFlowLayout) holder.getView(R.id.tv_edage);
			tagView.setAdapter(adapter);
		}
		//转发
		holder.setText(R.id.relayNum, ""+_TbJob.getRelayNumber());
		holder.setClick(R.id.relayNum, new View.OnClickListener() {
			public void onClick(View v) {
				// Shares the job's id and name with a fixed message and a link that ends in the
				// job id.
				ShareUtils.Shared(mContext, _TbJob.getId(), _TbJob.getJobsName(),"来看看我的职位吧", "http://203.0.113.10/webapp/app/share_job.html?id=" +_TbJob.getId(),
						SelFriendType.SENDPOSITION, _TbJob.getId());
			}
		});
		
		final RadioButton topButton = (RadioButton) holder.getView(R.id.topNum);
		if (DataUtils.isTop(_TbJob.getInteractions())) {
			topButton.setChecked(true);
		}else {
			topButton.setChecked(false);
		}
		final TextView topText = (TextView) holder.getView(R.id.animation);
		holder.setClick(R.id.topNum, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The animation plays only when the job is not yet liked.
				if (!DataUtils.isTop(_TbJob.getInteractions())) {
					topText.setVisibility(View.VISIBLE);
					topText.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_anim));
					new Handler().postDelayed(new Runnable() {
						public void run() {
							topText.setVisibility(View.INVISIBLE);
						}
					}, 1000);
				}
				// The inverse of the current state is read before topPosition runs; calling
				// topPosition first would make the button show the old state.
				topButton.setChecked(!DataUtils.isTop(_TbJob.getInteractions()));
				DataUtils.topPosition(_TbJob);
			}
		});

		//正文点击事件
		holder.setClick(R.id.companyshow_position, new View.OnClickListener() {
			public void onClick(View v) {
				// The detail screen receives the job both as JSON and as an object, with fromto
				// set to 2.
				ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("positionInfo", _TbJob.toJSON())
				.putIntent("FILENAMEMODE", R.raw.myposition_detail_model)
				.putIntent("fromto", 2)
				.putIntent("tbJob", _TbJob)
				.putIntent("foreignId", String.valueOf(_TbJob.getId()))
				.start();
			}
		});

		//评论
		holder.setClick(R.id.commentNum, new View.OnClickListener() {
			public void onClick(View v) {
				// Same comment list screen as the relay count uses, keyed by the job id as a
				// number and as a string.
				ActivityUtils.init(mContext, ListModelActivity.class)
				.putIntent("FILENAMEMODE",R.raw.position_comment_listmodel)
				.putIntent("tbJob", _TbJob)
				.putIntent("id", _TbJob.getId())
				.putIntent("foreignId", String.valueOf(_TbJob.getId()))
				.start();
			}
		});
	}
}
