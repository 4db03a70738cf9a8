/*
 * Drop-down PopupWindow with six action rows for resumes: move to talent pool, move to interview,
 * send to contact, batch delete, clear, and move to team. The constructor inflates the layout,
 * sizes the popup to its content and makes it focusable and dismissible from outside. It then
 * wires every row to the listener passed in. showPopupWindow toggles the popup under an anchor
 * view.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ToastUtil;

/** 反馈 popwindow 弹窗 <br/> */
public class FeedbackPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View conentView;
    private View.OnClickListener onClickListener;
    
    @SuppressLint("InflateParams")
    public FeedbackPopWindow(Activity context, View.OnClickListener onClickListener) {
        mContext = context;
        this.onClickListener = onClickListener;
        // 设置PopupWindow的View
        this.conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_feedback, null);
        setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Outside touches dismiss the popup. On older platforms PopupWindow needs the background
        // drawable set below for this and for the back key.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        // Runs last, after the content view is set, because it looks the rows up in conentView.
        initViewAndListener();
    }
    
    // 为每个组件设置监听事件
    private void initViewAndListener() {
        RelativeLayout rl_move_to_storage_resume = (RelativeLayout) conentView.findViewById(R.id.rl_move_to_storage_resume);//移入人才库
        RelativeLayout rl_move_to_interview_resume = (RelativeLayout) conentView.findViewById(R.id.rl_move_to_interview_resume);//移入面试简历
        RelativeLayout rl_sent_to_contact = (RelativeLayout) conentView.findViewById(R.id.rl_sent_to_contact);//发送给联系人
        RelativeLayout rl_batch_delete = (RelativeLayout) conentView.findViewById(R.id.rl_batch_delete);//批量删除
        RelativeLayout rl_clear = (RelativeLayout) conentView.findViewById(R.id.rl_clear);//清除
        RelativeLayout rl_move_to_team_resume = (RelativeLayout) conentView.findViewById(R.id.rl_move_to_team_resume);//移入团队简历
        // Row clicks go to the caller's listener, not to this class's onClick.
        rl_move_to_storage_resume.setOnClickListener(onClickListener);
        rl_move_to_interview_resume.setOnClickListener(onClickListener);
        rl_sent_to_contact.setOnClickListener(onClickListener);
        rl_batch_delete.setOnClickListener(onClickListener);
        rl_clear.setOnClickListener(onClickListener);
        rl_move_to_team_resume.setOnClickListener(onClickListener);
    }
    
    /** 显示popupWindow <br/>
     * @param parent */
    public void showPopupWindow(View parent) {
        // Toggles: a call while the popup is showing dismisses it instead of showing it again.
        if (!this.isShowing()) {
            // 以下拉方式显示popwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
    
    /**
     * Reacts only to the send-to-contact row, with a toast. Other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sent_to_contact:
                ToastUtil.showToast(mContext, " 发送给联系人");
                break;
            default:
                break;
        }
    }
}
