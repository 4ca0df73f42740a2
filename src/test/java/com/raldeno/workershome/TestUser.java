package com.raldeno.workershome;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.bean.EasemobsBean;
import com.raldeno.workershome.bean.UserBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import backend.AccountApi;

/**
 * Users on the backend replacement for tests: new phone numbers, the SMS code a user would read, and a user logged in
 * as the app's own login leaves the phone.
 */
public final class TestUser {

    public static final String PWD = "123456";
    private static final Random RANDOM = new Random();

    /** A phone number no user has yet. */
    public static String newPhone() {
        while (true) {
            String phone = String.format("139%08d", RANDOM.nextInt(100000000));
            if (TestBackend.SERVER.db.table("users").first(u -> phone.equals(u.getString("phone"))) == null) return phone;
        }
    }

    /** The SMS code last sent to the phone, read from the replacement's /admin/smscode. */
    public static String smsCode(String phone) {
        try (InputStream in = new URL(TestBackend.SERVER.url() + "admin/smscode?phone=" + phone).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("code");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a new user (password PWD) and logs in as LoginActivity does: the login and the user name and
     * password saved, the chat account saved and logged in. Returns the user's row (its id is the client_id).
     */
    public static JSONObject loggedIn() {
        String phone = newPhone();
        JSONObject user = AccountApi.newUser(TestBackend.SERVER, phone, PWD, phone);
        logIn(phone);
        return user;
    }

    /** Logs the phone in as the user of that phone number (password PWD), as loggedIn does. */
    public static void logIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowToast.reset();
        WorkersHomeNetwork login = new WorkersHomeNetwork(context);
        login.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(context) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                UserBean info = (UserBean) baseBean.getInfo();
                CommonUtil.saveUserInfo(context, info.getUserkey(), info.getPrivateKey(), phone, info.getAgent(), info.getCategory(), info.getClient_id());
                SharedPreferencesUtil.save(context, "userName", phone);
                SharedPreferencesUtil.save(context, "userPwd", PWD);
                WorkersHomeNetwork chat = new WorkersHomeNetwork(context);
                chat.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(context) {
                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        EasemobsBean.UserBean u = ((EasemobsBean) baseBean.getInfo()).getUser();
                        ChatUtils.saveChatUserInfo(context, u.getUsername(), u.getPass(), u.getNickname(), u.getIcon(), u.getShop_name(), u.getShop_icon());
                        ChatUtils.login(context, u.getUsername(), u.getPass());
                    }
                });
                chat.easemobs();
            }
        });
        login.login(phone, PWD, false);
        TestBackend.waitFor(() -> "登录聊天系统成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private TestUser() {
    }
}
