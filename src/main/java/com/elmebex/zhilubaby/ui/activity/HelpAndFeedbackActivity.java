/*
 * Help and feedback screen whose search box swaps the common-problems panel for a list of matching
 * questions. afterTextChanged clears the list shared with QuestionAdapter, refills it from fixed
 * strings chosen only by the length of the typed text, and notifies the adapter. Empty text brings
 * the common-problems panel back and hides the list and its divider.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.QuestionAdapter;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述 帮助与反馈:
 */
public class HelpAndFeedbackActivity extends BaseActivity{

    private TitleLayout3 tl_title;
    private EditText et_search_key_word;
    private View line;
    private LinearLayout ll_common_problems;
    private ListView listview;
    /**
     * Shared with QuestionAdapter and changed in place, so the adapter shows new entries after
     * notifyDataSetChanged.
     */
    private ArrayList<String> txtList= new ArrayList<String>();
    private QuestionAdapter questionAdapter;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_help_and_feedback);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        tl_title.setTitle(R.string.help_and_feedback);
        et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);
        line = findViewById(R.id.line);
        ll_common_problems = (LinearLayout) findViewById(R.id.ll_common_problems);
        listview = (ListView) findViewById(R.id.listview);

        questionAdapter=new QuestionAdapter(getBaseContext(),txtList);
        listview.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // Only afterTextChanged does any work; the other two callbacks are empty.
        et_search_key_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first makes every edit start from an empty list, so entries never pile
                // up.
                txtList.clear();

                final String str = s.toString();

                if (!TextUtils.isEmpty(str)) {
                    ll_common_problems.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // One, two or three characters give one, two or three entries; four or more
                    // give none, so typing "abcd" shows an empty list.
                    if(str.length()==1){
                        txtList.add("如何发布我的动态");
                    }
                    if(str.length()==2){
                        txtList.add("如何发布我的动态");
                        txtList.add("如何侃大山");
                    }
                    if(str.length()==3){
                        txtList.add("如何发布我的动态");
                        txtList.add("如何侃大山");
                        txtList.add("如何开玩笑");
                    }
                }else {
                    ll_common_problems.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                // Runs in both branches, so the list view always matches the cleared or refilled
                // data.
                questionAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected Map<String, String> prepareRequestParams() {
        return null;
    }

    @Override
    protected void sendRequestAndHandleMsg() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 启动此页面
     * @param contex
     */
    public static void actionStart(Context contex)
    {
        Intent intent=new Intent(contex, HelpAndFeedbackActivity.class);
        contex.startActivity(intent);
    }


}
