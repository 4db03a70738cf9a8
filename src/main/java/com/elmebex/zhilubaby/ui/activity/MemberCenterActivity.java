/*
 * Member center screen that leads the user through two sheet-style dialogs. The first is a plan
 * dialog, where one membership type and one duration are picked and then confirmed. The second is
 * a payment dialog, where one payment method is picked or the sheet is cancelled. Both dialogs
 * register this activity as their click listener, and processClick switches on the tapped view's
 * id. A pick is shown only by swapping text colour and background on the controls, and no field
 * holds the chosen plan, duration or method. Both dialogs are built with mContext, so initData
 * must run before either is shown.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;

import java.util.Map;

/**
 * 会员中心页面
 */
public class MemberCenterActivity extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {
    /**
     * Set to this activity in initData and used to inflate and build both dialogs; it is null
     * until then.
     */
    private Context mContext;
    private TitleLayout3 tl_title;// 标题栏
    /**
     * Row that opens the member function introduction screen. It is looked up in initView and
     * given its listener in initListener, so initView has to run first.
     */
    private LinearLayout ll_member_function_introduction;// 会员功能简介布局
    /**
     * Replaced with a new Dialog on each showBeMemberDialog call. processClick dismisses whichever
     * one was built last when the open-now button is pressed.
     */
    private Dialog beMemberDialog;// 成为会员
    /**
     * Built by showPaymentDialog and dismissed by the cancel view; it is null until the first
     * payment dialog is shown.
     */
    private Dialog paymentDialog;// 支付方式
    /**
     * These button fields are rebound to the views of the newest plan dialog each time it is
     * shown. As a result, the styling done in processClick targets that dialog.
     */
    private Button btn_personal_member;// 个人会员
    private Button btn_enterprise_member;// 企业会员
    private Button btn_month_num_12;// 12个月
    private Button btn_month_num_6;// 6个月
    private Button btn_month_num_3;// 3个月
    private Button btn_month_num_1;// 1个月
    private Button btn_immediately_launcher_member;// 立即开通会员
    /**
     * Rebound on each showPaymentDialog call, in the same way as the plan buttons.
     */
    private TextView tv_payment_method_weixin;// 微信支付方式
    private TextView tv_payment_method_alipay;// 支付宝支付方式
    private TextView tv_payment_method_unionpay;// 银联支付方式
    private View view_cancel; // 取消

    @Override
    protected void initView() {
        setContentView(R.layout.activity_member_center);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle("会员中心");
        ll_member_function_introduction = (LinearLayout) findViewById(R.id.ll_member_function_introduction);
    }

    @Override
    protected void initData() {
        mContext = this;
    }

