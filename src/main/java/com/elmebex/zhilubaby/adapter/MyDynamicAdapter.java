/*
 * Binds each TbDynamicUser row of a post list. The row shows the post's time, source text,
 * industry icon, text body, image grid, like and comment counts, and whether the post is already
 * liked. msgType first decides whether the grid and the body are shown, and later checks on the
 * body text and the resource URL can change that. A tap on the avatar opens the user page. A tap
 * on the like area toggles the button, plays an animation and hands the entry to
 * DataUtils.topDynamic. The comment area opens WorkPlaceDetailsActivity with the comment list
 * model, a long press deletes through WorkPlaceDao, and a tap on the row opens the details page.
 */
package com.elmebex.zhilubaby.adapter;

import android.os.Handler;
import android.view.View;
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

/**
 * 说说列表adapter
 */
public class MyDynamicAdapter extends AutoIntoValAdapter {

    @Override
    public void conver(BaseViewHolder holder, int position, int itemType, Object obj) {
        holder.setValue(R.id.picUrl, "");
        super.conver(holder, position, itemType, obj);
        final TbDynamicUser tbDynamicUser = (TbDynamicUser) obj;
        final TbDynamicMessage tbDynamicMessage = tbDynamicUser.getDynamicMessage();
        TextView mCreateTView = ((TextView) holder.getView(R.id.createTime));
        TextView mRelationTView = ((TextView) holder.getView(R.id.tv_relation));
        ImgGridLayout imgGridLayout = (ImgGridLayout) holder.getView(R.id.imgGridLayout);
        // Sets default_image as the grid's draw id before any image paths are given to the grid.
        imgGridLayout.setDrawId(R.drawable.default_image);

        if (tbDynamicUser != null) {
            Long CreateTime = tbDynamicUser.getCreateTime();
            mCreateTView.setText(Utils.format2MMddHHmm(CreateTime));
            String msrResource = tbDynamicUser.getMsgResource();
            mRelationTView.setText(msrResource);

        }
        ImageView image_industry = (ImageView) holder.getView(R.id.iv_industry);
        // Rows whose user has no industry get their icon cleared, not left with whatever the view
        // showed before.
        if (tbDynamicUser.getUserInfo().getIndustry() != null) {

            int iconId = BaseDataUtils.getIndustryIcon(tbDynamicUser.getUserInfo().getIndustry());
            image_industry.setImageResource(iconId);

        } else {
            image_industry.setImageDrawable(null);
        }

        // msgType "104701" hides the image grid and "104702" hides the main body; any other type
        // shows both at this point.
        String msgType = tbDynamicMessage.getMsgType();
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
        final TextView topText = (TextView) holder.getView(R.id.animation);
        String mainBody = tbDynamicMessage.getMainBody();
        // This check overrides the msgType result for mainBody: an empty body hides it, and a
        // non-empty body shows it even when msgType is "104702".
        if (BaseUtils.isNotEmpty(mainBody)) {
            holder.setVisibility(R.id.mainBody, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.mainBody, View.GONE);
        }

        // The resource URL is split on ';'. For example, "a.jpg;b.jpg" gives two entries, and
        // "a.jpg;" gives one, because split drops trailing empty strings. A null or empty URL
        // hides the grid whatever msgType said.
        if (tbDynamicMessage != null && BaseUtils.isNotEmpty(tbDynamicMessage.getResourceUrl())) {
            String[] picPaths = tbDynamicMessage.getResourceUrl().split(";");//先分割
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < picPaths.length; i++) {
                list.add(picPaths[i]);
            }
            // A URL of only ";" splits into an empty array, so the list stays empty and the grid
            // is not given any values.
            if (BaseUtils.isListNotEmpty(list)) {
                imgGridLayout.setValue((ArrayList) list, 10.0F);  //再赋值
            }
        } else {
            imgGridLayout.setVisibility(View.GONE);
        }
            /**头像点击*/
        holder.getView(R.id.picUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBusinessExtend.start(mContext, tbDynamicUser.getUserInfoId());
            }
        });
        //赞数量
        if (tbDynamicMessage.getTopNum() != null && tbDynamicMessage.getTopNum() != 0) {
            holder.setText(R.id.tv_topNum, String.valueOf(tbDynamicMessage.getTopNum()));
        } else {
            holder.setText(R.id.tv_topNum, "赞");
        }
        //评论数量
        if (tbDynamicMessage.getCommentNum() != null && tbDynamicMessage.getCommentNum() != 0) {
            holder.setText(R.id.tv_commentNum, String.valueOf(tbDynamicMessage.getCommentNum()));
        } else {
            holder.setText(R.id.tv_commentNum, "评论");
        }
        //显示是否已经点赞
        final Integer isTop = tbDynamicMessage.getIsTop();
        final RadioButton topButton = (RadioButton) holder.getView(R.id.topNum);
        if (isTop != null && isTop == 1) {
            topButton.setChecked(true);
        } else {
            topButton.setChecked(false);
        }
        /**点赞*/
        holder.setClick(R.id.rl_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses isTop as captured at bind time, so every tap before the row is
                // bound again sees the same value and plays the animation again when it was null
                // or 0.
                if (isTop == null || isTop == 0) {
                    topText.setVisibility(View.VISIBLE);
                    topText.startAnimation(AnimationUtils
                            .loadAnimation(mContext, R.anim.top_anim));
                    // Hides the animated text again 1000 ms after the tap.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            topText.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                }
                // This flips the button's checked state locally; the expression equals
                // !topButton.isChecked().
                topButton.setChecked(!(topButton.isChecked()) ? true : false);
                // The whole entry is passed to DataUtils.topDynamic, and this adapter does not
                // change isTop or the like count itself.
                DataUtils.topDynamic(tbDynamicUser);

            }
        });
        /**评论*/
        holder.setClick(R.id.rl_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message id is passed as a String under "foreignId", together with the
                // dyn_comment_listmodel raw resource under "FILENAMEMODE".
                ActivityUtils.init(mContext, WorkPlaceDetailsActivity.class).putIntent("tbDynamicUser", tbDynamicUser).putIntent("tbDynamicMessage", tbDynamicUser.getDynamicMessage())
                        .putIntent("foreignId", String.valueOf(tbDynamicUser.getDynamicMessage().getId())).putIntent
                        ("FILENAMEMODE", R.raw.dyn_comment_listmodel).start();
            }
        });
        /**长按删除*/
        holder.getView(R.id.converView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Deletion is handed to WorkPlaceDao. The row at the bound position is removed
                // only in onSuccess, and onError leaves the list unchanged.
                WorkPlaceDao.removeWorkPlace(mContext, tbDynamicUser, new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        remove(position);
                    }

                    @Override
                    public void onError(String funName, int errorCode, String errorMsg) {
                    }
                });


                // Returning true consumes the long press, so the row's tap handler does not also
                // fire.
                return true;
            }
        });
        holder.setClick(R.id.converView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the user entry is passed here, unlike the comment area, which also sends
                // the message, its id and a model resource.
                ActivityUtils.init(mContext, WorkPlaceDetailsActivity.class).putIntent("tbDynamicUser", tbDynamicUser)
                        .start();
            }

        });


    }


}
