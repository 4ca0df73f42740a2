/*
 * Shows the splash image with a fade animation while it restores the login state and chat session,
 * then opens either the guide page or the main page. onCreate registers the app with WeChat and
 * loads the chat client's stored groups and conversations. findView sends the login requests and
 * starts the animation. When the animation ends, StartAnimationListener checks the coarse location
 * permission and asks for it under request code 100 if it is missing; the shared listener routes
 * both a grant and a plain denial to toMain. toMain reads the saved start count to choose the next
 * page, then finishes the splash so the back button does not return to it.
 */
package com.raldeno.workershome.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.EasemobsBean;
import com.raldeno.workershome.bean.UserBean;
import com.raldeno.workershome.config.DefaultConstants;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.BaseUtil;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxapi;

    /**
     * Shared callback for the location request. Only onSucceed checks the request code: it acts on
     * 100, the code used in onAnimationEnd, and ignores any other code. onFailed handles every
     * code.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100)
                toMain();
        }

        // Only permanently denied permissions get a settings prompt. A plain denial goes on to the
        // main page, which falls back to the default area.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, deniedPermissions)) {
                // 第一种：用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(SplashActivity.this, 100).show();
            } else {
                toMain();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs;
        // setBeginningAnimation needs ivSplash to be bound before it starts the animation on it.
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The translucent status and navigation flags need API 19 (KITKAT). Older versions skip
        // them and keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);

        /***************** 微信注册 ****************/
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(mContext, DefaultConstants.getInstance().Weixin_app_id, true);
        // 将该app注册到微信
        wxapi.registerApp(DefaultConstants.getInstance().Weixin_app_id);


        // Loads the chat client's locally stored groups, then its conversations, into memory.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    @Override
    protected void findView() {
        //自动登录
        String userName = SharedPreferencesUtil.get(mContext, "userName");
        String userPwd = SharedPreferencesUtil.get(mContext, "userPwd");
        // Auto-login runs only when both a saved user name and a saved password exist. Without
        // them, an existing session is used to sign in to chat only. With neither, no request is
        // sent.
        if (!isNull(userName) && !isNull(userPwd)) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    // 登陆成功
                    UserBean userBean = (UserBean) baseBean.getInfo();
                    // The user name saved here is the local one. The keys, agent, category and
                    // client id come from the returned UserBean.
                    CommonUtil.saveUserInfo(mContext, userBean.getUserkey(), userBean.getPrivateKey(), userName,
                            userBean.getAgent(), userBean.getCategory(), userBean.getClient_id());
                    // 登录聊天账号
                    WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                    // Chat credentials are requested only inside the login callback, so they are
                    // fetched after the app login has succeeded and its user info has been saved.
                    network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                        @Override
                        public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                            // Only error code "1" counts as success. With any other code the chat
                            // login is skipped.
                            if ("1".equals(baseBean.getErrorCode())) {
                                EasemobsBean easemobs = (EasemobsBean) baseBean.getInfo();
                                EasemobsBean.UserBean chatUserBean = easemobs.getUser();
                                // Signs in to chat with the chat user name and password issued by
                                // the server, then saves them locally together with the nickname,
                                // icon and shop details.
                                ChatUtils.login(mContext, chatUserBean.getUsername(), chatUserBean.getPass());
                                ChatUtils.saveChatUserInfo(mContext, chatUserBean.getUsername(), chatUserBean.getPass(), chatUserBean.getNickname(),
                                        chatUserBean.getIcon(), chatUserBean.getShop_name(), chatUserBean.getShop_icon());
                            }
                        }
                    });
                    network.easemobs();
                }
            });
            network.login(userName, userPwd, false);
        } else if (CommonUtil.isLogin(mContext)) { // 已登录时登录聊天账号
            // A session exists but no password is stored, so only the chat credentials are
            // requested, with the same handling of their reply as in the auto-login branch.
            WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        EasemobsBean easemobs = (EasemobsBean) baseBean.getInfo();
                        EasemobsBean.UserBean chatUserBean = easemobs.getUser();
                        ChatUtils.login(mContext, chatUserBean.getUsername(), chatUserBean.getPass());
                        ChatUtils.saveChatUserInfo(mContext, chatUserBean.getUsername(), chatUserBean.getPass(), chatUserBean.getNickname(),
                                chatUserBean.getIcon(), chatUserBean.getShop_name(), chatUserBean.getShop_icon());
                    }
                }
            });
            // Whichever branch ran, the animation starts right after the request is sent.
            // Navigation at the end of the animation does not depend on these replies.
            network.easemobs();
        }
        // 设置开始动画.
        setBeginningAnimation();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 开始动画
     */
    private void setBeginningAnimation() {
        // The end of this alpha animation, not a timer, sets the splash timing: it triggers the
        // permission check and then navigation.
        Animation alphaAnimation1 = AnimationUtils.loadAnimation(this,
                R.anim.animation_alpha);
        alphaAnimation1.setAnimationListener(new StartAnimationListener());
        ivSplash.startAnimation(alphaAnimation1);
    }


    /**
     * 跳转主页面
     */
    private void toMain() {
        // 获取启动次数
        String strAppStartUpTimes = SharedPreferencesUtil.get(this, "appStartCount");
        int intAppStartUpTimes = 0;
        // A missing count reads as 0. A stored count must be a decimal string, because
        // Integer.valueOf throws NumberFormatException on anything else.
        if (BaseUtil.isNull(strAppStartUpTimes)) {
            intAppStartUpTimes = 0;
        } else {
            intAppStartUpTimes = Integer.valueOf(strAppStartUpTimes);
        }
        Intent intent = null;
        // Example: with no saved count, the value is 0 and GuideActivity opens, and no count is
        // written here. A saved "3" becomes 4, is saved as "4", and MainActivity opens.
        if (intAppStartUpTimes <= 0)   //第一次开机进入
        {
            //Activity之间传递信息
            intent = new Intent(mContext, GuideActivity.class);
            //以startActivity的方式执行第二个Activity
            startActivity(intent);
            // finish removes the splash from the back stack, so pressing back on the next page
            // does not return here.
            finish();
        } else// 显示主页面
        {
            //更新启动次数
            intAppStartUpTimes++;
            SharedPreferencesUtil.save(mContext, "appStartCount", String.valueOf(intAppStartUpTimes));
            intent = new Intent(this, MainActivity.class);//启动主界面
            //以startActivity的方式执行第二个Activity
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only onAnimationEnd does any work; the start and repeat callbacks are empty.
     */
    private class StartAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // If coarse location is already granted, navigation happens at once with no prompt.
            // Otherwise the request is sent with code 100, which listener expects on success.
            if (AndPermission.hasPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                toMain();
            } else {
                // 申请定位权限
                AndPermission.with(SplashActivity.this)
                        .requestCode(100)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                // The rationale dialog appears when the permission was denied
                                // before. The positive button calls resume, which lets the system
                                // request go ahead; the negative button calls cancel, which stops
                                // it.
                                AlertDialog.build(SplashActivity.this)
                                        .setTitle("友好提醒")
                                        .setMessage("您已拒绝过定位权限，没有定位权限无法为您推荐附近服务，请把定位权限赐给我吧！")
                                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                rationale.resume();
                                            }
                                        })
                                        .setNegativeButton("再次拒绝", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                rationale.cancel();
                                            }
                                        }).show();
                            }
                        })
                        .callback(listener)
                        .start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
