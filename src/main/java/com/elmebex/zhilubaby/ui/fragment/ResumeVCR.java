/*
 * Plays a resume's video with its thumbnail and introduction, using the "tbResume" argument or a
 * TbResume passed to onEvent. setData acts only when the video address is non-empty; otherwise the
 * views keep whatever state they already have.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbResume;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class ResumeVCR extends BaseFragment {
    /**
     * 视频播放
     */
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    @GetView(R.id.vcrDes)
    TextView vcrDes;
    @GetView(R.id.emptyVcr)
    TextView emptyVcr;

    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        return View.inflate(mContext, R.layout.myresume_vcr, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Inject.init(this)
                .initView().initClick();
    }

    @Override
    protected void initDatas() {
        TbResume tbResume = (TbResume) getArguments().getSerializable("tbResume");
        if (tbResume != null) {
            setData(tbResume);
        }
    }

    private void setData(TbResume tbResume) {
        // Nothing is hidden or cleared when vcr is empty, so a later resume without a video leaves
        // the previous player and text on screen.
        if(BaseUtils.isNotEmpty(tbResume.getVcr())){//视频
            player.setUp(tbResume.getVcr(), "");//vcr
            ImageLoader.getInstance().displayImage(tbResume.getVcrPic(), player.ivThumb);//vcrPic
            vcrDes.setText(tbResume.getVcrIntroduce());//vcrIntroduce
            player.setVisibility(View.VISIBLE);
            vcrDes.setVisibility(View.VISIBLE);
            emptyVcr.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * setData dereferences its argument without a null check, so a posted TbResume must not be
     * null.
     */
    public void onEvent(TbResume tbResume) {
        setData(tbResume);
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause runs first, and then the video is paused, so playback does not continue
        // after the fragment is paused.
        player.pauseVideo();
    }
}
