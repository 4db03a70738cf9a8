/*
 * Opens a screen titled "觅企业" that hosts LookForPositionFragment1 in the fl_container view.
 * onCreate calls initView, initData and initListener in that order, and initView loads the
 * fragment. The history, listener, match list and click methods have empty bodies, so onDestroy's
 * save call does nothing.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.ui.fragment.LookForPositionFragment1;

public class LookForPositionActivity1 extends FragmentActivity implements View.OnClickListener {

    private static final String  TAG      = "LookForTalentActivity1";

    private TitleLayout6            tl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.activity_look_for_talent1);
        tl_title = (TitleLayout6)findViewById(R.id.tl_title);
        tl_title.setTitle("觅企业");
        loadFirstPage();
    }

    //加载第一个页面
    private void loadFirstPage() {
        // The fragment is built before the check and is simply discarded when the container
        // already holds one.
        LookForPositionFragment1 fragment1 = new LookForPositionFragment1();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fl_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace runs only when no fragment was restored into the container after recreation.
        transaction.replace(R.id.fl_container, fragment1);
        transaction.commit();
    }
    protected void initData() {
        displayUserHistoryConditionData();
    }

    private void displayUserHistoryConditionData() {
    }

    public void saveUserHistoryConditionData() {
    }

    protected void initListener() {
    }

    /**
     * Starts this screen from any Context without extra intent data.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LookForPositionActivity1.class);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveUserHistoryConditionData();
    }

    private void displayMatchList() {
    }



    @Override
    public void onClick(View v) {

    }


}
