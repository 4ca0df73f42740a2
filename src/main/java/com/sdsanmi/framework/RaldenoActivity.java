package com.sdsanmi.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.sdsanmi.framework.image.ImageWorker;

/**
 * Base of every screen. Subclasses set their layout and bind their views before calling
 * super.onCreate; onCreate then runs getExras, findView and setListener once, in that order.
 */
public abstract class RaldenoActivity extends AppCompatActivity {

    protected Context mContext = this;
    protected ImageWorker imageWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageWorker = new ImageWorker(this);
        BaseActivityManager.add(this);
        getExras();
        findView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        BaseActivityManager.remove(this);
        super.onDestroy();
    }

    /**
     * A hook returning true consumes the key; false lets the activity handle it as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && onKeyMenu()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    protected void log_e(String msg) {
        Log.e(getClass().getSimpleName(), msg);
    }

    protected abstract void getExras();

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract boolean onKeyBack();

    protected abstract boolean onKeyMenu();
}
