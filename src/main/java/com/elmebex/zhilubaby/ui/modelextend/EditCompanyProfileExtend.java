/*
 * Edits one block of text, either a company profile or, when the "fromto" extra equals "技能要求", a
 * skill requirement. The screen is prefilled from the "content" extra. Tapping the top-bar save
 * text checks the trimmed input. If it is blank, a toast names the missing field; otherwise the
 * text is posted on the EventBus under a key chosen by the same mode, and the screen closes.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 修改保存企业简介
 */

public class EditCompanyProfileExtend extends AbstractModelExtend implements OnTopBarListener {
    /**
     * Text box that is prefilled from the intent and read back on save.
     */
    @GetView(R.id.profile_editText)
    ClearEditView content;
    /**
     * Mode string from the "fromto" extra; it is forced to "" when absent.
     */
    private String fromto;
    private String fromto_content;

    @GetView(R.id.title)
    TextView tv_title;
    private MyTopBarView mTopBarView;
    @GetView(R.id.model_text)
    TextView tv_save;

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        EventBus.getInstance().register(this);
        mTopBarView = _Activity.getTopBarView();
        mTopBarView.setOnTopbarListener(this);
        // The top-bar layout holding the model_text view is set before injection, since tv_save
        // and the save click handler are bound by that id.
        mTopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        Inject.init(this).initView().initClick().initTagClick(mModelBaseView).initTagView(mModelBaseView);
        tv_save.setText("保存");

        fromto = mIntent.getStringExtra("fromto");
        // Defaulting to "" lets every later fromto.equals call run without a null check.
        if (fromto == null) fromto = "";
        fromto_content = mIntent.getStringExtra("content");

        // Null, empty and the placeholder "暂未填写" are not copied in, so the box shows its hint
        // instead of a fake value.
        if (fromto_content != null && !fromto_content.equals("") && !fromto_content.equals("暂未填写")) {
            content.setText(fromto_content);
        }

        // Only this exact string switches the hint and title; any other mode keeps the layout's
        // profile wording.
        if (fromto.equals("技能要求")) {
            content.setHint("请输入技能要求");
            tv_title.setText("技能要求");
        }
    }

    @OnClick(R.id.model_text)
    public void model_text() {

        String ContentText = content.getText().toString().trim();
        // Blank means empty after trim, e.g. "   " becomes "", so the toast is shown and the
        // screen stays open.
        if (!BaseUtils.isNotEmpty(ContentText)) {
            if (fromto.equals("技能要求")) {
                showToast("您还没有填写技能要求!");
            } else {
                showToast("您还没有填写企业简介!");
            }
        }else{
            // Skill text goes out under "request_job" and profile text under "company_profile";
            // finish runs only after a post.
            if (fromto.equals("技能要求")) {
                EventBus.getInstance().post(ContentText,"request_job");
            }else{
                EventBus.getInstance().post(ContentText,"company_profile");
            }
            finish();
        }
    }

    @Override
    public boolean onLeftIconClick(View v) {
        return true;
    }

    @Override
    public void onRightIconClick(View v) {

    }

    @Override
    public void onCenterLayoutClick(View v) {

    }
}
