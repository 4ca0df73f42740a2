/*
 * Resets a forgotten password in two phases that share one click handler. Requesting a code first
 * fetches a token for the entered phone, then sends a verification code using that token. The
 * token from the code reply is kept in token1, and a 60-second countdown locks the code button.
 * Submitting checks the phone, code and password on the device, then sends them with token1. The
 * screen closes when the server answers "1". The countdown timer is shared state that onDestroy
 * cancels.
 */
package com.raldeno.workershome.login_and_register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.TokenBean;
import com.raldeno.workershome.network.DemoConfig;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

public class FindPwdActivity extends BaseActivity {

    private String phone;
    private TextView tvRight;
    /**
     * Token from the latest successful code-send reply. It stays null until such a reply arrives
     * and is passed unchanged to the reset request.
     */
    private String token1;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_findpwd_code)
    Button btnFindpwdCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_Register)
    Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {

        getCommonTitle().setText("忘记密码");
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }
    /**
     * Both buttons share this handler. Each case checks its own inputs and stops at the first bad
     * field by focusing it and setting an inline error.
     */
    @OnClick({R.id.btn_findpwd_code, R.id.btn_Register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_findpwd_code://获取验证码
                // Stored in the field so the nested callbacks below read this exact number when
                // they send the code.
                phone = etPhone.getText().toString().trim();
                if (isNull(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("请输入手机号");
                } else if (!CommonUtil.isPhoneNumber(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("手机号格式错误");
                } else {
                    WorkersHomeNetwork tokenNetwork = new WorkersHomeNetwork(mContext);
                    // The code request is only built inside the token reply, so it never runs
                    // without a server token. A reply other than "1" shows the server message and
                    // ends the chain.
                    tokenNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            if (!"1".equals(baseBean.getErrorCode())) {
                                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                return;
                            }
                            TokenBean info = (TokenBean) baseBean.getInfo();
                            String token = info.getToken();
                            WorkersHomeNetwork codeNetwork = new WorkersHomeNetwork(mContext);
                            codeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                                @Override
                                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                    if (baseBean.getErrorCode().equals("1")) {
                                        ToastUtil.showShortToast(mContext, "验证码发送成功。");
                                        TokenBean info = (TokenBean) baseBean.getInfo();
                                        token1 = info.getToken();
                                        // The countdown starts only after a confirmed send, so the
                                        // button stays usable when sending fails.
                                        timer.start();
                                        // With this debug flag on, the returned code is shown in a
                                        // long toast.
                                        if (DemoConfig.DEBUG2) {
                                            String code = info.getCode();
                                            ToastUtil.showLongToast(mContext, code);
                                        }
                                    } else {
                                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                    }
                                }

                            });
                            codeNetwork.telCode(phone, token, "2");
                        }

                    });
                    // getToken starts the chain; nothing more happens here until its reply
                    // arrives.
                    tokenNetwork.getToken(phone);
                }
                break;
            case R.id.btn_Register:
                //提交新密码
                String phone = etPhone.getText().toString().trim();
                if (isNull(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("请输入手机号");
                } else if (!CommonUtil.isPhoneNumber(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("手机号格式错误");
                } else {
                    String code = etCode.getText().toString().trim();
                    if (isNull(code)) {
                        etCode.requestFocus();
                        etCode.setError("验证码不能为空");
                    } else {
                        // The password is not trimmed, so spaces count toward its length.
                        String pwd = etPwd.getText().toString();
                        if (isNull(pwd)) {
                            etPwd.requestFocus();
                            etPwd.setError("密码不能为空");
                        } else if (pwd.length() >= 6 && pwd.length() <= 20) {

                            WorkersHomeNetwork resetNetwork = new WorkersHomeNetwork(mContext);
                            resetNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                                @Override
                                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                    // Only a "1" reply shows success and closes the screen. Any
                                    // other reply leaves the screen open and this listener shows
                                    // no message.
                                    if ("1".equals(baseBean.getErrorCode())) {
                                        ToastUtil.showShortToast(mContext, "密码修改成功");
                                        FindPwdActivity.this.finish();
                                    }
                                }

                            });
                            resetNetwork.forgetPass(phone, pwd, code, token1);

                        } else {
                            etPwd.requestFocus();
                            etPwd.setError("密码的格式不正确");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs for 60000 ms with 1000 ms ticks. Each tick disables the button and shows the whole
     * seconds left, so 42500 ms remaining shows "42秒". When it finishes, the label and
     * clickability are restored.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnFindpwdCode.setClickable(false);
            btnFindpwdCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnFindpwdCode.setClickable(true);
            btnFindpwdCode.setText(getString(R.string.get_code));
        }

    };

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
