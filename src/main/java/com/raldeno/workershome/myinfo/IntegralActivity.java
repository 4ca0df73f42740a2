/*
 * Shows a points page whose body is a web page loaded from the "url" extra, with a progress bar, a
 * rules link and two history links. getExras must run before findView, because findView shows
 * `score` and loads `url`. setListener must run after findView, because it attaches a click
 * handler to the `tvRight` view that findView fetches. The rules button fetches text over the
 * network and hands it to SettingAboutActivity. The two text views open RecordActivity, differing
 * only in the isLuckDraw flag. The back key walks the WebView history before it leaves the screen.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.widget.RaldenoWebView;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.wv)
    RaldenoWebView wv;
    @BindView(R.id.myProgressBar)
    ProgressBar bar;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_luckdraw)
    TextView tvLuckdraw;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private String url;
    private String score;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, and findView and setListener dereference the
        // bound fields, so neither may run before this point.
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed only while the WebView has history to return to; otherwise
        // default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("积分管理");
        tvRight = getRightTextView();
        tvRight.setTextColor(getResources().getColor(R.color.textRed));
        tvRight.setText("积分规则");

        // If the "score" extra is missing, string concatenation renders it as the text null inside
        // the label.
        tvCount.setText("一次" + score + "积分");
        //设置跟权限有关的
        WebSettings webSetting = wv.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network rather than reuse cached responses.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(false);
        webSetting.setDatabaseEnabled(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setAllowFileAccess(false);
        webSetting.setSavePassword(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // `url` comes from getExras; a missing extra leaves it null.
        wv.loadUrl(url);
    }

    @Override
    protected void getExras() {
        url = getIntent().getStringExtra("url");
        score = getIntent().getStringExtra("score");

    }

    @Override
    protected void setListener() {
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden,
                // so a later page load after a finished one displays progress again; for example,
                // 40 sets the bar to 40.
                if (newProgress == 100) {
                    //设置Progressbar不可见
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    //实时改变Progressbar的值
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //积分规则
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        // Only error code "1" opens the rules screen; this handler does nothing
                        // for any other code.
                        if ("1".equals(baseBean.getErrorCode())) {
                            // The cast assumes the payload for this request is a BaseInfoBean
                            // whose nested info carries the rules text.
                            BaseInfoBean baseInfoBean = (BaseInfoBean) baseBean.getInfo();
                            String baseInfo = baseInfoBean.getInfo().getContent();
                            Intent intent = new Intent(mContext, SettingAboutActivity.class);
                            intent.putExtra("content", baseInfo);
                            intent.putExtra("title", "积分规则");
                            startActivity(intent);
                        }
                    }
                });
                // The listener is attached before the request is issued, so the response reaches
                // the handler above.
                network.baseInfo("12");
            }
        });
    }

    @OnClick({R.id.tv_integral, R.id.tv_luckdraw})
    public void onClick(View view) {
        // Both targets open the same RecordActivity; the boolean extra alone tells it which
        // history to show.
        switch (view.getId()) {
            case R.id.tv_integral:
                //积分明细
                Intent intent1 = new Intent(mContext, RecordActivity.class);
                intent1.putExtra("isLuckDraw", false);
                startActivity(intent1);
                break;
            case R.id.tv_luckdraw:
                //抽奖明细
                Intent intent2 = new Intent(mContext, RecordActivity.class);
                intent2.putExtra("isLuckDraw", true);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing true also removes the WebView's disk cache files, not only the memory cache.
        wv.clearCache(true);
        super.onDestroy();
    }
}
