/*
 * First step of the enterprise archive form: it edits only the company name of the record passed
 * in the intent. On the next button it saves the record under the per-user cache key, opens the
 * licence step with it and closes itself.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.widget.ClearEditText;

public class EditAchivesNameActivity extends BaseActivity {
    private TitleLayout6 tl_title;
    private Context mContext;
    private ClearEditText et_achives_name;
    private Button bt_next;

    /**
     * Record carried between the form steps. It is read from the intent in initData, and created
     * fresh in processClick only if still null.
     */
    private EnterpriseArchivesCreateEntity mEACE;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_achives_name);

        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.setTitle("公司名称");
        tl_title.getRightText().setVisibility(View.GONE);

        et_achives_name = (ClearEditText) findViewById(R.id.et_achives_name);

        bt_next = (Button) findViewById(R.id.bt_next);

    }

    @Override
    protected void initData() {
        mContext = this;
        // Expects the record from actionStart's "data" extra. It is used without a null check on
        // the next line.
        mEACE = (EnterpriseArchivesCreateEntity) getIntent().getSerializableExtra("data");
        et_achives_name.setText(mEACE.getCompanyName());
    }

    @Override
    protected void initListener() {
        bt_next.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                if (checkData()) {
                    if (mEACE == null)
                        mEACE = new EnterpriseArchivesCreateEntity();
                    mEACE.setCompanyName(et_achives_name.getText().toString().trim());
                    // Uses the same cache key as the other steps, so each step's save overwrites
                    // one shared draft for this user.
                    CacheUtils.setData(mContext, mEACE, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                    EditAchivesLicenseActivity.actionStart(this, mEACE);
                    // Finishing keeps this step off the back stack once the licence step is shown.
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Accepts any input, including an empty name. The name length is enforced in the licence
     * step's check.
     */
    private boolean checkData() {
        boolean ret = true;
        return ret;
    }


    /**
     * Starts this step with the record to edit, passed as a serializable extra under "data".
     */
    public static void actionStart(Context context, EnterpriseArchivesCreateEntity cachedata) {
        Intent intent = new Intent(context, EditAchivesNameActivity.class);
        intent.putExtra("data", cachedata);
        context.startActivity(intent);
    }
}
