/*
 * Builds its menu in code: a vertical white LinearLayout of TextView rows, each taking its id and
 * label from the same index of two arrays and sharing one click listener. The public constructor
 * picks the five rows of a received or storage list; subclasses pass their own arrays through the
 * protected one.
 */
package com.elmebex.zhilubaby.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * The batch menu of a resume list, dropped under the title's edit button: one row per action,
 * whose click goes to the screen's listener with the row's id. The received-resumes screen can
 * move resumes to storage, the storage screen to the team.
 */
public class ResumeReceivePopWindow extends PopupWindow {

    public ResumeReceivePopWindow(Activity context, View.OnClickListener listener, String from) {
        // Only the exact text "ResumeStorageActivity" chooses the team row; any other value, null
        // included, gives the storage row.
        this(context, listener,
                new int[]{R.id.rl_clear, R.id.rl_sent_to_contact, R.id.rl_move_to_interview_resume,
                        "ResumeStorageActivity".equals(from) ? R.id.rl_move_to_team_resume : R.id.rl_move_to_storageresume,
                        R.id.rl_batch_delete},
                new String[]{"清空", "发送给联系人", "移到面试简历",
                        "ResumeStorageActivity".equals(from) ? "移到团队档案" : "移到收储简历", "批量删除"});
    }

    protected ResumeReceivePopWindow(Activity context, View.OnClickListener listener, int[] ids, String[] labels) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout menu = (LinearLayout) getContentView();
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels; rows get it above and below and twice it at the sides, e.g. 24 and 48
        // px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // labels must have at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) {
            TextView row = new TextView(context);
            row.setId(ids[i]);
            row.setText(labels[i]);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(listener);
            menu.addView(row);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        // With a background set, a focusable, outside-touchable popup is dismissed by a touch
        // outside it or by Back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
