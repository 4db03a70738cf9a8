/*
 * Wraps a WebView that opens the URL passed under webviewurl, with JavaScript, zoom and DOM
 * storage turned on. The page title replaces the loading title in the top bar, a progress bar
 * follows load progress, and the bottom buttons step back, step forward, reload or close. The back
 * key and the top bar's left icon both go back in the WebView history while there is any, and only
 * then fall through to normal handling. The WebView's resume, pause and destroy follow the
 * activity's.
 */
package com.pelroria.commonlibrary.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.MyTopBarView;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends CommonActivity {
	private WebView mWebView;
	private ProgressBar mProgress;
	private String titleName = "正在加载...";
	private String url = "";

	@Override
	protected void setView(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("webviewurl");
		setContentView(R.layout.activity_web_view);
		// Binds the title, progress bar and WebView right after the layout is set.
		initView();
	}

	@Override
	protected void initView() {
		initTitle(MyTopBarView.TopBarStyle.showLeft, titleName);
		mProgress = (ProgressBar) findViewById(R.id.webView_Progress);
		mWebView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void setListener() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView; returning true tells the WebView the
				// load is already handled.
				view.loadUrl(url);// 载入网页
				mWebView.getUrl();
				return true;// true表示此事件在此处被处理，不需要再广播
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				mProgress.setProgress(newProgress);
				// At 100 the bar is emptied again, so a finished page shows no progress; for
				// example, 40 shows 40, but 100 shows 0.
				if (newProgress == 100) {
					mProgress.setProgress(0);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The loading text is replaced by the page's own title once it arrives.
				titleName = title;
				mtbView.setTitle(titleName);
			}
		});
		findViewById(R.id.id_webview_left).setOnClickListener(this);
		findViewById(R.id.id_webview_right).setOnClickListener(this);
		findViewById(R.id.id_webview_close).setOnClickListener(this);
		findViewById(R.id.id_webview_home).setOnClickListener(this);
		findViewById(R.id.id_webview_share).setOnClickListener(this);
	}

	@Override
	protected void clickbyId(int Id) {
		if (Id == R.id.id_webview_close) {
			finish();
		} else if (Id == R.id.id_webview_left) {
			mWebView.goBack();
		} else if (Id == R.id.id_webview_right) {
			mWebView.goForward();
		} else if (Id == R.id.id_webview_home) {
			mWebView.reload();
		} else if (Id == R.id.id_webview_share) {

		}
	}

	@Override
	protected void initData() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Wide viewport together with overview mode zooms the page out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		mWebView.loadUrl(url);
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();
		// A cached copy is used whenever one exists, even a stale one, and the network only
		// otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuper = false;
		// The back key steps back in history while possible and is consumed; otherwise the normal
		// key handling decides.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();// 返回webView的上一页面
				isSuper = true;
			} else {
				isSuper = super.onKeyDown(keyCode, event);
			}
		} else {
			isSuper = super.onKeyDown(keyCode, event);
		}

		return isSuper;
	}

	@Override
	public boolean onLeftIconClick(View v) {
		boolean isSuper = false;
		// With history, this goes back a page and returns the inverse of the base handler's
		// result; without history, it returns the base result as is.
		if (mWebView.canGoBack()) {
			mWebView.goBack();// 返回webView的上一页面
			isSuper = !super.onLeftIconClick(v);
		} else {
			isSuper = super.onLeftIconClick(v);
		}
		return isSuper;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The call is skipped when the WebView was never bound.
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

	@Override
	public void finish() {
		super.finish();
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		// After finishing, every view is removed from the window's decor view, which also detaches
		// the WebView from the window.
		view.removeAllViews();
	}

	public static final void start(Context context, String linkUrl) {
		// The key webviewurl must match the one setView reads.
		ActivityUtils.init(context, WebViewActivity.class).putIntent("webviewurl", linkUrl).start();
	}

}
