/*
 * Reuses the parent's row builder with five fixed rows for interview resumes; ids and labels pair
 * by index, so reordering one array means reordering the other.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.view.View;

import com.elmebex.zhilubaby.R;

/**
 * The batch menu of the interview-resumes screen (see ResumeReceivePopWindow).
 */
public class ResumeInterviewPopWindow extends ResumeReceivePopWindow {

    public ResumeInterviewPopWindow(Activity context, View.OnClickListener listener) {
        super(context, listener,
                new int[]{R.id.rl_download_resume, R.id.rl_join_team, R.id.rl_batch_delete, R.id.rl_send_to_contact, R.id.rl_clear},
                new String[]{"下载简历", "加入团队档案", "批量删除", "发送给联系人", "清空"});
    }
}
