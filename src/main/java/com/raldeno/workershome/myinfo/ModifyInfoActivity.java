/*
 * Edits a single profile field chosen by the int extra "type": 1 is the nickname, 2 the phone
 * number and 3 the birthday. findView shows the matching inputs. The right "保存" button calls save,
 * which validates the input and dispatches to userinfoEdit or phoneEdit. A phone change first
 * needs a verification code, which getCode obtains in two chained requests. The first request
 * yields `token`, and the second sends the code and yields `token1`, which phoneEdit submits. A
 * successful phone change then logs out on the server and locally, opens LoginActivity, and closes
 * InfoActivity and this screen.
 */
package com.raldeno.workershome.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.TokenBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoConfig;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

public class ModifyInfoActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    /**
     * Values 1, 2 and 3 select the field. The default of 0, used when the extra is missing,
     * matches no branch in findView or save, so saving then does nothing.
     */
    private int type;
    private String oldPhone;
    private TextView tvRight;

    /**
     * `token` is only an input to the second code request.
     */
    private String token;//获取验证码第一步所返回的token
    /**
     * `token1` is what phoneEdit submits. It stays null until a code has been sent successfully,
     * so saving before that passes null.
     */
    private String token1;//获取验证码第二步所返回的token

    //倒计时器
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from touching the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void findView() {
        // Type 3 reuses the nickname field `etName` for birthday input and only swaps its hint;
        // only type 2 shows the phone block.
        switch (type) {
            case 1:
                etName.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.VISIBLE);
                llPhone.setVisibility(View.GONE);
                getCommonTitle().setText("修改昵称");
                etName.setHint("用户昵称");
                break;
            case 2:
                etName.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                llPhone.setVisibility(View.VISIBLE);
                getCommonTitle().setText("修改手机号");
                break;
            case 3:
                etName.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.GONE);
                llPhone.setVisibility(View.GONE);
                getCommonTitle().setText("修改生日");
                etName.setHint("请输入生日(格式:1990-01-01)");
                break;
        }
        // The save button text is set for every type, including an unmatched one.
        tvRight = getRightTextView();
        tvRight.setText("保存");
    }

    @Override
    protected void getExras() {
        type = getIntent().getIntExtra("type", 0);
        oldPhone = getIntent().getStringExtra("oldPhone");
    }

    @Override
    protected void setListener() {
        // `tvRight` is assigned in findView, so this method has to run after it.
        tvOldPhone.setText(oldPhone);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                save();
            }
        });
    }

    @OnClick(R.id.btn_get_code)
    public void onClick() {
        getCode();
    }

    /**
     * 保存
     */
    private void save() {
        String nickname;
        String key;
        String pwd;
        String birthday;
        String newPhone;
        switch (type) {
            case 1:
                //昵称
                nickname = etName.getText().toString();
                if (isNull(nickname)) {
                    ToastUtil.showShortToast(mContext, "请输入昵称");
                    return;
                } else if (nickname.length() > 11) {
                    etName.requestFocus();
                    etName.setError("昵称不能大于11个字");
                    return;
                }
                userinfoEdit(null, nickname, null, null, null, null);
                break;
            case 2:
                //手机号
                pwd = etPwd.getText().toString();
                if (isNull(pwd)) {
                    etPwd.requestFocus();
                    etPwd.setError("请输入登录密码");
                    return;
                }

                newPhone = etNewPhone.getText().toString().trim();
                if (isNull(newPhone)) {
                    etNewPhone.requestFocus();
                    etNewPhone.setError("请输入新手机号");
                    return;
                }
                if (!CommonUtil.isPhoneNumber(newPhone)) {
                    etNewPhone.requestFocus();
                    etNewPhone.setError("你输入的手机号格式不正确");
                    return;
                }

                key = etCode.getText().toString();
                if (isNull(key)) {
                    etCode.requestFocus();
                    etCode.setError("请输入验证码");
                    return;
                }

                // `token1` is passed as the verification token; it comes from the second step of
                // getCode.
                phoneEdit(newPhone, key, token1, pwd);
                break;
            case 3:
                //生日
                birthday = etName.getText().toString();
                if (isNull(birthday)) {
                    ToastUtil.showShortToast(mContext, "请输入生日");
                    return;
                }
                userinfoEdit(null, null, null, null, null, birthday);
                break;
        }
    }

    /**
     * 用户修改---昵称/实名/性别/生日/头像
     *
     * @param phone     电话
     * @param nickname  昵称
     * @param icon      头像地址
     * @param sex       性别
     * @param real_name 真实用户名
     * @param birthday  生日
     */
    private void userinfoEdit(String phone, String nickname, String icon, String sex, String real_name, String birthday) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Any error code other than "-1" counts as success and closes the screen.
                if (!baseBean.getErrorCode().equals("-1")) {
                    finish();
                }
            }
        });
        network.userinfoEdit(phone, nickname, icon, sex, real_name, birthday);
    }

    /**
     * 手机号修改
     *
     * @param phone     手机号
     * @param checkCode 验证码
     * @param token     验证码回调token
     * @param pwd       密码
     */
    private void phoneEdit(String phone, String checkCode, String token, String pwd) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Any code other than "-1" counts as success here as well, and it triggers a
                // separate logout request.
                if (!baseBean.getErrorCode().equals("-1")) {
                    ToastUtil.showShortToast(mContext, "修改手机号成功");
                    //退出登录
                    WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            // On logout code "1" the saved user info and stored credentials are
                            // cleared, the chat account logs out, LoginActivity starts, and
                            // InfoActivity is closed if it is still open.
                            if ("1".equals(baseBean.getErrorCode())) {
                                CommonUtil.cearUserInfo(mContext);
                                //清空保存的用户信息
                                SharedPreferencesUtil.remove(mContext, "userName");
                                SharedPreferencesUtil.remove(mContext, "userPwd");

                                ChatUtils.logout();//退出聊天账号登录

                                Intent intent = new Intent(ModifyInfoActivity.this, LoginActivity.class);
                                startActivity(intent);
                                //关闭InfoActivity
                                Activity infoActivity = BaseActivityManager.getActivityByClass(InfoActivity.class);
                                if (infoActivity != null) {
                                    infoActivity.finish();
                                }
                                //关闭ModifyInfoActivity
                                finish();
                            } else if ("-1".equals(baseBean.getErrorCode())) {
                                // On "-1" the user info is cleared only when the message equals
                                // "校验错误"; the message is toasted in both cases. Any other code
                                // does nothing.
                                if (baseBean.getMsg().equals("校验错误")) {
                                    CommonUtil.cearUserInfo(mContext);
                                }
                                ToastUtil.showShortToast(mContext, baseBean.getMsg());
                            }
                        }
                    });
                    network.logout();

                }
            }
        });
        network.phoneEdit(phone, checkCode, token, pwd);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The phone number is trimmed and must pass the same format check that save uses.
        final String phone = etNewPhone.getText().toString().trim();
        if (isNull(phone)) {
            etNewPhone.requestFocus();
            etNewPhone.setError("请输入手机号");
            return;
        }
        if (!CommonUtil.isPhoneNumber(phone)) {
            etNewPhone.requestFocus();
            etNewPhone.setError("手机号格式错误");
            return;
        }
        //1调用获取验证码第一步
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Step one must return "1"; otherwise its message is shown and no code is
                // requested.
                if (!"1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    return;
                }
                //获取token---2.调用获取验证码第二步
                token = ((TokenBean) baseBean.getInfo()).getToken();

                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if (baseBean.getErrorCode().equals("1")) {
                            ToastUtil.showShortToast(mContext, "验证码发送成功。");
                            token1 = ((TokenBean) baseBean.getInfo()).getToken();

                            // When DemoConfig.DEBUG2 is set, the received code itself is shown in
                            // a long toast.
                            if (DemoConfig.DEBUG2) {
                                String code = ((TokenBean) baseBean.getInfo()).getCode();
                                ToastUtil.showLongToast(mContext, code);
                            }

                            // The countdown starts only after the code was sent successfully, so
                            // the button stays enabled while both requests are pending.
                            timer.start();
                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                network.telCode(phone, token, "0");
            }
        });
        // The chain starts here; step two runs only from inside this request's success handler.
        network.getToken(phone);
    }
}
