package com.raldeno.workershome;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.raldeno.workershome.utils.LogUtils;
import com.raldeno.workershome.utils.MyImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up the libraries once per process and keeps the application context for code that has no
 * activity at hand.
 */
public class WorkersHomeApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        LogUtils.init(this);
        Album.initialize(new AlbumConfig.Build().setImageLoader(new MyImageLoader(this)).build());
        EMClient.getInstance().init(this, new EMOptions());
        JPushInterface.setDebugMode(LogUtils.APP_DBG);
        JPushInterface.init(this);
        // Also makes the share library's ContextUtil hold this context.
        UMShareAPI.get(this);
    }
}
