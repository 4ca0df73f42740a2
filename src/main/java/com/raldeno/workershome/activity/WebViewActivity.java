/*
 * Shows a web page in an embedded web view. The URL, an optional title and a flag for showing the
 * toolbar come from the launching intent. Page load progress drives a progress bar, and the back
 * key steps back through page history before leaving the screen. The title and toolbar state
 * depend on fields that getExras fills, so getExras must run before findView.
 */
package com.raldeno.workershome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.sdsanmi.framework.widget.RaldenoWebView;

public class WebViewActivity extends BaseActivity {
    private String url,html;
    private boolean hasTitle;
    private String title;
    @BindView(R.id.wv)
    RaldenoWebView wv;
    @BindView(R.id.myProgressBar)
    ProgressBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so wv and bar are
        // already non-null for anything the base class runs from its own onCreate.
        setContentView(R.layout.activity_web_view);

        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void findView() {
        // When isNull reports no title, the fixed text 广告 is shown.
        if(isNull(title)){
            getCommonTitle().setText("广告");
        }else{
            getCommonTitle().setText(title);
        }
        if (!hasTitle){
            getToolbar().setVisibility(View.GONE);
        }

    }

    @Override
    protected void getExras() {
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        // A missing hasTitle extra counts as true, so the toolbar shows unless the caller passes
        // false.
        hasTitle=getIntent().getBooleanExtra("hasTitle",true);
        wv.loadUrl(url);
    }

    @Override
    protected void setListener() {
        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden but keeps its space. A later load, e.g. progress 10
                // after a link tap, makes it visible again.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }
}
