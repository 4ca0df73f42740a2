/*
 * Base screen that binds views, wires an optional toolbar whose back button closes the keyboard
 * before going back, and adjusts the content view on devices with an on-screen navigation bar, all
 * in onCreate. Protected helpers show or hide the title and the right-side views, looking each one
 * up by id on every call. The toolbar found in onCreate is kept for getToolbar and hideLeftButton.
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
import com.sdsanmi.framework.RaldenoActivity;

public abstract class BaseActivity extends RaldenoActivity {

    /**
     * Set once in onCreate and stays null when the layout has no matching view.
     */
    private Toolbar tb;

    public Toolbar getToolbar () {
        return tb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 动态注册views
        ButterKnife.bind(this);

        // This runs before super.onCreate, so it only finds views if the layout is already in
        // place by then; otherwise tb is null and the toolbar setup is skipped.
        tb = (Toolbar) findViewById(R.id.tb);
        if (tb != null) {
            tb.setTitle("");
            setSupportActionBar(tb);
            tb.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is closed with the clicked view's window token before going
                    // back.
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
            // translucentStatus is true only when the window flags contain the translucent-status
            // bit; other bits set alongside it do not change the result.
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
        // Needs the toolbar from onCreate. The empty ColorDrawable blanks the icon, and the null
        // listener makes taps do nothing.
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
        // INVISIBLE keeps the button's layout space, so nearby views do not shift. getRight makes
        // it VISIBLE again.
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
     * Does the same as the toolbar listener for any view passed in: it closes the keyboard for
     * that view's window, then goes back.
     */
    public void ButtonBackClick(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
