/*
 * Receives callbacks from the WeChat SDK. onCreate builds an IWXAPI with the configured app id and
 * passes it the launching intent, and the SDK then calls back onReq or onResp on this activity.
 * onReq logs the request's openId and closes the screen, while onResp does nothing.
 */
package com.raldeno.workershome.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.raldeno.workershome.config.DefaultConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private String type="WENXIN";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument is the SDK's signature-check flag, turned on here.
        api = WXAPIFactory.createWXAPI(this, DefaultConstants.getInstance().Weixin_app_id,true);
        // Must run after api is created, since it dispatches the intent back to this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // String.valueOf logs a null openId as the text "null".
        String openId = baseReq.openId;
        Log.e("dd",String.valueOf(openId));
        finish();

    }

    @Override
    public void onResp(BaseResp baseResp) {


    }
}
