/*
 * Shows a company's VCR video and description from the "tbEnterprise" JSON argument, which
 * initDatas parses and passes to setData. When "vcr" is non-null, setData sets up the player,
 * loads the optional thumbnail and sets the optional text. Otherwise it hides the player and shows
 * a placeholder. Playback is paused in onPause.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;

/**
 * 公司档案-VCR界面
 */

public class CompanyArchivesVCR extends BaseFragment {
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    @GetView(R.id.vcr_content)
    TextView vcr_content;

    private View view;

    @Override
    protected View setView(ViewGroup container) {
        EventBus.getInstance().register(this);
        view= View.inflate(mContext,R.layout.company_archives_vcr,null);
        return view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Inject.init(this).initView().initClick();
    }

    @Override
    protected void initDatas() {
        String tbEnterprise = getArguments().getString("tbEnterprise");
        if(tbEnterprise!=null){
            setData(JSON.parseObject(tbEnterprise));
        }
    }

    @Override
    protected void initEvents() {}

    public void setData(JSONObject _TbEnterprise){
        // Only null counts as missing here, so an empty "vcr" string still takes this branch.
        if (_TbEnterprise.getString("vcr")!=null) {
            player.setUp(_TbEnterprise.getString("vcr"), "");
            if(_TbEnterprise.getString("vcrPic")!=null){
                // The thumbnail is loaded into the player's own ivThumb view; without vcrPic that
                // view is left as it is.
                ImageLoader.getInstance().displayImage(_TbEnterprise.getString("vcrPic"), player.ivThumb);
            }
            if(_TbEnterprise.getString("vcrContent")!=null){
                vcr_content.setText(_TbEnterprise.getString("vcrContent"));
            }

        }else{
            // Only the player is hidden; the text view stays visible to carry the placeholder.
            player.setVisibility(View.GONE);
            vcr_content.setText("暂未填写");
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause runs first, and then the video is paused, so playback stops whenever the
        // fragment is paused.
        player.pauseVideo();
    }
}
