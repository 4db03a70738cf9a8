/*
 * Selection list for a name, with a filter box that rewrites the list's "where" parameter and
 * reloads on every text change. Tapping an item posts the chosen object with the tag "position"
 * and closes the screen. The save text posts the typed text with the tag "position_input" instead,
 * or shows the hint as a toast when the box is empty.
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

public class PositionSelectorExtend extends AbstractListModelExtend implements OnTopBarListener {
    private Boolean isRegister;
    @GetView(R.id.model_text)
    TextView tv_save;
    @GetView(R.id.et_filter)
    EditText etFilter;
    @Override
    public void initActivity(ListModelActivity _Activity) {
        super.initActivity(_Activity);
        MyTopBarView topBarView = _Activity.getTopBarView();
        topBarView.setOnTopbarListener(this);
        // The right layout is set before Inject runs, since tv_save is looked up by
        // R.id.model_text inside it.
        topBarView.setLayout(R.layout.model_text, MyTopBarView.LayoutStyle.right);
        isRegister = _Activity.getIntent().getBooleanExtra("IsRegiter", false);
        Inject.init(this).initView().initClick();
        tv_save.setText("保存");
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing O'Neil sets "and name like '%O''Neil%'"; clearing the box
                // switches to the equality clause in the else branch.
                if (BaseUtils.isNotEmpty(etFilter.getText().toString())) {
                    // quotes are doubled so the input stays inside the SQL string literal
                    PositionSelectorExtend.this.mListModelBaseView.putParam("where", "and name like '%" + etFilter.getText().toString().replace("'", "''") + "%'");
                }else{
                    PositionSelectorExtend.this.mListModelBaseView.putParam("where","and name = ''");
                }
                // Every keystroke triggers a full reload with the new clause.
                mListModelBaseView.setFirstJoin(true);
                mListModelBaseView.exec(true);
            }
        });
        // The hint changes only when the title matches this text; save shows the hint as its
        // empty-input toast.
        if ("专业名称".equals(topBarView.getTitleName())) {
            etFilter.setHint("请输入专业名称");
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mListModelBaseView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object obj) {
                // The selected row object is posted as is, and the screen closes right after.
                EventBus.getInstance().post(obj, "position");
                PositionSelectorExtend.this.finish();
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
        if (BaseUtils.isNotEmpty(etFilter.getText().toString())) {
            EventBus.getInstance().post(etFilter.getText().toString(), "position_input");
            finish();
        } else {
            BaseUtils.showToast(etFilter.getHint().toString());
        }
    }

}
