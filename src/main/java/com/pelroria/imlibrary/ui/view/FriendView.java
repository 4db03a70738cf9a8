/*
 * Shows the contact list with an alphabet sidebar. The constructor inflates the layout, takes the
 * adapter and list view from the embedded ListModelBaseView, and then wires the sidebar. Touching
 * a letter asks the adapter for the first position of that letter's section and scrolls the list
 * there.
 */
package com.pelroria.imlibrary.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.view.MyLetterView;
import com.pelroria.commonlibrary.view.modelview.ListModelBaseView;
import com.pelroria.commonlibrary.view.pull_refresh.PullToRefreshListView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.adapter.FriendAdapter;

/**
 * Description:联系人列表
 */
@SuppressLint("NewApi")
public class FriendView extends LinearLayout {
    private MyLetterView mRight_letter;
    private FriendAdapter mAdapter;
    private PullToRefreshListView mListView;
    private TextView mDialog;
    private ListModelBaseView mListModelBaseView;

    public FriendView(Context context) {
        this(context, null);
    }

    public FriendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
        initData();

        initRightLetterView();
    }

    private void initView() {
        View view = BaseUtils.inflate(getContext(), R.layout.fragment_friend);
        addView(view);
        mListModelBaseView = (ListModelBaseView) view.findViewById(R.id.id_listview);
        // The adapter is taken from the model view and cast, so the layout's list must be backed
        // by a FriendAdapter.
        mAdapter = (FriendAdapter) mListModelBaseView.getAdapter();
        mListView = mListModelBaseView.getListView();
    }

    private void initData() {

    }

    // ----右侧字母排序-------

    private void initRightLetterView() {
        // The letter bar shows the touched letter in the dialog TextView passed to setTextView.
        mRight_letter = (MyLetterView) findViewById(R.id.right_letter);
        mDialog = (TextView) findViewById(R.id.dialog);
        mRight_letter.setTextView(mDialog);
        mRight_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Only the first character of the touched label is used as the section key, and -1
            // means no contact falls under it; for example, touching B with no B entries leaves
            // the list where it is.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mListView.setSelection(position);
            }
        }

    }

}
