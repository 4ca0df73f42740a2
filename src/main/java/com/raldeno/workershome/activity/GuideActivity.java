package com.raldeno.workershome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

/**
 * 引导页: shown by SplashActivity on the first start. It saves the start count "1", so the next
 * start goes straight to the main page, and its button opens the main page.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        SharedPreferencesUtil.save(mContext, "appStartCount", "1");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }
}
