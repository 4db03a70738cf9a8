/*
 * Shows the about page, a titled screen whose WebView loads a fixed company site with JavaScript
 * enabled. The views are looked up in initView and used in initData, so initView must run first.
 * actionStart is the entry point for opening the screen from a context.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.view.TitleLayout3;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    private TitleLayout3 tl_title;
    private WebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about);
        tl_title = (TitleLayout3) findViewById(R.id.tl_title);
        webView = (WebView) findViewById(R.id.web_about);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tl_title.setTitle(R.string.about);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.company.example/");
    }

    @Override
    protected void processClick(View v) {

    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
