// Stand-in for WXCallbackActivity of the Umeng share SDK: base of the app's WeChat entry activity, which handles the
// WeChat requests and responses itself.
package com.umeng.weixin.callback;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
}
