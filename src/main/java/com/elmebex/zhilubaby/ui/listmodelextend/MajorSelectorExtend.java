/*
 * Lets the user pick a major from a server-backed list that is filtered as they type, or keep free
 * text instead. initActivity puts a "保存" text in the top bar and re-queries on every edit. Tapping
 * a row posts that row's data on the "major" event, while the save text posts the typed text on
 * "major_input"; both then close the screen.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractListModelExtend;
import com.pelroria.commonlibrary.activity.ListModelActivity;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.interfaceEvent.OnItemClickListener;
import com.pelroria.commonlibrary.interfaceEvent.OnTopBarListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyTopBarView;

/**
 * 选择专业
 */
public class MajorSelectorExtend extends AbstractListModelExtend implements OnTopBarListener {
    @GetView(R.id.et_filter)
    EditText etFilter;
    @GetView(R.id.model_text)
    TextView tv_save;


    @Override
    public void initActivity(ListModelActivity activity) {
        super.initActivity(activity);
        MyTopBarView topBarView = activity.getTopBarView();
        topBarView.setOnTopbarListener(this);
        topBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        // Runs after setLayout so that the model_text view added to the top bar exists when
        // tv_save is bound and its click is wired.
        Inject.init(this).initView().initClick();
        tv_save.setText("保存");
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For input O'Neil the where parameter becomes "and name like '%O''Neil%'"; an
                // empty box sends "and 1 = 1", a condition true for every row, so the full list
                // comes back.
                if (BaseUtils.isNotEmpty(etFilter.getText().toString())) {
                    // 单引号转义，避免输入内容破坏查询条件
                    mListModelBaseView.putParam("where", "and name like '%" + etFilter.getText().toString().replace("'", "''") + "%'");
                }else {
                    mListModelBaseView.putParam("where", "and 1 = 1");
                }
                // exec(true) reloads with the new condition on each change, so every keystroke
                // sends a request.
                mListModelBaseView.exec(true);


            }
        });
        etFilter.setHint("请输入您的专业(1-20个字符)");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mListModelBaseView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object params) {
                // params is the data object of the tapped row, handed on unchanged to subscribers
                // of "major".
                EventBus.getInstance().post(params, "major");
                finish();
            }
        });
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


    @OnClick(R.id.model_text)
    public void save() {
        // Posts whatever is typed, including an empty string, since no length or emptiness check
        // is made here.
        EventBus.getInstance().post(etFilter.getText().toString(),"major_input");
        finish();
    }

}
