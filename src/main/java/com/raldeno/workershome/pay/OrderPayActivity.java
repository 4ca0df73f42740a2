/*
 * Takes payment for an order or a set of fees, using the Alipay, WeChat Pay or UnionPay SDK or the
 * account balance, and then asks the server for the final status. On start it fetches the order's
 * payment info, which fills the header, amounts and balance, and it fetches the payment note.
 * Tapping the pay button asks the server to create the payment for the chosen method. When the
 * server asks for payment, the matching SDK or the balance request takes over. Every path that
 * succeeds ends in paySuccess, which queries the status by the order code and closes the screen.
 * okClick blocks repeated taps while a request is in flight.
 */
package com.raldeno.workershome.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.PayBean;
import com.raldeno.workershome.bean.PaymentInfoBean;
import com.raldeno.workershome.bean.RobOrderDetailBean;
import com.raldeno.workershome.config.DefaultConstants;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.widget.RoundedImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseActivity {
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.iv_pic)
    RoundedImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_service_explain)
    TextView tvServiceExplain;
    @BindView(R.id.rb_wx_pay)
    RadioButton rbWxPay;
    @BindView(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @BindView(R.id.rb_yl_pay)
    RadioButton rbYlPay;
    @BindView(R.id.rb_ye_pay)
    RadioButton rbYePay;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    /**
     * Payment info from payInfoFromNet; it stays null until that request succeeds, and the balance
     * branch of pay() checks for that.
     */
    private PaymentInfoBean paymentInfo;

    private static final String PAY_WX = "WxPayApp";
    private static final String PAY_ALI = "AlipayApp";
    private static final String PAY_YL = "yl";
    private static final String PAY_BLANCE = "Blance";
    /**
     * The method sent to the server; it changes only through the radio group listener.
     */
    private String payType = PAY_ALI;
    private IWXAPI wxapi;//微信
    private String type;
    private String id;
    private ArrayList<String> feeIds;
    private OrderInfoBean.OrderBean.ServiceBean service;
    private RobOrderDetailBean.DemandInfoBean.OrderListBean robOrder;
    /**
     * Order code taken from payInfoFromNet and used by paySuccess to query the status; it is null
     * until payInfo answers.
     */
    public String payOrderId = null;
    /**
     * Cleared when a pay request starts and set again when that request chain ends, so a second
     * tap in between does nothing.
     */
    private boolean okClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_order_pay);
        super.onCreate(savedInstanceState);
        // The app id is set through registerApp rather than in createWXAPI; the registration must
        // happen before pay() sends a request through wxapi.
        wxapi = WXAPIFactory.createWXAPI(mContext, null);
        wxapi.registerApp(DefaultConstants.getInstance().Weixin_app_id);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("订单支付");
        // Both requests start together and may finish in either order; payInfoFromNet reads id,
        // type and feeIds, so getExras must have filled them before this runs.
        payInfoFromNet();
        getPayExplain();
    }

    private void getPayExplain() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {


            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The note is shown only when the error code is "1"; otherwise the text view keeps
                // its layout value.
                if ("1".equals(baseBean.getErrorCode())) {
                    BaseInfoBean info= (BaseInfoBean) baseBean.getInfo();
                    String content = info.getInfo().getContent();
                    tvServiceExplain.setText("支付说明:"+content);
                }
            }
        });
        network.baseInfo("4");
    }

    @Override
    protected void getExras() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        feeIds = getIntent().getStringArrayListExtra("feeIds");
        service = (OrderInfoBean.OrderBean.ServiceBean) getIntent().getSerializableExtra("service");
        // robOrder is read only when no service was passed; payInfoFromNet takes the header data
        // from whichever of the two is set.
        if (service == null) {
            robOrder = (RobOrderDetailBean.DemandInfoBean.OrderListBean) getIntent().getSerializableExtra("robOrder");
        }
    }

    @Override
    protected void setListener() {
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case assigns one of the four constant references, so payType always holds
                // one of them and the == tests in onClick match by identity; an id outside these
                // cases leaves payType unchanged.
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
                }
            }
        });
    }

    @OnClick(R.id.btn_payment)
    public void onClick() {
        // A tap while okClick is false is ignored.
        if (okClick) {
            okClick = false;
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        PayBean info = (PayBean) baseBean.getInfo();
                        // need_pay of "1" hands off to pay(); any other value only unlocks the
                        // button, because no payment is needed.
                        if ("1".equals(info.getNeed_pay())) {
                            pay(info);
                        } else {
                            okClick = true;
                        }
                    } else {
                        okClick = true;
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());

                    }
                }

                @Override
                public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                    // For balance payment the button unlocks here on failure, and in onSuccess
                    // when the server refuses or asks for no payment. Otherwise pay() unlocks it
                    // after the second request, when the balance is too low or not yet known.
                    if (payType == PAY_BLANCE) {
                        okClick = true;
                    }
                    super.onFailed(netWorker, netTask, baseBean, failedType);
                }

                @Override
                public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
                    // For SDK methods the button unlocks as soon as this request ends, even while
                    // the SDK payment is still open.
                    if (payType != PAY_BLANCE) {
                        okClick = true;
                    }
                    super.onPostExecute(netWorker, netTask);
                }
            });
            // Sends the chosen method with the order id, the type and the fee ids that came in the
            // intent.
            network.pay(id, type, payType, "", feeIds);
        }
    }


    private void payInfoFromNet() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    paymentInfo = (PaymentInfoBean) baseBean.getInfo();
                    // Stored for paySuccess, which can run only after a payment, so after this
                    // response.
                    payOrderId = paymentInfo.getPayinfo().getOrder_code();
                    ivPic.setOval(true);
                    // The picture, name and shop name come from the service when one was passed,
                    // and otherwise from robOrder.
                    if (service != null) {
                        try {
                            imageWorker.loadImage(new ImageTask(ivPic, new URL(service.getShop_icon()), mContext));
                        } catch (MalformedURLException e) {
                            // A bad icon URL is only logged; the picture keeps its default and the
                            // texts below still fill.
                            e.printStackTrace();
                        }
                        tvName.setText(service.getLaw_name());
                        tvShopName.setText(service.getShop_name());
                    } else {
                        try {
                            imageWorker.loadImage(new ImageTask(ivPic, new URL(robOrder.getIcon()), mContext));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        tvName.setText(robOrder.getLaw_name());
                        tvShopName.setText(robOrder.getShop_name());
                    }
                    // The amounts are shown as sent; for example, an order_amount of "12.50" reads
                    // "¥12.50元".
                    tvOrderAmount.setText("¥" + paymentInfo.getPayinfo().getOrder_amount() + "元");
                    tvServiceType.setText("¥" + paymentInfo.getPayinfo().getServer_cash() + "元");
                    btnPayment.setText("确认支付(" + paymentInfo.getPayinfo().getTotal_fee() + "元)");
                    // The balance label is updated only while the balance option is visible.
                    if (rbYePay.getVisibility() == View.VISIBLE) {
                        rbYePay.setText("余额支付(" + paymentInfo.getPayinfo().getRich() + ")元");
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }

        });
        network.payInfo(id, type, feeIds);
    }

    private void pay(PayBean info) {
        PayBean.PayinfoBean payinfo = info.getPayinfo();
        // payType is compared by string value here, so any of the four constants reaches its
        // branch.
        switch (payType) {
            case PAY_ALI:
                // The server returns a ready order string; aliPay sends it to the Alipay SDK on a
                // worker thread.
                String param = info.getPayinfo().getParam();
                aliPay(param);
                break;
            case PAY_WX:
                PayReq request = new PayReq();
                request.appId = DefaultConstants.getInstance().Weixin_app_id;
                request.partnerId = payinfo.getPartnerid();
                request.prepayId = payinfo.getPrepayid();
                // Every field except the app id and the fixed package value comes from the pay
                // response; appending "" turns the nonce and the timestamp into strings.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payinfo.getNoncestr() + "";
                request.timeStamp = payinfo.getTimestamp() + "";
                request.sign = payinfo.getSign();
                wxapi.sendReq(request);
                break;
            case PAY_YL:
                String tn = "";
                String mode = "00";
                // UnionPay returns its outcome to onActivityResult in the "pay_result" extra.
                UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mode);
                break;
            case PAY_BLANCE:
                // The balance comes from payInfo and the fee from the pay response. Both must
                // parse as numbers. A balance not yet known (payInfo has not answered or failed)
                // or below the fee stops here and unlocks the button.
                if (paymentInfo == null) {
                    ToastUtil.showShortToast(mContext, "未获取到支付信息");
                    okClick = true;
                    return;
                }
                // For example, a rich value of "20.00" and a total_fee of "35.5" give 20.0 < 35.5,
                // so the toast shows and nothing is sent.
                double rich = Double.parseDouble(paymentInfo.getPayinfo().getRich());
                double fee = Double.parseDouble(payinfo.getTotal_fee());
                if (rich < fee) {
                    ToastUtil.showShortToast(mContext, "余额不足。");
                    okClick = true;
                    return;
                }
                // A second request goes to the URL from the pay response and passes the signed
                // fields from the same response.
                String url = payinfo.getUrl();
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        paySuccess();
                    }

                    @Override
                    public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                        // A failure that still carries a response body goes on to the status
                        // query, so the server's pay_status decides the outcome; only a failure
                        // with no body gets the default handling.
                        if (baseBean != null) {
                            paySuccess();
                        } else {
                            super.onFailed(netWorker, netTask, baseBean, failedType);
                        }
                    }

                    @Override
                    public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
                        // This ends the balance chain that onClick left locked.
                        okClick = true;
                        super.onPostExecute(netWorker, netTask);
                    }
                });
                network.blancePay(url, payinfo.getAttach(), payinfo.getBody(), payinfo.getNonce_str() + "",
                        payinfo.getOut_trade_no(), payinfo.getSpbill_create_ip(), payinfo.getTimestamp() + "",
                        payinfo.getTotal_fee(), payinfo.getSign());
                break;
        }
    }

    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the user finishes in the Alipay SDK, so it runs on
                // its own thread. The result map is posted to mHandler so that the UI work happens
                // on the main thread.
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String orderInfo1 = orderInfo;
                Map<String, String> result = alipay.payV2(orderInfo1, true);

                Message msg = new Message();
                msg.what = AIL_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 处理银联返回结果的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, as when UnionPay returns without data, is ignored.
        if (data == null) {
            return;
        }

        String payResult = data.getExtras().getString("pay_result");
        // Only "success" goes on to the status query; "fail" and "cancel" show a toast, and any
        // other value does nothing.
        if (payResult.equalsIgnoreCase("success")) {
            // 成功时向服务端查询支付状态
            paySuccess();
        } else if (payResult.equalsIgnoreCase("fail")) {
            ToastUtil.showShortToast(mContext, " 支付失败！ ");
        } else if (payResult.equalsIgnoreCase("cancel")) {
            ToastUtil.showShortToast(mContext, " 你已取消了本次订单的支付！ ");
        }
    }

    private void paySuccess() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    String info = (String) baseBean.getInfo();
                    // The info field holds a JSON string that fastjson parses to read pay_status.
                    String pay_status = (String) JSONObject.parseObject(info).get("pay_status");
                    // A status of "1" (paid) or "0" (still processing) sends the refresh broadcast
                    // and closes the screen; any other status, or an error code other than "1",
                    // leaves the screen open.
                    if ("1".equals(pay_status)) {
                        //发送广播更新界面
                        Intent intent = new Intent("com.raldeno.workershome.receiver");
                        sendBroadcast(intent);
                        finish();
                    } else if ("0".equals(pay_status)) {
                        // 订单仍在处理中
                        ToastUtil.showShortToast(mContext, "订单处理中.....");
                        Intent intent = new Intent("com.raldeno.workershome.receiver");
                        sendBroadcast(intent);
                        finish();
                    }
                }
            }
        });
        // If payInfo never answered, payOrderId is still null when it is sent here.
        network.payStatus(payOrderId);
    }

    private static final int AIL_PAY = 10;
    /**
     * Created with the activity on the main thread, so the Alipay result from the worker thread is
     * handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AIL_PAY://支付宝支付
                    Map<String, String> obj = (Map<String, String>) msg.obj;
                    String result = obj.get("result");
                    String status = obj.get("resultStatus");
                    // Only the Alipay status "9000" goes on to the status query; every other
                    // status shows a failure toast.
                    if (TextUtils.equals(status, "9000")) {
                        paySuccess();
                    } else {
                        ToastUtil.showShortToast(mContext,"支付失败");
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
