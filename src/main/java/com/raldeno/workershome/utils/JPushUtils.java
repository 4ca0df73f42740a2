/*
 * Manages the JPush alias and tag set for the device through one eagerly created instance. Every
 * public call records the Context and posts a message holding an alias and a tag set to a Handler.
 * handleMessage copies those into the alia and tag fields, MD5-hashes any non-empty alias, and
 * calls JPushInterface.setAliasAndTags. A timeout result, code 6002, posts the request again after
 * 60 seconds.
 */
package com.raldeno.workershome.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.sdsanmi.framework.util.Md5Util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>使用singata单粒模式创建的JPush使用工具管理类
 */
public class JPushUtils {
    /**
     * This is the only message what value that is acted on; any other value is just logged.
     */
    private static final int MSG_SET_ALIAS_AND_TAG = 10;

    private static JPushUtils jPushUtils = new JPushUtils();

    private Context mContext;
    private Set<String> tag = new HashSet<>();
    /**
     * alia and tag mirror the last request the handler sent, so addTag can build on them.
     */
    private String alia = "";

    private JPushUtils() {
    }

    public static JPushUtils getInstence() {
        return jPushUtils;
    }

    /**
     * 设置JPUSH
     *
     * @param tags  标签
     */
    public void setAliasAndTag(Context context, String alias, Set<String> tags) {
        mContext = context;
        HashMap<String, Object> map = new HashMap<>();
        map.put("alias", alias);
        map.put("tags", tags);
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS_AND_TAG, map));
    }

    /**
     * 添加 唯一标签
     */
    public void addTag(Context context, Set<String> tags) {
        // The handler uses the Context from the most recent call.
        mContext = context;
        HashMap<String, Object> map = new HashMap<>();
        map.put("alias", alia);
        // New tags merge into the current set and a copy is sent. For example, current {a} plus
        // {b} sends {a, b} and keeps the last alias.
        tag.addAll(tags);
        map.put("tags", new HashSet<>(tag));
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS_AND_TAG, map));
    }

    /**
     * 移除所有别名 和 标签
     */
    public void removeAliasAndTag(Context context) {
        mContext = context;
        HashMap<String, Object> map = new HashMap<>();
        // An empty alias is passed to JPush as it is, without hashing.
        map.put("alias", "");
        tag.clear();
        map.put("tags", new HashSet<>());
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS_AND_TAG, map));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(SimpleClickListener.TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(SimpleClickListener.TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("alias", alias);
                    map.put("tags", tags);
                    // Retries with the alias and tags reported in this result, 60,000 ms later,
                    // through the same handler path.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS_AND_TAG, map), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(SimpleClickListener.TAG, logs);
            }
        }
    };

    /**
     * Because it uses the no-argument constructor, this Handler is tied to the looper of the
     * thread that first loads this class, and that thread must have a looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS_AND_TAG:
                    HashMap<String, Object> obj = (HashMap<String, Object>) msg.obj;
                    String alias = (String) obj.get("alias");
                    Set<String> tags = (Set<String>) obj.get("tags");
                    alia = alias;
                    tag.clear();
                    tag.addAll(tags);
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(mContext.getApplicationContext(),
                            !"".equals(alias) && alias != null ? Md5Util.getMd5(alias) : "",
                            tags,
                            mAliasCallback);
                    break;
                default:
                    Log.i(SimpleClickListener.TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
