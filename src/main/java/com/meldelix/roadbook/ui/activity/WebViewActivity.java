/*
 * Shows a web page whose title, url and touch setting come from the intent extras "title", "url"
 * and "noTouch". initView reads them, sets the title, blocks or allows touches, then configures
 * the WebView with JavaScript and a ShareJsBridge exposed as "android", and loads the url. A
 * loading dialog is shown on every page start and dismissed on every page finish, and both the
 * toolbar back button and the hardware back key close the activity.
 */
package com.meldelix.roadbook.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ShareJsBridge;
import com.meldelix.roadbook.widget.dialog.LoadingDialog;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.wv_layout)
    WebView mWebView;

    private String title;
    private String url;
    private LoadingDialog loadingDialog;
    /**
     * Defaults to true, so touches are blocked unless the intent sets "noTouch" to false.
     */
    private boolean noTouch=true;

    private void initViews(){
        mTvTitle.setText(title);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the page gets no taps or scrolls while
                // noTouch is set.
                return noTouch;
            }
        });
        // Built before initWebView, so the page callbacks find the dialog ready.
        loadingDialog=new LoadingDialog(this,R.style.MyDialogStyle, 23,"加载中...");
    }

    private void initWebView(){
        WebSettings settings=mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // Pages reach ShareJsBridge's exposed methods through the JavaScript object
        // window.android.
        mWebView.addJavascriptInterface(new ShareJsBridge(this),"android");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                CommonUtils.showFullWidthDialog(loadingDialog);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link loads in this same WebView instead of leaving the app.
                webView.loadUrl(s);
                return true;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        title=getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("url");
        noTouch=getIntent().getBooleanExtra("noTouch",true);
        initViews();
        initWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @OnClick({R.id.fl_back})
    public void back(){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen even when the WebView has history, since goBack is never
        // called.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private static final String STAT_PAGE_NAME="WebView";
    @Override
    protected void onPause() {
        super.onPause();
        // Page time is tracked from resume to pause under "WebView".
        trackPageEnd(STAT_PAGE_NAME);
    }
    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart(STAT_PAGE_NAME);
    }
}
