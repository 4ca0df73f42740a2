/*
 * Signs a user in either by phone and password or through QQ or WeChat authorization, and also
 * links to registration and password recovery. Each path runs a chain of requests. The password
 * login stores user keys, registers a push alias and tags, then fetches chat credentials and logs
 * into chat before closing. The third-party path asks the sharing SDK for the platform profile and
 * sends its uid to the server. It then either opens registration in bind mode or completes the
 * same login steps and opens the main screen. The type and openid fields carry the chosen platform
 * and uid from the click to the callbacks.
 */
package com.raldeno.workershome.login_and_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.EasemobsBean;
import com.raldeno.workershome.bean.OauthLoginBean;
import com.raldeno.workershome.bean.UserBean;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {


    private TextView tvRight;
    private IWXAPI wxapi;
    /**
     * Platform label sent with the third-party login and passed on for binding. Each QQ or WeChat
     * click overwrites it with "qq" or "weixin" before authorization starts.
     */
    private String type = "QQ";
    /**
     * uid from the platform profile. It is set in onComplete and used both for the server request
     * and for the bind extras.
     */
    private String openid;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_findpwd)
    Button btnFindpwd;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_weixin)
    ImageView ivLoginWeixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("登录");
        tvRight = getRightTextView();
        tvRight.setText("快速注册");
        // The left title button is hidden, so this screen has no back control in its title bar.
        // The red right text opens registration.
        hideLeftButton();
        tvRight.setTextColor(getResources().getColor(R.color.textRed));
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plain registration: no isBind extra is sent here, unlike the bind path in
                // umAuthListener.
                Intent intent = new Intent(LoginActivity.this, RegsisterActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 登录、找回密码及第三方登录
     */
    @OnClick({R.id.btn_login, R.id.btn_findpwd, R.id.iv_login_qq, R.id.iv_login_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //判断输入
                final String userName = etUsername.getText().toString().trim();
                // Each check returns at the first failure after focusing the field and showing an
                // inline error. So no request is sent with an empty or malformed phone or an empty
                // password.
                if (isNull(userName)) {
                    etUsername.requestFocus();
                    etUsername.setError("请输入手机号");
                    return;
                } else if (!CommonUtil.isPhoneNumber(userName)) {
                    etUsername.requestFocus();
                    etUsername.setError("手机号格式错误");
                    return;
                }
                // The password is not trimmed, either for the check or for the request.
                final String pwd = etPwd.getText().toString();
                if (isNull(pwd)) {
                    etPwd.requestFocus();
                    etPwd.setError("请输入密码");
                    return;
                }
                //调用登录接口
                WorkersHomeNetwork loginNetwork = new WorkersHomeNetwork(mContext);
                loginNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        // Only a reply code of "1" counts as success. Any other code shows the
                        // server message and stops the chain.
                        if (!"1".equals(baseBean.getErrorCode())) {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            return;
                        }
                        UserBean info = (UserBean) baseBean.getInfo();
                        // Stores the keys from the server along with the typed phone as the
                        // account name. The phone and password are also saved under "userName" and
                        // "userPwd", which the third-party path removes.
                        CommonUtil.saveUserInfo(mContext, info.getUserkey(), info.getPrivateKey(), userName, info.getAgent(), info.getCategory(), info.getClient_id());
                        SharedPreferencesUtil.save(mContext, "userName", userName);
                        SharedPreferencesUtil.save(mContext, "userPwd", pwd);
                        // Tags always include "user". "agent" is added when agent is "2" and
                        // "shop" when category is "1"; for example, agent "2" with category "0"
                        // gives {user, agent}.
                        Set<String> tags = new HashSet<>();
                        tags.add("user");
                        if ("2".equals(info.getAgent())) {
                            tags.add("agent");
                        }
                        if ("1".equals(info.getCategory())) {
                            tags.add("shop");
                        }
                        // The client id becomes the push alias, together with these tags.
                        JPushUtils.getInstence().setAliasAndTag(mContext, info.getClient_id(), tags);
                        // Chat credentials are fetched only after the login data has been saved.
                        // The screen closes only when this second reply is "1", so a failed fetch
                        // leaves this screen open even though the login data is already stored.
                        WorkersHomeNetwork easemobNetwork = new WorkersHomeNetwork(mContext);
                        easemobNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                            @Override
                            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                if ("1".equals(baseBean.getErrorCode())) {
                                    EasemobsBean info = (EasemobsBean) baseBean.getInfo();
                                    EasemobsBean.UserBean user = info.getUser();
                                    // 登录环信
                                    ChatUtils.login(mContext, user.getUsername(), user.getPass());
                                    // 保存用户信息
                                    ChatUtils.saveChatUserInfo(mContext, user.getUsername(), user.getPass(), user.getNickname(), user.getIcon(), user.getShop_name(), user.getShop_icon());
                                    LoginActivity.this.finish();
                                }
                            }

                        });
                        easemobNetwork.easemobs();
                    }
                });
                loginNetwork.login(userName, pwd, true);
                break;
            case R.id.btn_findpwd:
                Intent intent = new Intent(this, FindPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_qq://QQ登录
                // getPlatformInfo starts QQ authorization, and the result reaches umAuthListener
                // through onActivityResult below.
                UMShareAPI umShareAPI = UMShareAPI.get(this);
                // type is set before authorization so that onComplete sends the right platform
                // label.
                type = "qq";
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_login_weixin://微信登录
                UMShareAPI umShareAPIWeixin = UMShareAPI.get(this);
                type = "weixin";
                umShareAPIWeixin.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The uid goes into the field for the bind extras, and the name is held as final so
            // the inner callback can use it.
            openid = data.get("uid");
            final String name = data.get("name");//名字
            // Any phone and password saved by an earlier password login are removed, so they are
            // not kept alongside a third-party sign-in.
            SharedPreferencesUtil.remove(mContext, "userName");
            SharedPreferencesUtil.remove(mContext, "userPwd");
            WorkersHomeNetwork oauthNetwork = new WorkersHomeNetwork(LoginActivity.this);
            oauthNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                // Neither branch below runs unless the reply code is "1"; other replies do nothing
                // in this listener.
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    // 判断是绑定还是登录
                    if (baseBean.getErrorCode().equals("1")) {
                        OauthLoginBean info = (OauthLoginBean) baseBean.getInfo();
                        // 绑定
                        if (info.getNeedbind() != null && !info.getNeedbind().equals("")) {
                            Intent intent = new Intent(LoginActivity.this, RegsisterActivity.class);
                            intent.putExtra("isBind", true);
                            // The extra key is spelled "opendId", and the receiving screen must
                            // read that same key.
                            intent.putExtra("opendId", openid);
                            intent.putExtra("name", name);
                            intent.putExtra("type", type);
                            LoginActivity.this.startActivity(intent);
                        } else {
                            // 登录
                            String userKey = info.getUserkey();
                            String privateKey = info.getPrivateKey();
                            String clientId = info.getClient_id();
                            // Unlike the password path, the phone saved with the keys comes from
                            // the server reply, because no number was typed.
                            CommonUtil.saveUserInfo(mContext, userKey, privateKey, info.getPhone(), info.getAgent(), info.getCategory(), clientId);
                            // Same tag rules as the password login: "user" always, plus "agent"
                            // for agent "2" and "shop" for category "1".
                            Set<String> tags = new HashSet<>();
                            tags.add("user");
                            if ("2".equals(info.getAgent())) {
                                tags.add("agent");
                            }
                            if ("1".equals(info.getCategory())) {
                                tags.add("shop");
                            }
                            JPushUtils.getInstence().setAliasAndTag(mContext, clientId, tags);
                            WorkersHomeNetwork easemobNetwork = new WorkersHomeNetwork(mContext);
                            easemobNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                                @Override
                                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                                    if ("1".equals(baseBean.getErrorCode())) {
                                        EasemobsBean info = (EasemobsBean) baseBean.getInfo();
                                        EasemobsBean.UserBean user = info.getUser();
                                        // 登录环信
                                        ChatUtils.login(mContext, user.getUsername(), user.getPass());
                                        // 保存用户信息
                                        ChatUtils.saveChatUserInfo(mContext, user.getUsername(), user.getPass(), user.getNickname(), user.getIcon(), user.getShop_name(), user.getShop_icon());
                                        // 结束LoginActivity页面
                                        Activity loginActivity = BaseActivityManager.getActivityByClass(LoginActivity.class);
                                        if (loginActivity != null) {
                                            loginActivity.finish();
                                        }
                                        Intent intent = new Intent(mContext, MainActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                        LoginActivity.this.finish();
                                    }
                                }

                            });
                            easemobNetwork.easemobs();
                        }
                    }
                }

            });
            // The request carries the platform label chosen at click time and the uid just
            // received.
            oauthNetwork.oauthLogin(type, openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A null throwable still gives the plain failure text instead of throwing.
            ToastUtil.showShortToast(LoginActivity.this, "授权失败" + (t != null ? t.getMessage() : ""));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showShortToast(LoginActivity.this, "用户取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Authorization results are forwarded to the sharing SDK, which is how umAuthListener
        // receives its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
