/*
 * Keeps the chat account details in shared preferences and signs the user into the Easemob chat
 * client through EMClient. A successful login loads groups and conversations, then registers one
 * connection listener that is held in a static field and reused across logins. When the client
 * reports that the account signed in on another device, the listener posts message 0 to a
 * main-looper Handler. That handler wipes the stored login data and shows a dialog on the topmost
 * tracked activity, offering to log in again or go back to MainActivity.
 */
package com.raldeno.workershome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.R;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

public class ChatUtils {
    private static ChatConnectionListener chatConnectionListener;

    /**
     * 保存基本信息
     */
    public static void saveChatUserInfo(Context mContext, String esUserName, String esPassword, String esNickName, String esIcon, String esShopName, String esShopIcon) {
        // Each value goes under a fixed key spelled like its parameter, so code that reads these
        // values must use the same key strings.
        SharedPreferencesUtil.save(mContext, "esUserName", esUserName);
        SharedPreferencesUtil.save(mContext, "esPassword", esPassword);
        SharedPreferencesUtil.save(mContext, "esNickName", esNickName);
        SharedPreferencesUtil.save(mContext, "esIcon", esIcon);
        SharedPreferencesUtil.save(mContext, "esShopName", esShopName);
        SharedPreferencesUtil.save(mContext, "esShopIcon", esShopIcon);
    }

    /**
     * 登录Easemob系统
     */
    public static void login(Context mContext, String userName, String pwd) {
        // Login is asynchronous: results arrive through this callback, which captures mContext for
        // its toasts and for the listener.
        EMClient.getInstance().login(userName, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                ToastUtil.showShortToast(mContext, "登录聊天系统成功");
                //注册断网监听
                if (chatConnectionListener != null) {
                    EMClient.getInstance().removeConnectionListener(chatConnectionListener);
                } else {
                    chatConnectionListener = new ChatConnectionListener(mContext);
                }
                EMClient.getInstance().addConnectionListener(chatConnectionListener);
            }

            @Override
            public void onError(int i, String s) {
                // The error code is ignored; only the client's message text is shown.
                ToastUtil.showShortToast(mContext, s);
            }

            @Override
            public void onProgress(int i, String s) {
                ToastUtil.showShortToast(mContext, s);
            }
        });
    }

    /**
     * Logout leaves chatConnectionListener in the static field, so the next successful login
     * registers that same object again.
     */
    public static void logout() {
        EMClient.getInstance().logout(false);
    }

    /**
     * 聊天网络监听
     */
    private static class ChatConnectionListener implements EMConnectionListener {
        private Context mContext;
        private Handler mHandler;

        /**
         * The Context passed here is kept for the whole life of the static listener and its
         * Handler.
         */
        private ChatConnectionListener(Context mContext) {
            this.mContext = mContext;
            // The Handler runs on the main looper, so the clearing and dialog work in
            // handleMessage happens on the UI thread, whichever thread sends message 0.
            mHandler = new Handler(mContext.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        //弹框提示账号在其他设备登录
                        case 0:
                            //清除本地登录信息
                            CommonUtil.cearUserInfo(mContext);
                            //清除本地数据
                            SharedPreferencesUtil.remove(mContext, "userName");
                            SharedPreferencesUtil.remove(mContext, "userPwd");
                            // The dialog needs a live activity; if none is tracked, the login data
                            // is still cleared but nothing is shown.
                            final Activity lastActivity = BaseActivityManager.getLastActivity();
                            if (lastActivity != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(lastActivity);
                                View inflate = LayoutInflater.from(lastActivity).inflate(R.layout.layout_download, null);
                                final AlertDialog dialog = builder.create();
                                builder.setView(inflate);
                                dialog.setView(inflate);
                                // Back presses and outside taps are disabled, so the dialog closes
                                // only through its two buttons, each of which dismisses it.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                TextView tvOk = (TextView) inflate.findViewById(R.id.btn_ok);
                                tvOk.setText("重新登录");
                                tvOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // When the top screen is already MainActivity, its toLogin
                                        // is called directly; otherwise MainActivity is started
                                        // and then looked up.
                                        if (lastActivity instanceof MainActivity) {
                                            ((MainActivity) lastActivity).toLogin();
                                        } else {
                                            Intent intent = new Intent(lastActivity, MainActivity.class);
                                            lastActivity.startActivity(intent);
                                            // A main screen started just now is not created yet; it
                                            // opens on Home, and the login screen goes over it.
                                            MainActivity main = (MainActivity) BaseActivityManager.getActivityByClass(MainActivity.class);
                                            if (main != null) {
                                                main.toLogin();
                                            } else {
                                                // Fallback for when no MainActivity instance is
                                                // tracked yet: the login screen is opened straight
                                                // from the current activity.
                                                lastActivity.startActivity(new Intent(lastActivity, LoginActivity.class));
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel keeps the user logged out and asks MainActivity
                                        // for position 0 through setbnbSelPostion.
                                        if (lastActivity instanceof MainActivity) {
                                            ((MainActivity) lastActivity).setbnbSelPostion(0);
                                        } else {
                                            Intent intent = new Intent(lastActivity, MainActivity.class);
                                            lastActivity.startActivity(intent);
                                            // If no MainActivity is tracked yet, only the started
                                            // intent takes effect and no position is set.
                                            MainActivity main = (MainActivity) BaseActivityManager.getActivityByClass(MainActivity.class);
                                            if (main != null) {
                                                main.setbnbSelPostion(0);
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
                                tvContent.setText("您的账号已在其他设备登录！");
                                dialog.show();
                            }
                            break;
                    }
                }
            };
        }

        @Override
        public void onConnected() {

        }

        /**
         * Instead of touching views here, this callback forwards the another-device case to
         * mHandler as message 0.
         */
        @Override
        public void onDisconnected(int i) {
            if (i == EMError.USER_REMOVED) { // 帐号已经被移除
            } else if (i == EMError.USER_LOGIN_ANOTHER_DEVICE) { // 帐号在其他设备登录
                //弹框提示账号在其他设备登录
                mHandler.sendEmptyMessage(0);
            } else {
                if (NetUtils.hasNetwork(mContext)) {

                } else {
                }
            }
        }
    }
}
