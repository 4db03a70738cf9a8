/*
 * Binds one resume row (TbResume): head picture, name and sex, industry icon, keyword tags,
 * distance from the device, text fields, a top toggle, a combined forward count and a publish time
 * limit. Tapping the count opens friend selection to send the resume. The comment count and the
 * row itself both open ResumeShowActivity, each with different extras. The device position is read
 * from the application singleton at every bind, so a row bound before any position is known shows
 * the distance as unknown.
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

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.Orbit;
import com.elmebex.zhilubaby.entity.TbResume;
import com.elmebex.zhilubaby.ui.MyApplcation;
import com.elmebex.zhilubaby.ui.activity.ResumeShowActivity;
import com.elmebex.zhilubaby.ui.view.LabelUser;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.flowview.TagFlowLayout;
import com.pelroria.imlibrary.enums.SelFriendType;
import com.pelroria.imlibrary.ui.activity.SelFriendActivity;
import com.pelroria.maplibrary.entity.MyPointMsg;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 简历Adapter
 * 
 */
public class PersonnelAdapter extends AutoIntoValAdapter {
    /**
     * Shared by all rows and always gives two decimals with at least one integer digit; for
     * example, 0.5 formats as 0.50.
     */
    private static DecimalFormat fnum = new DecimalFormat("##0.00");
    
    @SuppressLint("NewApi")
	@Override
    public void conver(BaseViewHolder holder, int pos, int viewType, Object obj) {
        final TbResume tbResume = (TbResume) obj;
        super.conver(holder, pos, viewType, tbResume);

        if (BaseUtils.isNotEmpty(tbResume.getHeadPic())) {
            // Only the first entry of a semicolon-separated picture list is shown; for example,
            // a.jpg;b.jpg shows a.jpg.
            String headImg = tbResume.getHeadPic().split(";")[0];
            holder.setImage(R.id.iv_headpic, headImg);
        } else {
            holder.setImageResource(R.id.iv_headpic, R.drawable.default_useravatar);
        }

        LabelUser labelUser = (LabelUser) holder.getView(R.id.labelUser);
        labelUser.setName(tbResume.getUserName());
        labelUser.setSex(tbResume.getSex());

        /**
         * 设置行业
         */
        ImageView industry = (ImageView) holder.getView(R.id.industry);
        if (tbResume.getIndustry() != null) {
            int icon = BaseDataUtils.getIndustryIcon(tbResume.getIndustry());
            industry.setImageResource(icon);
        }

        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);
        if (BaseUtils.isNotEmpty(tbResume.getResumeKeyword())) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            String[] tags = tbResume.getResumeKeyword().split(";");

            // Under 25 characters with more than three tags, every tag is shown; a single tag is
            // shown alone; otherwise only the first two are shown. For example, a;b;c;d (7
            // characters, four tags) shows all four, while a 30-character string with five tags
            // shows two.
            if (tbResume.getResumeKeyword().length() < 25 && tags.length > 3) {
                tags = Arrays.copyOfRange(tags, 0, tags.length);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            } else if (tags.length == 1) {
                tags = Arrays.copyOfRange(tags, 0, 1);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            } else {
                tags = Arrays.copyOfRange(tags, 0, 2);
                GrayTagAdapter grayTagAdapter = new GrayTagAdapter(tags, mContext);
                tagFlowLayout.setAdapter(grayTagAdapter);
            }

        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
        // This may be null; that case, like a missing orbit or either missing coordinate, falls
        // back to the unknown-distance text below.
        MyPointMsg pointMsg = MyApplcation.getInstance().getPointMsg();

