/*
 * Runs a single top-up or order payment. The "isRecharge" extra (default true) chooses between
 * topping up an entered amount and paying an order described by the id, type and feeIds extras.
 * The payment button calls network.pay. When the reply asks for payment, pay() hands off by
 * method: Alipay on a worker thread, the WeChat SDK, UnionPay, or a balance request posted to a
 * server URL. Successful paths end in paySuccess, which for a top-up broadcasts and finishes at
 * once, and for an order first checks payStatus with the order code saved by payInfoFromNet.
 * okClick keeps a second pay request from starting while one is in flight.
 */
package com.raldeno.workershome.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.PayBean;
import com.raldeno.workershome.bean.PaymentInfoBean;
import com.raldeno.workershome.config.DefaultConstants;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 支付
 * 充值
 */
public class ChangePaymentActivity extends BaseActivity {
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @BindView(R.id.rb_wx_pay)
    RadioButton rbWxPay;
    @BindView(R.id.rb_yl_pay)
    RadioButton rbYlPay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.rb_ye_pay)
    RadioButton rbYePay;

    /**
     * Payment method sent to the server as the pay type. It starts as Alipay and changes only
     * through the radio group listener.
     */
    private String payType = PAY_ALI;
    private static final String PAY_ALI = "AlipayApp";
    private static final String PAY_WX = "WxPayApp";
    private static final String PAY_YL = "yl";
    private static final String PAY_BLANCE = "Blance";

    /**
     * Filled by payInfoFromNet in order mode only. It stays null in top-up mode and until that
     * reply arrives, which the balance branch of pay checks.
     */
    private PaymentInfoBean paymentInfo;
    private boolean isRecharge;//充值
    private IWXAPI wxapi;
    private String id;
    private String type;
    /**
     * Order code from payInfoFromNet, later passed to payStatus; null until that reply succeeds.
     */
    public String payOrderId = null;
    private ArrayList<String> feeIds;
    /**
     * Lock for the payment button. onClick sets it false when a request starts, and the callback
     * that ends the attempt sets it true again.
     */
    private boolean okClick=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_payment);
        // Views are bound right after the layout is set and before super.onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // The WeChat API is registered with the app id here so that wxapi.sendReq in pay can be
        // used later.
        wxapi = WXAPIFactory.createWXAPI(mContext, null);
        wxapi.registerApp(DefaultConstants.getInstance().Weixin_app_id);
        // Defaults to true, so a caller that omits the extra gets top-up mode.
        isRecharge = getIntent().getBooleanExtra("isRecharge", true);
        if (isRecharge) {
            llRecharge.setVisibility(View.VISIBLE);
            getCommonTitle().setText("充值");
            rbYePay.setVisibility(View.GONE);
        } else {
            getCommonTitle().setText("支付");
            llRecharge.setVisibility(View.GONE);
            rbYePay.setVisibility(View.VISIBLE);
            // Fetched at once so that the balance label and the order code are in place before the
            // user pays.
            payInfoFromNet();
        }
    }

    /**
     * Requests payment details for id, type and feeIds. On code "1" it stores them, keeps the
     * order code for payStatus, and writes the available balance into the balance button's label;
     * any other code shows the server message.
     */
    private void payInfoFromNet() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    paymentInfo = (PaymentInfoBean) baseBean.getInfo();
                    payOrderId = paymentInfo.getPayinfo().getOrder_code();
                    if (rbYePay.getVisibility() == View.VISIBLE)
                        rbYePay.setText("余额支付(" + paymentInfo.getPayinfo().getRich() + ")元");
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        network.payInfo(id,type,feeIds);
    }

    @Override
    protected void getExras() {
        // payInfoFromNet in findView reads these three fields, so they must already be set when
        // findView runs.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        feeIds = getIntent().getStringArrayListExtra("feeIds");
    }

    @Override
    protected void setListener() {
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked radio id to the method string sent with the pay request; an
                // unknown id leaves payType unchanged.
                switch (checkedId) {
                    case R.id.rb_ali_pay:
                        payType = PAY_ALI;
                        break;
                    case R.id.rb_wx_pay:
                        payType = PAY_WX;
                        break;
                    case R.id.rb_yl_pay:
                        payType = PAY_YL;
                        break;
                    case R.id.rb_ye_pay:
                        payType = PAY_BLANCE;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_payment)
    public void onClick() {
        // In order mode cash is never read from the field and is sent as it stands here.
        String cash = "";
        if (isRecharge) {
            cash = etMoney.getText().toString();
            // Empty input and the literal "0" are rejected before parsing. Other zero forms are
            // caught by the parse check below, for example "00": it is not null and not "0", but
            // parseInt gives 0, so the error is shown.
            if (isNull(cash) || "0".equals(cash)) {
                etMoney.requestFocus();
                etMoney.setError("请输入充值金额");
                return;
            }
            if (Integer.parseInt(cash) == 0) {
                etMoney.requestFocus();
                etMoney.setError("请输入充值金额");
                return;
            }
        }
        // The lock is checked after validation, so a rejected amount never locks the button.
        if (!okClick) {
            return;
        }
        okClick=false;

        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    PayBean info = (PayBean) baseBean.getInfo();
                    // Client-side payment starts only when need_pay is "1". Any other value ends
                    // here with no further action than unlocking the button.
                    if ("1".equals(info.getNeed_pay())) {
                        pay(info);
                    } else {
                        okClick=true;
                    }
                } else {
                    okClick=true;
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // Release rules differ by method. For balance payments the lock is freed on
                // failure here but not in onPostExecute, because a successful reply goes on to
                // blancePay, which keeps the lock until its own onPostExecute. For every other
                // method onPostExecute frees it after any reply.
                if(payType== PAY_BLANCE){
                    okClick=true;
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }

            @Override
            public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
                if(payType!= PAY_BLANCE){
                    okClick=true;
                }
                super.onPostExecute(netWorker, netTask);
            }
        });
        // Sends id, type, payType, cash and feeIds; the PayBean in the reply decides whether pay()
        // runs.
        network.pay(id, type, payType, cash,feeIds);
    }

    /**
     * payV2 blocks, so it runs on a new thread and posts its result map to mHandler. mHandler was
     * created with the activity, so the result is handled on the activity's thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChangePaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = AIL_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void pay(PayBean info) {
        PayBean.PayinfoBean payinfo = info.getPayinfo();
        switch (payType) {
            case PAY_ALI://支付宝
                aliPay(info.getPayinfo().getParam());
                break;
            case PAY_WX://微信
                // Builds the WeChat request from the server's prepay fields. The nonce and
                // timestamp are concatenated onto "" so they become strings whatever type the
                // getters return.
                PayReq request = new PayReq();
                request.appId = DefaultConstants.getInstance().Weixin_app_id;
                request.partnerId = payinfo.getPartnerid();
                request.prepayId = payinfo.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = "" + payinfo.getNoncestr();
                request.timeStamp = "" + payinfo.getTimestamp();
                request.sign = payinfo.getSign();
                wxapi.sendReq(request);
                break;
            case PAY_YL://银联
                String tn = "";
                UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, "00");
                break;
            case PAY_BLANCE://余额即时支付
                // The balance comes from the earlier payInfoFromNet response; until it has
                // arrived nothing is paid. Example: rich "20.00", fee "35.5" shows the toast and
                // sends no request.
                if (paymentInfo == null) {
                    ToastUtil.showShortToast(mContext, "未获取到支付信息");
                    okClick=true;
                    return;
                }
                // Both amounts arrive as strings and are compared as doubles: the balance from the
                // earlier payInfo reply, the fee from this pay reply.
                double rich = Double.parseDouble(paymentInfo.getPayinfo().getRich());
                double fee = Double.parseDouble(payinfo.getTotal_fee());
                if (rich < fee) {
                    ToastUtil.showShortToast(mContext, "余额不足。");
                    okClick=true;
                    return;
                }
                // The balance payment is made by posting the signed order fields to the URL
                // supplied in the pay reply.
                String url = payinfo.getUrl();
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        paySuccess();
                    }

                    @Override
                    public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                        //即时支付不管成功不成功都跳转
                        paySuccess();
                        super.onFailed(netWorker, netTask, baseBean, failedType);
                    }

                    @Override
                    public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
                        // Frees the lock that has been held since onClick started the first
                        // request.
                        okClick=true;
                        super.onPostExecute(netWorker, netTask);
                    }
                });
                network.blancePay(url, payinfo.getAttach(), payinfo.getBody(), "" + payinfo.getNonce_str(), payinfo.getOut_trade_no(), payinfo.getSpbill_create_ip(), "" + payinfo.getTimestamp(), payinfo.getTotal_fee(), payinfo.getSign());
                break;
        }
    }

    /**
     * Tag for the message the Alipay thread posts to mHandler.
     */
    private static final int AIL_PAY = 10;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AIL_PAY:
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultValue = resultMap.get("result");
                    String resultStatus = resultMap.get("resultStatus");
                    // Only status "9000" leads to paySuccess; any other status shows the returned
                    // memo in a toast. The button lock was already freed by onPostExecute of the
                    // pay request.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        String memo = resultMap.get("memo");
                        ToastUtil.showShortToast(mContext, "支付失败:" + memo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Notifies listeners of the "com.raldeno.workershome.receiver" action and closes the screen.
     * In order mode this happens only after payStatus reports pay_status "1", or "0" with an extra
     * in-progress toast. Any other status or error code leaves the screen open.
     */
    private void paySuccess() {
        if (isRecharge) {
            Intent intent = new Intent("com.raldeno.workershome.receiver");
            sendBroadcast(intent);
            finish();
        } else {
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        String info = (String) baseBean.getInfo();
                        // The info payload here is a JSON string that is parsed with fastjson to
                        // read pay_status.
                        String pay_status = (String) JSONObject.parseObject(info).get("pay_status");
                        if ("1".equals(pay_status)) {
                            Intent intent = new Intent("com.raldeno.workershome.receiver");
                            sendBroadcast(intent);
                            finish();
                        } else if ("0".equals(pay_status)) {
                            ToastUtil.showShortToast(mContext, "订单处理中.....");
                            Intent intent = new Intent("com.raldeno.workershome.receiver");
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                }
            });
            // Uses the order code saved by payInfoFromNet; it is null if that reply never
            // succeeded.
            network.payStatus(payOrderId);
        }
    }

    /**
     * Reads the "pay_result" extra from a returned intent whatever the request or result code.
     * Only "success" (any letter case) leads to paySuccess, "fail" and "cancel" only show toasts,
     * and a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                ToastUtil.showShortToast(mContext, " 支付成功！ ");
                paySuccess();
            } else if (payResult.equalsIgnoreCase("fail")) {
                ToastUtil.showShortToast(mContext, " 支付失败！ ");
            } else if (payResult.equalsIgnoreCase("cancel")) {
                ToastUtil.showShortToast(mContext, " 你已取消了本次订单的支付！ ");
            }
        }
    }
}
