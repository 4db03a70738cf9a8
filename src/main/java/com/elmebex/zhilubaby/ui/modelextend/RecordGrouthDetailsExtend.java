/*
 * Shows the details of one record passed in through the launching Intent: a time, optional body
 * text and an optional image grid, plus a top-bar "more" button that opens a share popup.
 * initActivity reads the extras, fills or hides each view, and registers for the publish and
 * delete broadcasts, either of which closes the screen. onDestroy unregisters that receiver, so it
 * relies on initActivity having run first, and forResult passes activity results to the share API
 * before the base handling.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.entity.TbDynamicUser;
import com.elmebex.zhilubaby.ui.view.ExpansionView;
import com.elmebex.zhilubaby.ui.view.SharePopupWindow;
import com.elmebex.zhilubaby.util.Utils;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.view.ImgGridLayout;
import com.pelroria.commonlibrary.view.MyTopBarView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class RecordGrouthDetailsExtend extends AbstractModelExtend implements BroadCastUtils.OnBroadcastReceiver {

    /**
     * The annotated view fields are bound by Inject.init in initActivity, so they stay null until
     * that call has run.
     */
    @GetView(R.id.mainBody)
    ExpansionView tvMainBody;
    @GetView(R.id.tv_time)
    TextView tvTime;
    @GetView(R.id.resourceUrl)
    ImgGridLayout ivResourceUrl;
    @GetView(R.id.model_text)
    private TextView tvMore;
    private SharePopupWindow sharePopupWindow;
    private MyTopBarView mTopBarView;

    private String mainBody;
    private TbDynamicUser tbDynamicUser;


    private BroadCastUtils mBroadcast;
    /**
     * Broadcast actions this screen listens for; receiving either one finishes it.
     */
    public static final String PUBDYNACTION = "PUBDYN";
    public static final String DELETEACTION = "DELDYN";


    @Override
    public void initActivity(ModelActivity aActivity) {
        super.initActivity(aActivity);
        mTopBarView = aActivity.getTopBarView();
        mTopBarView.init(MyTopBarView.TopBarStyle.showAll, "记录详情");
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Injection runs after the right-side top-bar layout is added and before any annotated
        // field below is used.
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);

        sharePopupWindow = SharePopupWindow.newInstance(mContext);
        // The share popup is created before the click listener that shows it, and its record is
        // set once the extra has been read.
        sharePopupWindow.addSharedVal(R.drawable.share_zhilu_normal, "职场动态", 0);

        tvMore.setText("更多");
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.show(tvMore);
            }
        });
        // If the extra is absent this is null, and it is handed to the share popup unchanged.
        tbDynamicUser = (TbDynamicUser) mIntent.getSerializableExtra("tbDynamicUser");

        sharePopupWindow.setTbDynamicUser(tbDynamicUser);
        sharePopupWindow.initOther();
        mainBody = mIntent.getStringExtra("mainBody");
        // A missing createTime extra gives 0, which is still formatted and shown.
        Long timeLong = mIntent.getLongExtra("createTime", 0);
        tvTime.setText(Utils.format2MMddHHmm(timeLong));
        // An empty or missing body hides its view rather than showing a blank area.
        if (BaseUtils.isNotEmpty(mainBody)) {
            tvMainBody.setValue(mainBody);
        } else {
            tvMainBody.setVisibility(View.GONE);
        }

        if (BaseUtils.isNotEmpty(mIntent.getStringExtra("resourceUrl"))) {
            // The extra is a semicolon-separated path list, so "a.jpg;b.jpg" yields two entries,
            // while "a.jpg;" yields one because split drops trailing empty strings.
            String[] picPaths = mIntent.getStringExtra("resourceUrl").split(";");
            List<String> picPathList = new ArrayList<String>();
            for (int i = 0; i < picPaths.length; i++) {
                picPathList.add(picPaths[i]);
            }
            ivResourceUrl.setValue((ArrayList<String>) picPathList, 10.0F);
        } else {
            ivResourceUrl.setVisibility(View.GONE);
        }
        // One receiver covers both actions, and onDestroy releases it.
        mBroadcast = BroadCastUtils.getInstance(mContext).register(PUBDYNACTION, DELETEACTION).setOnBroadcastReceiver(this);
    }

    @Override
    public boolean forResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the share API so a share started from the popup can complete,
        // then continues with the base result handling.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
        return super.forResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean onDestroy() {
        mBroadcast.unregisterReceiver();
        return super.onDestroy();
    }

    @Override
    public void onReceive(Context aContext, Intent aIntent, String aAction) {
        // Both actions end in the same way by closing this details screen.
        if(PUBDYNACTION.equals(aAction)){
            finish();
        }else if(DELETEACTION.equals(aAction)){
            finish();
        }
    }
}
