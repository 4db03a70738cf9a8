/*
 * Binds feed entries (a TbDynamicUser holding a TbDynamicMessage) into workplace rows. conver
 * clears two views before the base binding. It then sets the time, relation text and industry
 * icon, and decides which blocks show for the message type. It also fills the image grid from a
 * semicolon-separated URL string and shows counters that fall back to label text when they are
 * zero. Tapping the avatar opens the author's profile. Tapping the like area toggles the like with
 * a short floating animation and passes the entry to DataUtils.topDynamic. Tapping the row or the
 * comment button opens WorkPlaceDetailsActivity, and a long press asks WorkPlaceDao to delete the
 * entry, removing the row on success.
 */
package com.elmebex.zhilubaby.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.dao.WorkPlaceDao;
import com.elmebex.zhilubaby.entity.TbDynamicMessage;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.activity.WorkPlaceDetailsActivity;
import com.elmebex.zhilubaby.util.BaseDataUtils;
import com.elmebex.zhilubaby.util.DataUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.adapter.base.AutoIntoValAdapter;
import com.pelroria.commonlibrary.adapter.base.BaseViewHolder;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.ImgGridLayout;
import com.pelroria.imlibrary.ui.modelextend.UserBusinessExtend;

import java.util.ArrayList;
import java.util.List;

public class WorkPlaceAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, final int position,int viewType, Object obj) {
        // Reset to empty before the base binding so a recycled holder starts blank for these two
        // views.
        holder.setValue(R.id.picUrl, "");
        holder.setValue(R.id.mainBody, "");
        super.conver(holder, position,viewType, obj);
        final TbDynamicUser tbDynamicUser = (TbDynamicUser) obj;
        final TbDynamicMessage tbDynamicMessage = tbDynamicUser.getDynamicMessage();
        TextView createTime = holder.getView(R.id.createTime);
        TextView tv_relation = holder.getView(R.id.tv_relation);
        final ImgGridLayout resourceImage = holder.getView(R.id.imgGridLayout);
        resourceImage.setDrawId(R.drawable.default_image);
        String resourceUrl = null;
        String createTime2 = null;
        if (tbDynamicUser != null) {
            Long CreateTime = tbDynamicUser.getCreateTime();
            // The creation time is formatted by Utils.getWorkplaceDate, and the message source
            // fills the relation label.
            createTime2=Utils.getWorkplaceDate(CreateTime);
            createTime.setText(createTime2);
            String msrResource = tbDynamicUser.getMsgResource();
            tv_relation.setText(msrResource);
        }

