/*
 * Shows the settings screen and sends each row tap to its screen or server call. On load it
 * measures and shows the cache size, shows the installed version name and runs a silent version
 * check. When the user is logged in, it also asks the server for shop data to decide whether the
 * message-settings row appears. Each server call builds its own WorkersHomeNetwork with an
 * anonymous listener that acts on a reply whose error code is "1". The version check goes to
 * VersionCheckListener, which writes back into tvSettingVersion, so that field must stay bound and
 * visible within the package.
 */
package com.raldeno.workershome.myinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.AboutDeveloperActivity;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.rob_order.RobSetMsgActivity;
import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DataCleanManager;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.BaseUtil;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_setting_pwd)
    RelativeLayout rlSettingPwd;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlSettingFeedback;
    @BindView(R.id.rl_setting_cash)
    RelativeLayout rlSettingCash;
    @BindView(R.id.tv_setting_cash)
    TextView tvSettingCash;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_setting_verson_name)
    TextView tvSettingVersonName;
    @BindView(R.id.rl_setting_message)
    RelativeLayout rlSettingMessage;
    /**
     * Last measured cache size as text; the clear-cache toast reads it, and it stays null if
     * measuring failed in findView.
     */
    private String totalCacheSize;
    @BindView(R.id.rl_setting_version)
    RelativeLayout rlSettingVersion;
    @BindView(R.id.rl_setting_support)
    RelativeLayout rlSettingSupport;
    @BindView(R.id.rl_setting_contact)
    RelativeLayout rlSettingContact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields are already set for
        // whatever that call runs.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // A failed measurement is only logged; the label keeps its layout text and totalCacheSize
        // stays null.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            tvSettingCash.setText(""+totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version name comes from the installed package; if the lookup fails, the label is
        // left unchanged.
        try {
            String appVersionName = BaseUtil.getAppVersionName(mContext);
            tvSettingVersonName.setText(appVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getCommonTitle().setText("设置");
        // Passing false makes the check silent: it only swaps the icon on the version row, with no
        // dialog and no up-to-date toast, though a server error still shows a toast.
        getVersion(mContext, false);
        // Shop data is fetched only for a logged-in user, so a guest never has the
        // message-settings row revealed here.
        if (CommonUtil.isLogin(mContext)) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        ShopInfoBean data = (ShopInfoBean) baseBean.getInfo();
                        if (data != null && data.getShop() != null) {
                            // Only a shop status of "1" reveals the row; any other status leaves
                            // its visibility as the layout set it.
                            if (data.getShop().getStatu().equals("1")) {
                                rlSettingMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, baseBean.getMsg());
                    }
                }
            });
            network.shop();
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * ButterKnife sends taps on every listed id to this one method, and the switch picks the
     * action by view id; a new row needs its id both here and in a case.
     */
    @OnClick({R.id.rl_setting_pwd,R.id.rl_setting_about, R.id.rl_setting_contact,R.id.rl_setting_feedback, R.id.rl_setting_cash, R.id.rl_setting_version, R.id.rl_setting_support, R.id.btn_logout,R.id.rl_setting_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_pwd://修改密码
                Intent intent = new Intent(mContext, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_version://版本
                // Passing true makes the result visible: a download dialog for a newer version, or
                // a toast saying the app is current.
                getVersion(mContext, true);
                break;
            case R.id.rl_setting_about:
                // The about text is fetched from the server on each tap, and SettingAboutActivity
                // opens only after a successful reply, with that text and a title as extras.
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        // A reply with any other error code is dropped without a message, so the
                        // tap then has no visible effect.
                        if ("1".equals(baseBean.getErrorCode())) {
                            BaseInfoBean result = (BaseInfoBean) baseBean.getInfo();
                            String content = result.getInfo().getContent();
                            Intent intent = new Intent(mContext, SettingAboutActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("title","关于我们");
                            SettingActivity.this.startActivity(intent);
                        }
                    }
                });
                network.baseInfo("1");
                break;
            case R.id.rl_setting_feedback:
                Intent intent1 = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_setting_cash://清除缓存
                DataCleanManager.clearAllCache(getApplicationContext());
                // The toast reports the size last measured, not a fresh reading, since clearing
                // has already happened by this point.
                ToastUtil.showShortToast(mContext,"清除了"+totalCacheSize+"缓存");
                try {
                    // The field takes the new size, so a second clear reports what it removes.
                    totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
                    tvSettingCash.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_setting_support:
                Intent intent2 = new Intent(mContext, AboutDeveloperActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_setting_contact:
                // Contact requires login; a guest is sent to LoginActivity instead.
                if (CommonUtil.isLogin(mContext)) {
                    Intent intent3 = new Intent(mContext,ContactActivity.class);
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.rl_setting_message:
                // Same login gate as contact: a guest who taps message settings lands on
                // LoginActivity.
                if (CommonUtil.isLogin(mContext)) {
                    Intent intent4 = new Intent(mContext,RobSetMsgActivity.class);
                    startActivity(intent4);
                } else {
                    Intent intent3 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.btn_logout://退出
                // Logout asks the server first; local user data is kept unless the reply reports
                // success or a check failure.
                WorkersHomeNetwork netLogout = new WorkersHomeNetwork(mContext);
                netLogout.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        if ("1".equals(baseBean.getErrorCode())) {//退出成功
                            // On success the stored user info, the saved user name and password,
                            // and the chat session are all cleared before the screen closes.
                            CommonUtil.cearUserInfo(mContext);
                            SharedPreferencesUtil.remove(mContext, "userName");
                            SharedPreferencesUtil.remove(mContext, "userPwd");
                            ChatUtils.logout();
                            SettingActivity.this.finish();
                        } else if ("-1".equals(baseBean.getErrorCode())) {
                            if (baseBean.getMsg().equals("校验错误")) {
                                CommonUtil.cearUserInfo(mContext);
                            }
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                    }
                });
                netLogout.logout();
                break;
        }
    }

    /**
     * Each call makes a fresh network object and listener; isLook becomes the listener's download
     * flag, and this activity is passed so the listener can reach tvSettingVersion and its
     * resources.
     */
    private void getVersion(Context mContext, boolean isLook) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new VersionCheckListener(this, mContext,isLook));
        network.version();
    }
}
