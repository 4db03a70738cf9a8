/*
 * Builds a friend-selection screen: it inflates the friend layout and puts a top bar titled "选择好友"
 * (choose friend), with only its left button shown, at the top of that layout.
 */
package com.pelroria.imlibrary.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.view.MyTopBarView;
import com.pelroria.imlibrary.R;
import com.pelroria.imlibrary.ui.activity.base.IMBaseActivity;

@SuppressLint("DefaultLocale")
public class FriendActivity extends IMBaseActivity{

    private LinearLayout mFriendLayout;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend);
    }

    @Override
    protected void initView() {
        mFriendLayout = (LinearLayout) findViewById(R.id.id_friend_layout);
    }

    @Override
    protected void initData() {
        initTitle(MyTopBarView.TopBarStyle.showLeft, "选择好友");
        // Index 0 puts the bar above the layout's existing children. This needs mFriendLayout,
        // which initView looks up.
        mFriendLayout.addView(mtbView, 0);
    }

    @Override
    protected void setListener() {

    }
}
