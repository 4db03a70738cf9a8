/*
 * Lets the user edit one short text on a model page and hands the result to other screens over
 * EventBus. initActivity picks the mode from the top bar title: "姓名" for a name, "职场宣言" for a
 * 30-character statement in a clearable field, or any other title for 20 characters. Tapping "确定"
 * runs onRightText, which checks the input, posts it under that mode's tag and closes the page.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.activity.ModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetTag;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnTagClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.commonlibrary.view.ClearEditView;
import com.pelroria.commonlibrary.view.MyTopBarView;

public class UpdateNickNameExtend extends AbstractModelExtend {

    public static final String HINTVAL = "HINTVAL";
    private MyTopBarView _TopBarView;

    @GetTag("model_text")
    private TextView model_text;

    @GetTag("verify_please")
    private EditText _VerifyPlease;
    @GetTag("sizeTips")
    private TextView _SizeTipsView;
    @GetTag("signat")
    private ClearEditView _JobDecView;

    private String _TitleName;

    @Override
    public void initActivity(ModelActivity _Activity) {
        super.initActivity(_Activity);
        _TopBarView = _Activity.getTopBarView();
        _TopBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Tagged fields are filled from the page layout here, so they are null before this line.
        Inject.init(this).initTagView(_Activity.getLayoutView()).initTagClick(_Activity.getLayoutView());
        model_text.setText("确定");

        _TitleName = _TopBarView.getTitleName();
        // The 姓名 mode gets no length filter here; it is checked only on confirm, through
        // isNameReg.
        if (!"姓名".equals(_TitleName)) {
            if ("职场宣言".equals(_TitleName)) {
                _JobDecView.setVisibility(View.VISIBLE);
                _SizeTipsView.setVisibility(View.GONE);
                _VerifyPlease.setVisibility(View.GONE);
                _SizeTipsView.setText("限30字");
                _JobDecView.setMaxSize(30);
                ViewUtils.setFilters(_JobDecView.getEditText(), 30);
            } else {
                _SizeTipsView.setText("限20字");
                ViewUtils.setFilters(_VerifyPlease, 20);
            }
        }

        // The starting text fills _JobDecView in statement mode and _VerifyPlease in every other
        // mode.
        String hintVal = mIntent.getStringExtra(HINTVAL);
        if (BaseUtils.isNotEmpty(hintVal)) {
            if ("职场宣言".equals(_TitleName)) {
                _JobDecView.setText(hintVal);
            } else {
                _VerifyPlease.setText(hintVal);
            }
        }
    }


    @OnTagClick("model_text")
    public void onRightText() {
        String val = _VerifyPlease.getText().toString();
        if ("姓名".equals(_TitleName)) {
            if (!BaseUtils.isNameReg(val, "昵称汉字1-10 英文1-20,并且不包含特殊字符!"))
                return;
            EventBus.getInstance().post(val, "userName");
        } else if ("职场宣言".equals(_TitleName)) {
            String value = _JobDecView.getValue();
            EventBus.getInstance().post(value, "signat");
        } else {
            // An empty value shows "<title>不能为空!" and keeps the page open.
            if (!BaseUtils.isNotEmpty(val)) {
                showToast(_TitleName + "不能为空!");
                return;
            }

            EventBus.getInstance().post(val, "lastOrgName");
        }
        finish();
    }

    /**
     * titleName goes in as MODELTITLENAME, and hintVal pre-fills the field if it is non-empty.
     */
    public static void start(Context context, String titleName, String hintVal) {
        ActivityUtils.init(context, ModelActivity.class)
                .putIntent("FILENAMEMODE", R.raw.update_nickname)
                .putIntent("MODELTITLENAME", titleName)
                .putIntent(HINTVAL, hintVal)
                .start();
    }

}
