/*
 * Binds each job row of a related-positions list: the enterprise logo and name, salary, industry
 * icon, up to three edge tags and a combined link and relay count. The top button mirrors
 * DataUtils.isTop on the job's interactions. When tapped, it plays a short floating animation if
 * the job is not yet topped, then calls DataUtils.topPosition. Other taps open the job detail
 * model screen, the comment list model screen, or a friend picker that sends the position.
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
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ImgLoadUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;

import java.util.Arrays;

public class RelevantPositionAdapter extends AutoIntoValAdapter {

	/**
	 * Overwritten by each bind whose job has an enterprise, so it holds only the most recently
	 * bound row's enterprise.
	 */
	private TbEnterprise tbEnterprise;

	@SuppressLint("NewApi")
	@Override
	public void conver(BaseViewHolder holder, int mPosition, int mLayoutId, Object obj) {
		final TbJob tbJob = (TbJob) obj;
		super.conver(holder, mPosition, mLayoutId, tbJob);
		if(tbJob.getEnterprise() != null){
			tbEnterprise = tbJob.getEnterprise();
			String imageUrl = "";
			if (BaseUtils.isNotEmpty(tbEnterprise.getHeadPic())) {
				// Only the first ';'-separated picture path is loaded; an empty headPic passes an
				// empty url with default_position as placeholder.
				imageUrl = tbEnterprise.getHeadPic().split(";")[0];
			}
			ImgLoadUtils.setImage((ImageView)holder.getView(R.id.headpic), imageUrl, R.drawable.default_position, R.drawable.default_position);
			if(tbEnterprise.getEpName() != null){
				holder.setText(R.id.epName, tbEnterprise.getEpName());
			}
		}
		if(tbJob.getSalaryName() != null){
			holder.setText(R.id.salaryName, tbJob.getSalaryName()+"元/月");
		}
		if(tbJob.getIndustry() != null){
			// The industry is stored as a numeric string; it is parsed to an int to look up the
			// icon resource through IndustryLogoUtil.
			final int resource=IndustryLogoUtil.getIndustryIcon(Integer.parseInt(tbJob.getIndustry()));
			View industryrView = holder.getView(R.id.industry);
			industryrView.setBackgroundResource(resource);
		}
		
		TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);
		if(BaseUtils.isNotEmpty(tbJob.getEdge())){
			flowLayout.setVisibility(View.VISIBLE);
			String[] edages = tbJob.getEdge().split(";");
			// At most three tags are shown, e.g. "a;b;c;d;e" shows a, b and c.
			if(edages.length > 3){
				edages = Arrays.copyOfRange(edages, 0, 3);
			}
			GrayTagAdapter grayTagAdapter = new GrayTagAdapter(edages, mContext);
			flowLayout.setAdapter(grayTagAdapter);
		}else{
			flowLayout.setVisibility(View.GONE);
		}
		final RadioButton topButton = (RadioButton)holder.getView(R.id.topNum);
		if(DataUtils.isTop(tbJob.getInteractions())){
			topButton.setChecked(true);
		}else{
			topButton.setChecked(false);
		}
		final TextView topText = (TextView) holder.getView(R.id.animation);
		// The shown number is linkNum plus relayNumber, with a null counted as 0, e.g. 2 and 5
		// show "7".
		int num = 0;
		if (tbJob.getLinkNum() != null) {
			num = tbJob.getLinkNum();
		}
		if (tbJob.getRelayNumber() != null) {
			num += tbJob.getRelayNumber();
		}
		holder.setText(R.id.relayNum, num + "");
		holder.setClick(R.id.relayNum, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelFriendActivity.start(mContext, SelFriendType.SENDPOSITION, tbJob.getId());
			}
		});
		holder.setClick(R.id.topNum, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The floating text animates only when the job is not yet topped. A Handler on the
				// current thread's looper hides it again after 1000 ms.
				if(!DataUtils.isTop(tbJob.getInteractions())){
					topText.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.top_anim);
					topText.startAnimation(anim);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							topText.setVisibility(View.INVISIBLE);
						}
					}, 1000);
				}
				
				// The button is set to the opposite of the state read before DataUtils.topPosition
				// runs.
				topButton.setChecked(!DataUtils.isTop(tbJob.getInteractions()));
				DataUtils.topPosition(tbJob);
			}
		});
		holder.setClick(R.id.converView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the generic ModelActivity with the job and the raw detail model resource.
				ActivityUtils.init(mContext, ModelActivity.class)
				.putIntent("tbJob", tbJob)
				.putIntent("FILENAMEMODE", R.raw.myposition_detail_model)
				.start();
			}
		});
		holder.setClick(R.id.commentNum, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment list receives the job id twice, as the id and as the string
				// foreignId, along with the job itself.
				ActivityUtils.init(mContext, ListModelActivity.class)
				.putIntent("FILENAMEMODE", R.raw.position_comment_listmodel)
				.putIntent("tbJob", tbJob)
				.putIntent("id", tbJob.getId())
				.putIntent("foreignId", String.valueOf(tbJob.getId()))
				.start();
			}
		});
	}
}