    @Override
    protected void initListener() {
        // Only this row is wired here; the dialog controls get their listener when each dialog is
        // built.
        ll_member_function_introduction.setOnClickListener(this);
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    /**
     * 成为会员
     *
     * @param view
     */
    public void showBeMemberDialog(View view) {
        // The view argument is not read. A fresh dialog is built on every call, and calling again
        // before dismissal leaves beMemberDialog pointing only at the newer one. Inflating with no
        // parent means the sheet's size comes from the MATCH_PARENT by WRAP_CONTENT params passed
        // to setContentView.
        View converView = View.inflate(mContext, R.layout.dialog_member_center, null);
        beMemberDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        beMemberDialog.setContentView(converView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = beMemberDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window's own attribute object is edited in place. It is handed back through
        // onWindowAttributesChanged after the buttons are wired, so position and size are applied
        // before show.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the full display height pushes the window toward the bottom edge,
        // and an x of 0 leaves it horizontally unshifted.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // Full width and content height, matching the params given to setContentView.
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Every option button gets this activity as its listener so that its taps reach
        // processClick.
        btn_personal_member = (Button) converView.findViewById(R.id.btn_personal_member);
        btn_personal_member.setOnClickListener(this);
        btn_enterprise_member = (Button) converView.findViewById(R.id.btn_enterprise_member);
        btn_enterprise_member.setOnClickListener(this);
        btn_month_num_12 = (Button) converView.findViewById(R.id.btn_month_num_12);
        btn_month_num_12.setOnClickListener(this);
        btn_month_num_6 = (Button) converView.findViewById(R.id.btn_month_num_6);
        btn_month_num_6.setOnClickListener(this);
        btn_month_num_3 = (Button) converView.findViewById(R.id.btn_month_num_3);
        btn_month_num_3.setOnClickListener(this);
        btn_month_num_1 = (Button) converView.findViewById(R.id.btn_month_num_1);
        btn_month_num_1.setOnClickListener(this);
        btn_immediately_launcher_member = (Button) converView.findViewById(R.id.btn_immediately_launcher_member);
        btn_immediately_launcher_member.setOnClickListener(this);
        // 设置显示位置
        beMemberDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        beMemberDialog.setCanceledOnTouchOutside(true);
        // This code preselects nothing, so any starting highlight comes from the dialog layout
        // itself.
        beMemberDialog.show();
    }

    /**
     * 弹出支付方式
     */
    public void showPaymentDialog() {
        // Built the same way as the plan dialog, but with the second layout. When reached from the
        // open-now button, the plan dialog has already been dismissed.
        View converView = View.inflate(mContext, R.layout.dialog_member_center_2, null);
        paymentDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        paymentDialog.setContentView(converView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = paymentDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Same bottom offset as the plan dialog.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        tv_payment_method_weixin = (TextView) converView.findViewById(R.id.tv_payment_method_weixin);
        tv_payment_method_weixin.setOnClickListener(this);
        tv_payment_method_alipay = (TextView) converView.findViewById(R.id.tv_payment_method_alipay);
        tv_payment_method_alipay.setOnClickListener(this);
        tv_payment_method_unionpay = (TextView) converView.findViewById(R.id.tv_payment_method_unionpay);
        tv_payment_method_unionpay.setOnClickListener(this);
        // The cancel control is a plain View rather than a button; a tap on it dismisses this
        // dialog in processClick.
        view_cancel = converView.findViewById(R.id.view_cancel);
        view_cancel.setOnClickListener(this);
        // 设置显示位置
        paymentDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        paymentDialog.setCanceledOnTouchOutside(true);
        paymentDialog.show();
    }

    /**
     * 启动Activity
     *
     * @param context
     */
    public static void actionStart(Context context) {
        // Opens this screen with no extras, and the screen reads none.
        Intent intent = new Intent(context, MemberCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
        // Each selection case follows one pattern. The tapped control gets indicator_color text
        // and the pressed background, and every other control in its group gets
        // indicator_color_unselected and the normal background. After a tap, exactly one member of
        // that group looks selected; for example, tapping 6 months highlights it and resets 12, 3
        // and 1.
        switch (v.getId()) {
            case R.id.ll_member_function_introduction:// 会员功能简介
                MemberFunctionActivity.actionStart(this);
                break;
            // Type group: personal and enterprise exclude each other, and the duration group is
            // left untouched.
            case R.id.btn_personal_member:// 个人会员
                btn_personal_member.setTextColor(getResources().getColor(R.color.indicator_color));
                btn_personal_member.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed);
                btn_enterprise_member.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_enterprise_member.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                break;
            case R.id.btn_enterprise_member:// 企业会员
                btn_personal_member.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_personal_member.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_enterprise_member.setTextColor(getResources().getColor(R.color.indicator_color));
                btn_enterprise_member.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed);
                break;
            // Duration group of four buttons; changing the duration leaves the type choice as it
            // was.
            case R.id.btn_month_num_12:// 12个月
                btn_month_num_12.setTextColor(getResources().getColor(R.color.indicator_color));
                btn_month_num_12.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed);
                btn_month_num_6.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_6.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_3.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_3.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_1.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_1.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                break;
            case R.id.btn_month_num_6:// 6个月
                btn_month_num_12.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_12.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_6.setTextColor(getResources().getColor(R.color.indicator_color));
                btn_month_num_6.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed);
                btn_month_num_3.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_3.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_1.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_1.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                break;
            case R.id.btn_month_num_3:// 3个月
                btn_month_num_12.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_12.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_6.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_6.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_3.setTextColor(getResources().getColor(R.color.indicator_color));
                btn_month_num_3.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed);
                btn_month_num_1.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_1.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                break;
            case R.id.btn_month_num_1:// 1个月
                btn_month_num_12.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_12.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_6.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_6.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_3.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                btn_month_num_3.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal);
                btn_month_num_1.setTextColor(getResources().getColor(R.color.indicator_color));
                btn_month_num_1.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed);
                break;
            // Dismisses the plan dialog before building the payment one. The chosen type and
            // duration are not passed on, since they exist only as button styling.
            case R.id.btn_immediately_launcher_member:// 立即开通会员
                beMemberDialog.dismiss();
                showPaymentDialog();
                break;
            // Payment method group of three, and each case restyles all three text views. These
            // fields are bound only once the payment dialog exists, which happens after the
            // open-now button.
            case R.id.tv_payment_method_weixin:// 微信支付方式
                tv_payment_method_weixin.setTextColor(getResources().getColor(R.color.indicator_color));
                tv_payment_method_weixin.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed); // 微信支付方式
                tv_payment_method_alipay.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                tv_payment_method_alipay.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal); // 支付宝支付方式
                tv_payment_method_unionpay.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                tv_payment_method_unionpay.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal); // 银联支付方式
                break;
            case R.id.tv_payment_method_alipay:// 支付宝支付方式
                tv_payment_method_weixin.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                tv_payment_method_weixin.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal); // 微信支付方式
                tv_payment_method_alipay.setTextColor(getResources().getColor(R.color.indicator_color));
                tv_payment_method_alipay.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed); // 支付宝支付方式
                tv_payment_method_unionpay.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                tv_payment_method_unionpay.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal); // 银联支付方式
                break;
            case R.id.tv_payment_method_unionpay:// 银联支付方式
                tv_payment_method_weixin.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                tv_payment_method_weixin.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal); // 微信支付方式
                tv_payment_method_alipay.setTextColor(getResources().getColor(R.color.indicator_color_unselected));
                tv_payment_method_alipay.setBackgroundResource(R.drawable.member_center_checkbox_bg_normal); // 支付宝支付方式
                tv_payment_method_unionpay.setTextColor(getResources().getColor(R.color.indicator_color));
                tv_payment_method_unionpay.setBackgroundResource(R.drawable.member_center_checkbox_bg_pressed); // 银联支付方式
                break;
            // Closes only the payment sheet; the plan dialog was already dismissed and is not
            // reopened.
            case R.id.view_cancel:// 取消
                paymentDialog.dismiss();
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
