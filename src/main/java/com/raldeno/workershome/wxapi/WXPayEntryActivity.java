/*
 * Receives WeChat Pay results. onCreate builds the IWXAPI and passes it the intent, so that the
 * SDK calls onResp. Only pay responses are acted on, and every other response type just closes the
 * activity. Code -2 toasts a cancel and any other failure toasts its code and message. Code 0
 * closes whichever payment screens are still open, takes the order id from them and broadcasts
 * success.
 */
package com.raldeno.workershome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.config.DefaultConstants;
import com.raldeno.workershome.pay.ChangePaymentActivity;
import com.raldeno.workershome.pay.OrderPayActivity;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	/**
	 * Filled in onResp from the open payment screen. OrderPayActivity is read last, so its id wins
	 * if both screens are open; if neither is open the field stays null.
	 */
	private String payOrderId;//订单号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, DefaultConstants.getInstance().Weixin_app_id,true);
		api.handleIntent(getIntent(), this);
    }

    /**
     * Left empty because this screen shows no views and reads no extras; all its work happens in
     * onResp.
     */
    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	    // Non-pay responses skip the switch and only close the activity.
	    if(resp.getType()  == ConstantsAPI.COMMAND_PAY_BY_WX){
            log_e(resp.errCode + "微信支付");
	        switch (resp.errCode) {
                case -2:
                    ToastUtil.showShortToast(this,"用户取消");
                    this.finish();
                    break;
                case -1:
                // default shares this branch, so any code other than 0 or -2 is treated as a
                // failure. For example, errCode -1 with errStr "x" toasts "-1x".
                default:
                    ToastUtil.showShortToast(this,resp.errCode + resp.errStr);
                    this.finish();
                    break;
                case 0:
                    // A null lookup means that screen is not open, so its id is not read.
                    Activity paymentActivity = BaseActivityManager.getActivityByClass(ChangePaymentActivity.class);
                    //changePayment
                    if (paymentActivity != null) {
                        payOrderId = ((ChangePaymentActivity) paymentActivity).payOrderId;
                        paymentActivity.finish();
                    }
                    Activity orderpayActivity = BaseActivityManager.getActivityByClass(OrderPayActivity.class);
                    //orderpay
                    if (orderpayActivity != null) {
                        payOrderId = ((OrderPayActivity) orderpayActivity).payOrderId;
                        orderpayActivity.finish();
                    }
                    // Runs even if neither screen was found, so success is still broadcast.
                    paySuccess();
                    break;
            }
        } else {
            this.finish();
        }
	}

    private void paySuccess() {
        // The broadcast has only this action and no extras, so receivers learn only that payment
        // succeeded, not the order id.
        Intent receiverIntent = new Intent("com.raldeno.workershome.receiver");
        this.sendBroadcast(receiverIntent);
        this.finish();
    }
}
