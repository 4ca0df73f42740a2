/*
 * Registers a new account, or binds a phone number to a third-party login, by checking a phone
 * number through a text code and then calling the server. Sending the code takes two requests:
 * getToken for the number, then telCode with that token. The number and the token telCode returns
 * are kept in fields. The register or bind request later reads both fields back. On success the
 * user data is saved, push tags are set, a chat account is fetched and logged in, and the login
 * screen and this screen are closed. A countdown on the code button blocks new code requests for
 * 60 seconds.
 */
package com.raldeno.workershome.login_and_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.bean.EasemobsBean;
import com.raldeno.workershome.bean.TokenBean;
import com.raldeno.workershome.bean.UserBean;
import com.raldeno.workershome.myinfo.SettingAboutActivity;
import com.raldeno.workershome.network.DemoConfig;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.JPushUtils;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 注册（绑定手机号）界面
 */
public class RegsisterActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_register_code)
    Button btnRegisterCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_Register)
    Button btnRegister;
    /**
     * Token returned by the telCode request; it stays null until a code has been sent, and the
     * register or bind request sends it with the entered code.
     */
    private String token1;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Read from the starting intent in getExras; when true the screen binds a phone to a
     * third-party account instead of registering, which changes the title, the request sent, the
     * telCode mode and the steps after success.
     */
    private boolean isBind;//是否绑定
    private String opendId;//第三方的ID
    private String type;//当前账户第三方
    private String name;//第三方昵称
    /**
     * Number captured when the code button is pressed; the register or bind request sends this
     * value, not the one in the field at that time.
     */
    private String phone;//获取验证码时输入的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so the views exist for anything
        // done there.
        setContentView(R.layout.activity_regsister);
        super.onCreate(savedInstanceState);

        //第三方登录界面跳转过来为绑定手机号，直接输入从密码登录界面跳转来为注册
    }

    /**
     * Assigned in findView and used by setListener, so findView has to run first or the listener
     * call fails on null.
     */
    private TextView tvRight;

    @Override
    protected void findView() {
        // isBind must already be set by getExras when this runs; otherwise it is still false and
        // the title always reads 注册.
        if (isBind) {
            getCommonTitle().setText("绑定手机号");
        } else {
            getCommonTitle().setText("注册");
        }
        tvRight = getRightTextView();
        tvRight.setText("登录");
        tvRight.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    protected void getExras() {
        // Defaults to false, so an intent without this extra opens plain registration and the
        // three third-party fields stay null.
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
            opendId = getIntent().getStringExtra("opendId");
            type = getIntent().getStringExtra("type");
            name = getIntent().getStringExtra("name");
        }
    }

    @Override
    protected void setListener() {
        // The right-hand 登录 text just closes this screen; no data is passed back.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_Register, R.id.btn_register_code, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Register:
                // phone2 is checked here and later saved as the account name, but the request
                // below sends the number captured in the code step.
                final String phone2 = etPhone.getText().toString().trim();
                if (isNull(phone2)) {
                    etPhone.requestFocus();
                    etPhone.setError("请输入手机号");
                    break;
                }
                if (!CommonUtil.isPhoneNumber(phone2)) {
                    etPhone.requestFocus();
                    etPhone.setError("手机号格式错误");
                    break;
                }
                String code = etCode.getText().toString().trim();
                if (isNull(code)) {
                    etCode.requestFocus();
                    etCode.setError("验证码不能为空");
                    break;
                }
                final String pwd = etPwd.getText().toString();
                if (isNull(pwd)) {
                    etPwd.requestFocus();
                    etPwd.setError("密码不能为空");
                    break;
                }
                // Length is checked on the untrimmed text, so spaces count; 6 to 20 characters
                // pass, e.g. a 5-character password is rejected and a 20-character one accepted.
                if (pwd.length() < 6 || pwd.length() > 20) {
                    etPwd.requestFocus();
                    etPwd.setError("密码的格式不正确");
                    break;
                }

                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        // Any error code other than "1" shows the server message and stops;
                        // nothing is saved.
                        if (baseBean.getErrorCode().equals("1")) {
                            if (isBind) {
                                ToastUtil.showShortToast(mContext, "绑定手机号成功");
                                final UserBean info = (UserBean) baseBean.getInfo();
                                // Saves the keys and flags from the bind response together with
                                // the validated phone number, before the chat account is
                                // requested.
                                CommonUtil.saveUserInfo(mContext, info.getUserkey(), info.getPrivateKey(), phone2, info.getAgent(), info.getCategory(), info.getClient_id());
                                //Jpush
                                Set<String> tags = new HashSet<String>();
                                tags.add("user");
                                if ("2".equals(info.getAgent())) {
                                    tags.add("agent");
                                }
                                if ("1".equals(info.getCategory())) {
                                    tags.add("shop");
                                }
                                JPushUtils.getInstence().setAliasAndTag(mContext, info.getClient_id(), tags);
                                // Second request fetches the chat account for the newly saved
                                // user; the screens are only closed when it succeeds.
                                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                                    @Override
                                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                        if ("1".equals(baseBean.getErrorCode())) {
                                            EasemobsBean bean = (EasemobsBean) baseBean.getInfo();
                                            EasemobsBean.UserBean userBean = bean.getUser();
                                            ChatUtils.login(mContext, userBean.getUsername(), userBean.getPass());
                                            ChatUtils.saveChatUserInfo(mContext, userBean.getUsername(), userBean.getPass(), userBean.getNickname(), userBean.getIcon(), userBean.getShop_name(), userBean.getShop_icon());

                                            //登录界面存在，则finish
                                            Activity loginActivity = BaseActivityManager.getActivityByClass(LoginActivity.class);
                                            if (loginActivity != null) {
                                                loginActivity.finish();
                                            }
                                            //跳转到主界面
                                            Intent intent = new Intent(mContext, MainActivity.class);
                                            startActivity(intent);
                                            //finish本身
                                            finish();
                                        }
                                    }
                                });
                                network.easemobs();
                            } else {
                                // After a successful registration the app logs in with the same
                                // number and password, and uses the login response for the stored
                                // user data.
                                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                                    @Override
                                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                        if (!"1".equals(baseBean.getErrorCode())) {
                                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                            return;
                                        }
                                        UserBean info = (UserBean) baseBean.getInfo();
                                        CommonUtil.saveUserInfo(mContext, info.getUserkey(), info.getPrivateKey(), phone2, info.getAgent(), info.getCategory(), info.getClient_id());

                                        // The number and raw password are stored under userName
                                        // and userPwd; only this register path saves them, not the
                                        // bind path.
                                        SharedPreferencesUtil.save(mContext, "userName", phone2);
                                        SharedPreferencesUtil.save(mContext, "userPwd", pwd);

                                        //Jpush
                                        Set<String> tags = new HashSet<String>();
                                        tags.add("user");
                                        if ("2".equals(info.getAgent())) {
                                            tags.add("agent");
                                        }
                                        if ("1".equals(info.getCategory())) {
                                            tags.add("shop");
                                        }
                                        JPushUtils.getInstence().setAliasAndTag(mContext, info.getClient_id(), tags);
                                        // Same chat-account step as in the bind branch, started
                                        // only after the login data has been saved.
                                        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                                        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                                            @Override
                                            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                                if ("1".equals(baseBean.getErrorCode())) {
                                                    EasemobsBean bean = (EasemobsBean) baseBean.getInfo();
                                                    EasemobsBean.UserBean userBean = bean.getUser();
                                                    ChatUtils.login(mContext, userBean.getUsername(), userBean.getPass());
                                                    ChatUtils.saveChatUserInfo(mContext, userBean.getUsername(), userBean.getPass(), userBean.getNickname(), userBean.getIcon(), userBean.getShop_name(), userBean.getShop_icon());

                                                    //登录界面存在，则finish
                                                    Activity loginActivity = BaseActivityManager.getActivityByClass(LoginActivity.class);
                                                    if (loginActivity != null) {
                                                        loginActivity.finish();
                                                    }
                                                    //finish本身
                                                    finish();
                                                }
                                            }
                                        });
                                        network.easemobs();
                                    }
                                });
                                // The third argument is passed as true; its meaning is defined in
                                // WorkersHomeNetwork.
                                network.login(phone2, pwd, true);
                            }
                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                // Bind sends the third-party type, id and nickname read in getExras along with the
                // code and token; register sends only the number, password, code and token.
                if (isBind)
                    network.oauthBind(type, opendId, this.phone, pwd, code, token1, name);
                else
                    network.register(this.phone, pwd, code, token1);
                break;
            case R.id.btn_register_code:
                // Stored before validation, so even a rejected entry replaces the number kept from
                // an earlier code request.
                this.phone = etPhone.getText().toString().trim();
                if (isNull(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("请输入手机号");
                    break;
                }
                if (!CommonUtil.isPhoneNumber(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("手机号格式错误");
                    break;
                }
                WorkersHomeNetwork network1 = new WorkersHomeNetwork(mContext);
                network1.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        // The first request only yields a token; the code is sent by the nested
                        // telCode request that uses it.
                        if (!"1".equals(baseBean.getErrorCode())) {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            return;
                        }
                        String token = ((TokenBean) baseBean.getInfo()).getToken();

                        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                            @Override
                            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                if (baseBean.getErrorCode().equals("1")) {
                                    ToastUtil.showShortToast(mContext, "验证码发送成功。");
                                    // Keeping this token and locking the number field ties the
                                    // later register or bind request to the number the code was
                                    // sent to.
                                    token1 = ((TokenBean) baseBean.getInfo()).getToken();
                                    etPhone.setEnabled(false);
                                    // The countdown starts only after the server confirms the code
                                    // was sent, so a failed send leaves the button usable.
                                    timer.start();
                                    // With DEBUG2 on, the code returned by the server is shown in
                                    // a long toast so it can be entered without the text message.
                                    if (DemoConfig.DEBUG2) {
                                        String code = ((TokenBean) baseBean.getInfo()).getCode();
                                        ToastUtil.showLongToast(mContext, code);
                                    }
                                } else {
                                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                                }

                            }
                        });
                        // The mode passed to telCode is "1" when binding and "0" when registering.
                        if (isBind) {
                            network.telCode(RegsisterActivity.this.phone, token, "1");
                        } else {
                            network.telCode(RegsisterActivity.this.phone, token, "0");
                        }

                    }
                });
                // The first request in the chain; the nested listeners depend on this activity
                // still being alive when the responses arrive.
                network1.getToken(phone);
                break;
            case R.id.tv_agreement:
                // Loads agreement text from the server with type "2" and opens
                // SettingAboutActivity with that text and the title 用户协议 only on success; on
                // failure nothing is shown.
                WorkersHomeNetwork netWorke = new WorkersHomeNetwork(mContext);
                netWorke.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if ("1".equals(baseBean.getErrorCode())) {
                            BaseInfoBean info = (BaseInfoBean) baseBean.getInfo();
                            String content = info.getInfo().getContent();
                            Intent intent = new Intent(mContext, SettingAboutActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("title", "用户协议");
                            startActivity(intent);
                        }
                    }
                });
                netWorke.baseInfo("2");
                break;
        }
    }

    /**
     * Counts 60 seconds in 1-second ticks; while it runs the code button cannot be clicked, which
     * prevents a second code request.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnRegisterCode.setClickable(false);
            // Shows whole seconds left by integer division, e.g. 59400 ms gives 59秒.
            btnRegisterCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Only the button is restored here; the number field keeps the disabled state set when
            // the code was sent.
            btnRegisterCode.setClickable(true);
            btnRegisterCode.setText(getString(R.string.get_code));
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback updates the button after the activity
        // is destroyed.
        timer.cancel();
        super.onDestroy();
    }

}
