/*
 * Second step of a form that builds an enterprise archive record. It shows a business-licence
 * screen with company name, registration number and founding date, prefilled from the record
 * passed in the intent. The date field opens a date picker, which writes the chosen date back as
 * text. On the next button the fields are validated and copied into the record. The record is then
 * saved to a per-user cache entry, and the synopsis screen is started with it before this screen
 * closes.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.EnterpriseArchivesCreateEntity;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.CacheUtils;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.ClearEditText;
import com.elmebex.zhilubaby.widget.DateDialog;

/**
 * @desc 填写营业执照
 */
public class EditAchivesLicenseActivity extends BaseActivity {
    private TitleLayout6 tl_title;
    private Context mContext;
    private ClearEditText et_achives_name;
    private ClearEditText et_achives_no;
    private TextView et_achives_date;
    private Button bt_next;

    /**
     * Record shared across the form steps. It arrives as the intent's serializable "data" extra
     * and is passed on to the next step after editing.
     */
    private EnterpriseArchivesCreateEntity mEACE;

    /**
     * Created on the first tap of the date field and reused on later taps.
     */
    private DateDialog dialogBirthday;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_achives_license);

        tl_title = (TitleLayout6) findViewById(R.id.tl_title);
        tl_title.setTitle("营业执照");
        tl_title.getRightText().setVisibility(View.GONE);

        et_achives_name = (ClearEditText) findViewById(R.id.et_achives_name);
        et_achives_no = (ClearEditText) findViewById(R.id.et_achives_no);
        et_achives_date = (TextView) findViewById(R.id.et_achives_date);
        bt_next = (Button) findViewById(R.id.bt_next);

    }

    @Override
    protected void initData() {
        mContext = this;
        // Reads the record put in by actionStart. The following lines call methods on it directly,
        // so this screen expects a non-null record.
        mEACE = (EnterpriseArchivesCreateEntity) getIntent().getSerializableExtra("data");
        et_achives_name.setText(mEACE.getCompanyName());
        et_achives_no.setText(mEACE.getLicenseNo());
        // The date is held as a millisecond value, set from Date.getTime() in processClick. It is
        // formatted into the text field only when present.
        if (mEACE.getCompanyDate() != null)
            et_achives_date.setText(DateUtil.getStringByFormat(mEACE.getCompanyDate(), DateUtil.dateFormatYMD));
    }

    @Override
    protected void initListener() {
        bt_next.setOnClickListener(this);
        et_achives_date.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.et_achives_date:
                showDateDialog();
                break;
            case R.id.bt_next:
                if (checkData()) {
                    if (mEACE == null)
                        mEACE = new EnterpriseArchivesCreateEntity();
                    mEACE.setCompanyName(et_achives_name.getText().toString().trim());
                    mEACE.setLicenseNo(et_achives_no.getText().toString().trim());
                    // An empty date field skips parsing, so the record keeps whatever date it
                    // already held.
                    if (et_achives_date.getText().toString().trim().length() > 0) {
                        try {
                            long time = DateUtil.getDateByFormat(et_achives_date.getText().toString().trim(), DateUtil.dateFormatYMD).getTime();
                            mEACE.setCompanyDate(time);
                        } catch (Exception e) {
                            // an unparsable date leaves the stored date unchanged
                        }
                    }
                    // The cache key joins the user's phone with a fixed file name, so each user
                    // has one draft record. The other form steps write the same key.
                    CacheUtils.setData(mContext, mEACE, MyApp.getUserPhone() + "_" + "create_enterprise_archives.data");
                    EditSynopsisActivity.actionStart(mContext, mEACE);
                    // Closing here keeps this step off the back stack once the synopsis screen is
                    // open.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the name has at least 2 characters and the registration number has
     * exactly 15 or 18. Lengths are measured before trimming. For example, a 17-character number
     * shows the registration toast and returns false. The name is checked first, so a short name
     * hides any number error.
     */
    private boolean checkData() {
        boolean ret = false;
        if (et_achives_name.getText().toString().length() < 2) {
            UIHelper.toast(mContext, "公司名称2-16个字");
        } else if (et_achives_no.getText().toString().length() != 15 && et_achives_no.getText().toString().length() != 18) {
            UIHelper.toast(mContext, "请输入合法企业注册号或统一信用码");
        } else {
            ret = true;
        }
        return ret;
    }

    public static void actionStart(Context context, EnterpriseArchivesCreateEntity cachedata) {
        Intent intent = new Intent(context, EditAchivesLicenseActivity.class);
        intent.putExtra("data", cachedata);
        context.startActivity(intent);
    }

    private void showDateDialog() {
        if (dialogBirthday == null) {
            dialogBirthday = new DateDialog(mContext);
            // The initial picker date is fixed, not taken from the record.
            dialogBirthday.setDate(2015, 3, 29);
            dialogBirthday.setBirthdayListener(new DateDialog.OnBirthListener() {
                @Override
                public void onClick(String year, String month, String day) {

                    // Joins the picker's strings with hyphens; for example "2015", "04", "29"
                    // becomes "2015-04-29". The next-button handler parses this text back with
                    // DateUtil.dateFormatYMD.
                    String date = year + "-" + month + "-" + day;

                    et_achives_date.setText(date);
                }
            });
        }
        dialogBirthday.show();
    }

}
