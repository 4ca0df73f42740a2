/*
 * Shows a web page in a RaldenoWebView, with a ProgressBar that tracks loading. findView starts
 * the load, and setListener installs a WebChromeClient whose progress callback drives the bar.
 */
package com.raldeno.workershome.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseFragment;
import com.sdsanmi.framework.widget.RaldenoWebView;

public class FinancingFragment extends BaseFragment {
    @BindView(R.id.myProgressBar)
    ProgressBar bar;
    @BindView(R.id.wv)
    RaldenoWebView wv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_financing);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        wv.loadUrl("https://fin.wap.financing.example");
    }

    @Override
    protected void setListener() {
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar with INVISIBLE, which keeps its space. Any other
                // value, such as 40, shows the bar again if it was hidden and sets it to that
                // value, so a new load after a finished one brings the bar back.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
