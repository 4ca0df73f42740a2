/*
 * Shows a titled text page whose title and body come from the intent extras "title" and "content".
 */
package com.raldeno.workershome.myinfo;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;

public class SettingAboutActivity extends BaseActivity {
    @BindView(R.id.tv_about)
    TextView tvAbout;

    private String title;
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_about);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // tvAbout must already be bound, which ButterKnife.bind does in onCreate; getExras relies
        // on running after that call.
        getCommonTitle().setText(title);
        tvAbout.setText(content);
    }

    @Override
    protected void setListener() {

    }
}