        String mainBody = null;
        ImageView iv_industry = holder.getView(R.id.iv_industry);
        //当职位显示具体行业时
        if (tbDynamicUser.getUserInfo().getIndustry() != null) {
            // The else branch clears the drawable so a recycled holder does not keep the previous
            // author's industry icon.
            int icon = BaseDataUtils.getIndustryIcon(tbDynamicUser.getUserInfo().getIndustry());
            iv_industry.setImageResource(icon);
        } else {
            iv_industry.setImageDrawable(null);
        }
        // Each type code toggles one view independently: 104701 hides the grid, 104702 hides the
        // body, and 104703 shows the padding view. Any other code leaves the grid and body visible
        // and hides the padding.
        final String msgType = tbDynamicMessage.getMsgType();
        if ("104701".equals(msgType)) {
            holder.getView(R.id.imgGridLayout).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.imgGridLayout).setVisibility(View.VISIBLE);
        }
        if ("104702".equals(msgType)) {
            holder.getView(R.id.mainBody).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mainBody).setVisibility(View.VISIBLE);
        }
        if ("104703".equals(msgType)) {
            holder.getView(R.id.view_padding).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_padding).setVisibility(View.GONE);
        }
        final TextView  topText = holder.getView(R.id.animation);
        mainBody = tbDynamicMessage.getMainBody();
        // This overrides the earlier 104702 check, so body visibility finally depends only on text
        // being present; for example, type 104702 with a non-empty body ends up VISIBLE.
        if (BaseUtils.isNotEmpty(mainBody)) {
            holder.setVisibility(R.id.mainBody, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.mainBody, View.GONE);
        }

        if (tbDynamicMessage != null) {
            resourceUrl = tbDynamicMessage.getResourceUrl();
            if (BaseUtils.isNotEmpty(resourceUrl)) {
                // Example: "a.jpg;b.jpg" splits into two URLs, which are handed to the grid along
                // with 10f.
                String[] picPaths = resourceUrl.split(";");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < picPaths.length; i++) {
                    list.add(picPaths[i]);
                }
                if (BaseUtils.isListNotEmpty(list)) {
                    resourceImage.setValue((ArrayList<String>) list, 10f);
                }
            }else{
                // With no URL the grid is hidden, which overrides the type-based visibility set
                // above.
                resourceImage.setVisibility(View.GONE);

            }
        }
        holder.getView(R.id.picUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBusinessExtend.start(mContext, tbDynamicUser.getUserInfoId());
            }
        });

        // A null or zero count shows the placeholder label; for example, topNum 3 shows "3" while
        // 0 shows the like label.
        if(tbDynamicMessage.getTopNum() !=null && tbDynamicMessage.getTopNum()!=0){
            holder.setText(R.id.tv_topNum,String.valueOf(tbDynamicMessage.getTopNum()));
        }else {
            holder.setText(R.id.tv_topNum,"赞");
        }

        if(tbDynamicMessage.getCommentNum() !=null &&tbDynamicMessage.getCommentNum()!=0){
            holder.setText(R.id.tv_commentNum,String.valueOf(tbDynamicMessage.getCommentNum()));
        }else {
            holder.setText(R.id.tv_commentNum,"评论");
        }
        // isTop is captured at bind time, and the button starts checked only when it is 1.
        final Integer   isTop =tbDynamicMessage.getIsTop();
        final RadioButton topButton  =holder.getView(R.id.topNum);
        if(isTop != null && isTop==1){
            topButton.setChecked(true);
        }else {
            topButton.setChecked(false);
        }
        holder.setClick(R.id.rl_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation plays only when the bound state was not liked. Because isTop is
                // fixed at bind, repeated taps before a rebind keep testing the original value
                // while the button flips on each tap.
                if( isTop == null || isTop==0){
                    topText.setVisibility(View.VISIBLE);
                    Animation topAnimation =AnimationUtils.loadAnimation(mContext, R.anim.top_anim);
                    topText.startAnimation(topAnimation);
                    // After 1000 ms the floating text is hidden again; INVISIBLE keeps its space
                    // in the layout.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            topText.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                }
                // The checked state flips locally right away, and topDynamic receives the whole
                // entry.
                topButton.setChecked(topButton.isChecked()?false:true);
                DataUtils.topDynamic(tbDynamicUser);
            }
        });

        holder.  setClick(R.id.rl_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button opens the details screen with isComment true, the message,
                // its id as the string foreignId, and a raw list model.
                ActivityUtils.init(mContext, WorkPlaceDetailsActivity.class)
                        .putIntent("tbDynamicUser", tbDynamicUser)
                        .putIntent("isComment", true)
                        .putIntent("tbDynamicMessage", tbDynamicUser.getDynamicMessage())
                        .putIntent("foreignId", String.valueOf(tbDynamicUser.getDynamicMessage().getId()))
                        .putIntent("FILENAMEMODE", R.raw.dyn_comment_listmodel)
                        .start();
            }
        });
        holder.getView(R.id.converView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WorkPlaceDao.removeWorkPlace(mContext, tbDynamicUser, new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        // Removal uses the position captured at bind; an error does nothing.
                        remove(position);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                    }
                });
                // Returning true consumes the long press, so the click listener on the same view
                // does not also fire.
                return true;
            }
        });
        holder.setClick(R.id.converView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain tap opens the details screen with only the entry.
                ActivityUtils.init(mContext, WorkPlaceDetailsActivity.class).putIntent("tbDynamicUser", tbDynamicUser).start();
            }
        });
    }


}
