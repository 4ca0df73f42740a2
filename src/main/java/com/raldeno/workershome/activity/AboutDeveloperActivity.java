/*
 * Shows a support screen with a fixed title and a single image. The image is loaded from a path
 * under the SYS_ROOT2 server root into the bound image view.
 */
package com.raldeno.workershome.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.network.DemoHttpInformation;
import com.sdsanmi.framework.image.ImageTask;

import java.net.MalformedURLException;
import java.net.URL;

public class AboutDeveloperActivity extends BaseActivity {


    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_developer);
        // The layout is set and the views are bound before the superclass onCreate runs, so the
        // bound image view is available to the later setup steps.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        getCommonTitle().setText("技术支持");
        try {
            // The URL is the server root with "/images/aboutDeveloper.png" appended. If it is
            // malformed, the stack trace is printed and the image view stays empty.
            imageWorker.loadImage(new ImageTask(iv,new URL(DemoHttpInformation.SYS_ROOT2.getUrlPath()+"/images/aboutDeveloper.png"), mContext));

        } catch (MalformedURLException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {

    }

}