        TextView distanceText = (TextView) holder.getView(R.id.extend);
        if (tbResume.getOrbit() != null) {
            if (pointMsg != null) {
                Orbit orbit = tbResume.getOrbit();
                if (orbit.getLatitude() != null && orbit.getLongitude() != null) {
                    LatLng latLng = new LatLng(orbit.getLatitude(), orbit.getLongitude());
                    LatLng chinaLatLng = new LatLng(pointMsg.getLatitude(), pointMsg.getLongitude());
                    // calculateLineDistance returns metres, so dividing by 1000 gives kilometres;
                    // for example, 1500 m is shown as 1.50km.
                    double result = AMapUtils.calculateLineDistance(latLng, chinaLatLng) / 1000.0;
                    distanceText.setText("距离"+fnum.format(result) + "km");
                } else {
                    distanceText.setText("距离未知");
                }
            } else {
                distanceText.setText("距离未知");
            }
        } else {
            distanceText.setText("距离未知");
        }

        holder.setText(R.id.positionName, tbResume.getPositionName());
        holder.setText(R.id.workPositionName, tbResume.getWorkPositionName());
        holder.setText(R.id.workYearsName, tbResume.getWorkYearsName());
        holder.setText(R.id.graduateName, tbResume.getGraduateName());
        final RadioButton topButton = (RadioButton) holder.getView(R.id.topNum);
        // The checked state is written on every bind because rows are reused; it is derived from
        // the resume's interactions list.
        if (DataUtils.isTop(tbResume.getInteractions())) {
            topButton.setChecked(true);
        } else {
            topButton.setChecked(false);
        }
        // The forward count is linkNum plus relayNumber, with a null taken as 0; for example, 3
        // and null show 3.
        int num = 0;
        if (tbResume.getLinkNum() != null) {
            num = tbResume.getLinkNum();
        }
        if (tbResume.getRelayNumber() != null) {
            num += tbResume.getRelayNumber();
        }
        holder.setText(R.id.relayNum, num+"");
        holder.setClick(R.id.relayNum, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens friend selection in send-resume mode, passing this resume's id.
				SelFriendActivity.start(mContext, SelFriendType.SENDRESUME, tbResume.getId());
			}
		});
        final TextView topText = (TextView) holder.getView(R.id.animation);

        holder.setClick(R.id.topNum, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The rising label animates only when the resume is not yet topped. It is hidden
                // again after 1000 ms by a Handler on the thread handling the click; INVISIBLE
                // keeps its space in the layout.
                if (!(DataUtils.isTop(tbResume.getInteractions()))) {
                    topText.setVisibility(View.VISIBLE);
                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.top_anim);
                    topText.startAnimation(hyperspaceJumpAnimation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topText.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);

                }
                // The top state is read here, before DataUtils.topResume runs, and the button is
                // set to its opposite.
                topButton.setChecked(!DataUtils.isTop(tbResume.getInteractions()));
                DataUtils.topResume(tbResume);
            }
        });

        holder.setClick(R.id.commentNum, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the resume screen on its comment list. The logged-in user's id goes into
                // both userInfoId and userId, and the resume id goes into foreignId, along with
                // index 4, page 10 and the comment list model file.
                ActivityUtils.init(mContext, ResumeShowActivity.class).putIntent("userInfoId", TbUserInfo.getUserId() + "").putIntent("userId", TbUserInfo.getUserId() + "").putIntent("tbResume", tbResume).putIntent("foreignId", tbResume.getId() + "").putIntent("index", 4).putIntent("page", "10").putIntent("FILENAMEMODE", R.raw.resume_comment_listmodel).start();

            }
        });

        holder.setClick(R.id.converView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A row tap opens the same screen with only the resume and isQuery set to true.
                ActivityUtils.init(mContext, ResumeShowActivity.class).putIntent("tbResume", tbResume).putIntent("isQuery", true).start();

            }
        });
        // Only a resume whose publish flag equals 102501 shows its validity time. Others hide the
        // label with INVISIBLE, which keeps its space in the layout.
        boolean isout = "102501".equals(tbResume.getIsPublish());
        if (isout) {
            holder.setValue(R.id.tv_limit, Utils.getValidTime(tbResume.getPublishTime())).setVisibility(R.id.tv_limit, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_limit, View.INVISIBLE);
        }
    }
}
