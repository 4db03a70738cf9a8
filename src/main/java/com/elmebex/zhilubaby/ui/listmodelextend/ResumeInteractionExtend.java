/*
 * Lists interaction messages and puts a text button in the top bar's right slot. Tapping it asks
 * for confirmation, then posts the current user id to the server and empties the list only after a
 * successful reply. A toast is shown when a first-page load comes back empty. Bus registration
 * happens in initActivity and is undone in onDestroy.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.commonlibrary.view.MyTopBarView;

import java.util.List;

public class ResumeInteractionExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetView(R.id.model_text)
    TextView model_text;
    private LoadDialog loadDialog;
    public static final String KEY = "USERINFO";

    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        MyTopBarView topBarView = _Activity.getTopBarView();
        topBarView.setOnTopbarListener(this);
        topBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);

        Inject.init(this).initView().initClick();
        model_text.setText("清空");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public boolean onBeforeServerData(List datas) {
        return super.onBeforeServerData(datas);
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {
        // Only the confirm button gets a callback; it closes the dialog before starting the
        // request.
        DialogUtils.showMsgDialog(mContext, "提示", "是否清空互动消息列表？", "确定", new DialogClickEvent() {
            @Override
            public void onClick(MyDialog.Builder builder, Dialog dialog, String btnText) {
                dialog.dismiss();
                clearInteraction();
            }
        });
    }

    @Override
    public void onCenterLayoutClick(View v) {

    }

    /**
     * The loading dialog is shown first and dismissed in both callbacks, so it closes on either
     * result. The body is {"userInfoId": current user id}; success clears the adapter's list in
     * place and shows the server's message, while an error keeps the rows and shows its message.
     */
    private void clearInteraction() {
        loadDialog = DialogUtils.showLoadingDialog(mContext, "清空中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.10/com.elmebex.uba.webapp/msg/resume/isAllLook").postJSON(jsonObject.toJSONString())
                .setOnHttpListener(new OnHttpListener() {
                    @Override
                    public void onSuccess(String funName, String msg, Object data) {
                        loadDialog.dismiss();
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                        BaseUtils.showToast(msg);
                    }

                    @Override
                    public void onError(String funName, int code, String msg) {
                        loadDialog.dismiss();
                        BaseUtils.showToast(msg);
                    }
                });
    }

    @Override
    protected boolean onDestroy() {
        EventBus.getInstance().unregister(this);
        return super.onDestroy();
    }

    @Override
    public void onAfterServer(boolean isFirst, List datas) {
        super.onAfterServer(isFirst, datas);

        // Only a null or empty first page shows the toast; an empty later page does not.
        if (isFirst && !BaseUtils.isListNotEmpty(datas)) {
            BaseUtils.showToast("没有数据了没有数据了");
        }
    }
}
