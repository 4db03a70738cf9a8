/*
 * Shows an enterprise video. init parses the enterprise JSON from the "TbEnterprise" intent extra.
 * When it has a "vcr" value, that value goes into the player, with an optional thumbnail and
 * caption. Otherwise the player is hidden and a no-video message is shown. onPause pauses playback
 * before the base pause handling.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.player.ZLVideoPlayerStandard;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

/**
 * 
 * 企业视频
 */
public class CompanyAchivesVCRExtend extends AbstractModelExtend
{
    private JSONObject _TbEnterprise;
    @GetView(R.id.player)
    ZLVideoPlayerStandard player;
    
    @GetView(R.id.vcr_content)
    TextView vcr_content;

    @Override
    public void init(Context context, ModelBaseView modelBaseView)
    {
        super.init(context, modelBaseView);
        // Injection fills player and vcr_content from their @GetView ids, so it must run before
        // they are used below.
        Inject.init(this).initView().initClick().initTagView(mModelBaseView);
        _TbEnterprise = JSON.parseObject(mIntent.getStringExtra("TbEnterprise"));
        if (_TbEnterprise.getString("vcr")!=null)
        {
            player.setUp(_TbEnterprise.getString("vcr"), "");
            // vcrPic and vcrContent are read only inside this branch, so a picture or caption
            // without a "vcr" value is ignored.
            if (_TbEnterprise.getString("vcrPic")!=null)
            {
                ImageLoader.getInstance().displayImage(_TbEnterprise.getString("vcrPic"), player.ivThumb);
            }
            
            if (_TbEnterprise.getString("vcrContent")!=null)
            {
                vcr_content.setText(_TbEnterprise.getString("vcrContent"));
            }
        }
        else
        {
            player.setVisibility(View.GONE);
            vcr_content.setText("你还没有上传视频!");
        }
    }
    
    @Override
    protected boolean onPause()
    {
        // Playback is paused whenever the host pauses, before the base class handles the pause.
        player.pauseVideo();
        return super.onPause();
    }

}
