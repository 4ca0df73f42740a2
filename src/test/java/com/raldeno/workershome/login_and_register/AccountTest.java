/*
 * Drives the login, register, bind-phone, password-reset and logout screens under Robolectric
 * against the test server, then checks the server's tables, the saved preferences, the chat
 * client's current user and the push alias and tags. Most tests start from a fresh phone number
 * made by TestUser.newPhone(). Screens are driven only through the helpers at the end: type()
 * fills a field, click() taps and runs the main looper, and sendCode() gets an SMS code before the
 * code field is filled. A step whose effect follows a server round trip goes through
 * TestBackend.waitFor with the state it expects.
 */
package com.raldeno.workershome.login_and_register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.myinfo.SettingAboutActivity;
import com.raldeno.workershome.myinfo.SettingActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.util.Md5Util;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.AccountApi;
import backend.Server;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared test server whose db tables the assertions read directly, e.g. the sessions table
     * keyed by the saved userKey.
     */
    private static final Server SERVER = TestBackend.SERVER;
    /**
     * Application context that pref() reads and CommonUtil.isLogin/cearUserInfo act on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logInWithPhoneAndPasswordSavesTheLoginSetsPushAndChatAndGoesBack() {
        String phone = TestUser.newPhone();
        String id = AccountApi.newUser(SERVER, phone, "abc123", "张三").getString("id");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.btn_login);
        // Both conditions are needed: the screen closing alone does not mean the chat login has
        // finished, and the chat user is the MD5 of the account id, not the phone.
        TestBackend.waitFor(() -> login.isFinishing() && Md5Util.getMd5(id).equals(EMClient.getInstance().getCurrentUser()));

        // The saved userKey is the server's session key, so the session row it names must belong
        // to the new account and carry the same private key the app saved.
        JSONObject session = SERVER.db.table("sessions").get(pref("userKey"));
        assertEquals(id, session.getString("client_id"));
        assertEquals(session.getString("private_key"), pref("private_key"));
        assertEquals(id, pref("client_id"));
        assertEquals("abc123", pref("userPwd"));
        assertEquals("张三", pref("esNickName"));
        // Push is tied to the same MD5 of the id as the chat user, with a single tag.
        assertEquals(Md5Util.getMd5(id), JPushInterface.getAlias());
        assertEquals(Collections.singleton("user"), JPushInterface.getTags());
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedPhoneAndAnEmptyPasswordBeforeAnyRequest() {
        // Checks run in field order and stop at the first failure: an empty phone, then a phone of
        // ten digits, then an eleven-digit phone with no password.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        type(login, R.id.et_username, "1380013800");
        click(login, R.id.btn_login);
        assertEquals("手机号格式错误", ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        type(login, R.id.et_username, "13800138000");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_pwd)).getError().toString());
        // a request would have shown the waiting dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewQqIdentityBindsAPhoneAndEndsOnMainThenLogsStraightIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.iv_login_qq);
        // Tapping QQ ends, for an identity the server does not know yet, by starting the register
        // screen in bind mode.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertTrue(bind.getBooleanExtra("isBind", false));

        // The bind intent is handed to the register screen unchanged, so it keeps the isBind flag
        // and the QQ extras.
        RegsisterActivity reg = Robolectric.buildActivity(RegsisterActivity.class, bind).setup().get();
        assertEquals("绑定手机号", text(reg, R.id.tv_title));
        String phone = TestUser.newPhone();
        sendCode(reg, phone, R.id.btn_register_code);
        type(reg, R.id.et_code, TestUser.smsCode(phone));
        type(reg, R.id.et_pwd, "abc123");
        click(reg, R.id.btn_Register);
        TestBackend.waitFor(reg::isFinishing);

        // Finishing the bind also closes the login screen left behind it, and the register screen
        // then opens main.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = SERVER.db.table("users").first(u -> phone.equals(u.getString("phone")));
        assertEquals("QQ用户", user.getString("nickname"));
        // The oauth row is keyed by "qq:" plus the opendId extra and points to the new user, so a
        // second QQ login can find the account.
        assertEquals(user.getString("id"), SERVER.db.table("oauths").get("qq:" + bind.getStringExtra("opendId")).getString("client_id"));
        assertEquals(user.getString("id"), pref("client_id"));

        // Clears the saved login so the second QQ tap must go through the server again; this time
        // it skips binding and opens main directly.
        CommonUtil.cearUserInfo(context);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        click(again, R.id.iv_login_qq);
        TestBackend.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.getString("id"), pref("client_id"));
        assertEquals(phone, pref("phone"));
    }

    @Test
    public void registerWithAnSmsCodeThenLoggedInAndReadTheAgreement() {
        RegsisterActivity reg = Robolectric.setupActivity(RegsisterActivity.class);
        click(reg, R.id.tv_agreement);
        TestBackend.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        // The agreement screen is built from the intent the register screen started, and its body
        // must be the server's baseinfo row "2".
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(about, R.id.tv_title));
        assertEquals(SERVER.db.table("baseinfo").get("2").getString("content"), text(about, R.id.tv_about));

        String phone = TestUser.newPhone();
        sendCode(reg, phone, R.id.btn_register_code);
        String code = TestUser.smsCode(phone);
        // Changes only the sixth character so the code is wrong by one digit: "483920" becomes
        // "483921", and "483921" becomes "483920".
        type(reg, R.id.et_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        type(reg, R.id.et_pwd, "abc123");
        click(reg, R.id.btn_Register);
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave no user row for the phone, so the retry below with the right
        // code is the first registration.
        assertNull(SERVER.db.table("users").first(u -> phone.equals(u.getString("phone"))));

        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_Register);
        TestBackend.waitFor(reg::isFinishing);
        String id = SERVER.db.table("users").first(u -> phone.equals(u.getString("phone"))).getString("id");
        assertEquals(id, SERVER.db.table("sessions").get(pref("userKey")).getString("client_id"));
        assertEquals(phone, pref("userName"));
        // The saved chat user name is the MD5 of the new id, as for a password login.
        assertEquals(Md5Util.getMd5(id), pref("esUserName"));
    }

    @Test
    public void registeringARegisteredPhoneIsRefused() {
        String phone = TestUser.newPhone();
        AccountApi.newUser(SERVER, phone, "abc123", phone);
        RegsisterActivity reg = Robolectric.setupActivity(RegsisterActivity.class);
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.btn_register_code);
        TestBackend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses the code request, the phone field stays enabled and can be
        // edited.
        assertTrue(reg.findViewById(R.id.et_phone).isEnabled());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndOnlyTheNewOneLogsIn() {
        String phone = TestUser.newPhone();
        AccountApi.newUser(SERVER, phone, "old123", phone);
        FindPwdActivity find = Robolectric.setupActivity(FindPwdActivity.class);
        sendCode(find, phone, R.id.btn_findpwd_code);
        type(find, R.id.et_code, TestUser.smsCode(phone));
        type(find, R.id.et_pwd, "new456");
        click(find, R.id.btn_Register);
        TestBackend.waitFor(find::isFinishing);
        // The toast is read after the screen closes, so it is the reset's success message.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pwd, "old123");
        click(login, R.id.btn_login);
        // The old password must now fail with the server's wrong-credentials toast and leave the
        // phone logged out.
        TestBackend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonUtil.isLogin(context));
        type(login, R.id.et_pwd, "new456");
        click(login, R.id.btn_login);
        TestBackend.waitFor(login::isFinishing);
        assertTrue(CommonUtil.isLogin(context));
    }

    @Test
    public void logOutFromSettingsEndsTheSessionTheChatAndTheSavedLogin() {
        TestUser.loggedIn();
        String userKey = pref("userKey");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting, R.id.btn_logout);
        TestBackend.waitFor(setting::isFinishing);

        // Logging out removes the session on the server, the saved login and the chat user.
        assertNull(SERVER.db.table("sessions").get(userKey));
        assertFalse(CommonUtil.isLogin(context));
        assertEquals("", pref("userName"));
        assertEquals("", pref("esUserName"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsThePhoneOut() {
        TestUser.loggedIn();
        // Ends the session on the server only, so the phone still thinks it is logged in when the
        // logout request goes out.
        SERVER.endSession(pref("userKey"));
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting, R.id.btn_logout);
        // The server answers the stale session with "needlogin"; the app then drops the saved
        // login and chat user as for a normal logout.
        TestBackend.waitFor(() -> ShadowToast.showedToast("needlogin"));

        assertFalse(CommonUtil.isLogin(context));
        assertEquals("", pref("client_id"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    /** Types the phone and taps the get-code button, as far as the replacement's "sent" reply. */
    private static void sendCode(Activity activity, String phone, int button) {
        type(activity, R.id.et_phone, phone);
        click(activity, button);
        // Waits for the success toast, so callers can fill the code field knowing the server has
        // made a code for this phone.
        TestBackend.waitFor(() -> "验证码发送成功。".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view and lets the main looper run, which also lets ButterKnife take the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the tap posted, so the next assertion sees its
        // direct effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text as a plain String for assertEquals.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        // Every saved login value is read back as a String through the app's own preference
        // helper.
        return SharedPreferencesUtil.get(context, key);
    }
}
