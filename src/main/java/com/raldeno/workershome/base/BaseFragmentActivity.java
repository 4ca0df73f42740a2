/*
 * Base fragment-hosting screen with the same setup as BaseActivity. In onCreate it binds views,
 * gives an optional toolbar a back action that closes the keyboard first, and adjusts the root
 * content view when a navigation bar is present. Helper methods toggle the title and the
 * right-side views by id, and the toolbar found during setup is kept for getToolbar and
 * hideLeftButton.
 */
package com.raldeno.workershome.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldeno.workershome.R;
import com.raldeno.workershome.utils.AndroidWorkaround;
import com.sdsanmi.framework.RaldenoFragmentActivity;

public abstract class BaseFragmentActivity extends RaldenoFragmentActivity {

    /**
     * Null if the layout holds no view with this id.
     */
    private Toolbar tb;

    public Toolbar getToolbar () {
        return tb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 动态注册views
        ButterKnife.bind(this);

        // The lookup happens before super.onCreate, so the content view must already be set for it
        // to succeed.
        tb = (Toolbar) findViewById(R.id.tb);
        if (tb != null) {
            tb.setTitle("");
            setSupportActionBar(tb);
            tb.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Closing the keyboard first means it is gone before onBackPressed runs.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    onBackPressed();
                }
            });
        }
        super.onCreate(savedInstanceState);

        //获取当前界面是否为透明状态栏
        boolean translucentStatus = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        //判断手机是否有虚拟键
        if (AndroidWorkaround.checkDeviceHasNavigationBar(mContext)) {
            // The root content view gets this adjustment only when a navigation bar is detected;
            // the translucent-status flag computed above goes with it.
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content), translucentStatus);
        }
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }
    @Override
    protected boolean onKeyMenu() {
        return false;
    }

    protected void hideLeftButton(){
        // Assumes tb was found. A blank drawable plus a null listener leaves no visible or working
        // back button.
        tb.setNavigationIcon(new ColorDrawable());
        tb.setNavigationOnClickListener(null);
    }

    protected ImageButton getRight(){
        ImageButton ibRight = (ImageButton) findViewById(R.id.ib_right);
        ibRight.setVisibility(View.VISIBLE);
        return ibRight;
    }

    protected void hideRightButton(){
        ImageButton ibRight = (ImageButton) findViewById(R.id.ib_right);
        // INVISIBLE, not GONE, so the layout does not reflow. getRight restores visibility.
        ibRight.setVisibility(View.INVISIBLE);
    }

    protected TextView getRightTextView() {
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        return tvRight;
    }

    protected void hideRightView(){
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.INVISIBLE);
    }

    protected TextView getCommonTitle (){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        return tvTitle;
    }

    protected void hideCommonTitle(){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as the toolbar navigation listener for a view passed in directly.
     */
    public void ButtonBackClick(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        onBackPressed();
    }
}
