/*
 * Shows the comments on a resume and lets the current user add one. The fragment is registered on
 * the bus from onAttach to onDestroy. initData binds the list adapter over the shared
 * userRecordCommentModels list and reads resumesCode from the arguments. A posted
 * UserRecordInfoModel supplies the resume owner's phone number, the star rating and the comments
 * whose msgType is 2. A posted UserRecordCommentModel appends one comment and scrolls to it.
 * Tapping tv_comment checks user type, resume code and ownership before opening the comment
 * screen, and tapping a row opens the commenter's profile.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.TalentDetailsCommentAdapter;
import com.elmebex.zhilubaby.bean.UserRecordCommentModel;
import com.elmebex.zhilubaby.bean.UserRecordInfoModel;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.ui.activity.CommentUserRecordActivity;
import com.elmebex.zhilubaby.ui.activity.NetUserInfoActivity;
import com.elmebex.zhilubaby.util.UIHelper;
import com.elmebex.zhilubaby.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TalentCommentFragment extends BaseFragment {

    private static final String TAG = TalentCommentFragment.class.getSimpleName();

    private TextView tv_comment;

    /**
     * Stays null until a resume event arrives; the self-comment check compares it with the
     * logged-in phone.
     */
    private Long phoneNo;

    private NoScrollListView lv_list;

    private RatingBar rb_star_level;

    private TalentDetailsCommentAdapter talentDetailsCommentAdapter;

    // 评论的model
    private List<UserRecordCommentModel> userRecordCommentModels = new ArrayList<UserRecordCommentModel>();

    /**
     * -1 means no code was passed in the arguments; processClick refuses to comment while it
     * holds.
     */
    private Integer resumesCode = -1; // 人才档案编号

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_talent_comment, null); // 评价
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        lv_list = (NoScrollListView) view.findViewById(R.id.lv_list);
        rb_star_level = (RatingBar) view.findViewById(R.id.rb_star_level);

        return view;
    }

    @Override
    protected void initListener() {
        tv_comment.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against rows tapped before initData has built the adapter.
                if (talentDetailsCommentAdapter != null) {
                    UserRecordCommentModel user = (UserRecordCommentModel) talentDetailsCommentAdapter.getItem(position);
                    if (user != null) {
                        NetUserInfoActivity.actionStart(mContext, user.getPhoneNo());
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {

        talentDetailsCommentAdapter = new TalentDetailsCommentAdapter(mContext, userRecordCommentModels);
        lv_list.setAdapter(talentDetailsCommentAdapter);
        // The fragment must be created with an arguments bundle; a missing "resumesCode" entry
        // keeps the -1 default.
        Integer resumesCode = (Integer) getArguments().getSerializable("resumesCode");
        if (resumesCode != null)
            this.resumesCode = resumesCode;
    }

    // 处理评论后的事件
    public void onEvent(UserRecordCommentModel userRecordCommentModel) {
        if (userRecordCommentModels == null)
            userRecordCommentModels = new ArrayList<>();

        // The new comment joins the accumulated list, and the whole list is handed to the adapter
        // again.
        userRecordCommentModels.add(userRecordCommentModel);
        talentDetailsCommentAdapter.update(userRecordCommentModels);
        // Scrolls to the last row, e.g. with 3 rows it selects index 2, so the newly added comment
        // is visible.
        lv_list.setSelection(lv_list.getCount() - 1);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment: { // 评论

                // A user type of 0 is turned away with a prompt to create a company profile or a
                // personal resume.
                if (MyApp.getUserType() == 0) {
                    UIHelper.toast(mContext, "请创建企业档案或个人简历");
                    return;
                }

                if (resumesCode == null || resumesCode == -1) {
                    UIHelper.toast(mContext, "参数异常！");
                    return;
                }

                // 评论自己的简历返回
                if (!(phoneNo == null || !String.valueOf(phoneNo).equals(MyApp.getUserPhone()))) {
                    // Reached only when phoneNo is non-null and its decimal string equals the
                    // logged-in phone, e.g. 123 against "123".
                    UIHelper.toast(mContext, "不能评价自己发布的简历");
                    return;
                }

                CommentUserRecordActivity.actionStart(mContext, resumesCode);
            }

                break;

            default:
                break;
        }
    }

    public void onEvent(UserRecordInfoModel userRecordInfoModel) {

        List<UserRecordCommentModel> commentList = new ArrayList<UserRecordCommentModel>();

        // getCommentModels must be non-null; only entries whose msgType is exactly 2 are kept, and
        // entries with a null type are skipped.
        for (int i = 0; i < userRecordInfoModel.getCommentModels().size(); i++) {
            UserRecordCommentModel userRecordCommentModel = userRecordInfoModel.getCommentModels().get(i);
            if (userRecordCommentModel.getMsgType() != null && userRecordCommentModel.getMsgType() == 2) {
                commentList.add(userRecordCommentModel);
            }
        }

        // The loaded comments are also kept in the field list, so a later comment event re-renders
        // them together with the new one.
        userRecordCommentModels.addAll(commentList);

        // 简历本人手机号
        phoneNo = userRecordInfoModel.getPhoneNo();
        // A null star level is shown as zero stars.
        rb_star_level.setRating(userRecordInfoModel.getStarLevel() == null ? 0.0f : userRecordInfoModel.getStarLevel().floatValue());
        talentDetailsCommentAdapter.update(commentList);

    }

}
