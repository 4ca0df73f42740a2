// Part of the replacement of the app's backend: accounts (SMS codes, register, log in, third-party log in and binding,
// forgotten password, log out) and the chat account of a session.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(Server s) {
        Db db = s.db;
        db.table("users").rows().forEach(AccountApi::complete);
        // step 1 of every SMS flow: a one-time token for the phone, handed back as telcode's "presend"
        s.api("gettoken", r -> {
            if (r.get("phone") == null) return Server.fail("请输入手机号");
            JSONObject t = Server.pick(r.fields, "phone");
            t.put("id", key());
            db.table("smstokens").put(t);
            return Server.ok(Server.info("token", t.getString("id")), "获取成功");
        });
        // if_has is the purpose: 0 register (or a new phone), 1 bind or shop phone, 2 forgotten password
        s.api("telcode", r -> {
            String phone = r.get("phone"), purpose = r.get("if_has");
            JSONObject t = r.get("presend") == null ? null : db.table("smstokens").remove(r.get("presend"));
            if (t == null || !t.getString("phone").equals(phone)) return Server.fail("令牌无效，请重新获取验证码");
            if ("0".equals(purpose) && user(s, phone) != null) return Server.fail("该手机号已注册");
            if ("2".equals(purpose) && user(s, phone) == null) return Server.fail("该手机号未注册");
            // the SMS is not sent: the code waits in table "smscodes" for /admin/smscode
            JSONObject c = Server.pick(r.fields, "phone");
            c.put("id", key());
            c.put("purpose", purpose);
            c.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            db.table("smscodes").put(c);
            return Server.ok(Server.info("token", c.getString("id")), "验证码已发送");
        });
        s.admin("smscode", r -> {
            List<JSONObject> codes = db.table("smscodes").where(c -> c.getString("phone").equals(r.get("phone")));
            return codes.isEmpty() ? null : Server.pick(codes.get(codes.size() - 1), "phone", "code");
        });
        s.api("reg", r -> {
            String error = checkCode(s, r.get("phone"), r.get("token"), r.get("checkcode"), "0");
            if (error != null) return Server.fail(error);
            if (user(s, r.get("phone")) != null) return Server.fail("该手机号已注册");
            return Server.ok(Server.pick(newUser(s, r.get("phone"), r.get("pwd"), r.get("phone")), "client_id"), "注册成功");
        });
        s.api("login", r -> {
            JSONObject u = user(s, r.get("phone"));
            if (u == null || !hash(u, r.get("pwd")).equals(u.getString("pwd"))) return Server.fail("手机号或密码错误");
            return Server.ok(login(s, u), "登录成功");
        });
        s.api("oauthlogin", r -> {
            JSONObject o = db.table("oauths").get(r.get("type") + ":" + r.get("openId"));
            return o == null ? Server.ok(Server.info("needbind", "1"), "请绑定手机号")
                    : Server.ok(login(s, db.table("users").get(o.getString("client_id"))), "登录成功");
        });
        // "users" carries the third-party nickname
        s.api("oauthbind", r -> {
            String error = checkCode(s, r.get("phone"), r.get("token"), r.get("checkcode"), "1");
            if (error != null) return Server.fail(error);
            JSONObject u = user(s, r.get("phone"));
            if (u != null && !hash(u, r.get("pwd")).equals(u.getString("pwd"))) return Server.fail("密码错误");
            if (u == null) u = newUser(s, r.get("phone"), r.get("pwd"), r.get("users") == null ? r.get("phone") : r.get("users"));
            JSONObject o = new JSONObject();
            o.put("id", r.get("oauth_type") + ":" + r.get("openId"));
            o.put("client_id", u.getString("id"));
            db.table("oauths").put(o);
            return Server.ok(login(s, u), "绑定成功");
        });
        s.api("forgetpass", r -> {
            String error = checkCode(s, r.get("phone"), r.get("token"), r.get("checkcode"), "2");
            if (error != null) return Server.fail(error);
            JSONObject u = user(s, r.get("phone"));
            if (u == null) return Server.fail("该手机号未注册");
            u.putIfAbsent("salt", key());
            u.put("pwd", hash(u, r.get("pwd")));
            return Server.ok(new JSONObject(), "密码修改成功");
        });
        s.apiLogin("logout", r -> {
            s.endSession(r.userkey);
            return Server.ok(new JSONObject(), "退出成功");
        });
        // the chat account: its user name is md5(client_id), as the app compares it
        s.apiLogin("easemobs", r -> {
            JSONObject u = r.user(), shop = db.table("shops").get(r.clientId);
            JSONObject chat = Server.pick(u, "nickname", "icon");
            chat.put("username", Server.md5(r.clientId));
            chat.put("pass", u.getString("chat_pass"));
            chat.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
            chat.put("shop_icon", shop == null ? "" : shop.getString("icon"));
            return Server.ok(Server.info("user", chat));
        });
    }

    /** Adds a user (table "users", id = client_id) with an empty profile, balance and points. */
    public static JSONObject newUser(Server s, String phone, String pwd, String nickname) {
        JSONObject u = new JSONObject();
        u.put("phone", phone);
        u.put("salt", key());
        u.put("pwd", hash(u, pwd));
        u.put("nickname", nickname);
        s.db.table("users").insert(u);
        return complete(u);
    }

    /** Gives a user row what it lacks of a new user's fields (seeded users have no password until one is reset). */
    private static JSONObject complete(JSONObject u) {
        u.put("client_id", u.getString("id"));
        u.putIfAbsent("chat_pass", key());
        u.putIfAbsent("icon", "");
        u.putIfAbsent("sex", "0");
        u.putIfAbsent("birthday", "");
        u.putIfAbsent("real_name", "");
        u.putIfAbsent("rich", "0.00");
        u.putIfAbsent("money", "0.00");
        u.putIfAbsent("score", "0");
        u.putIfAbsent("sign", "");
        return u;
    }

    /** A new session for the user, answered as login's info; agent and category come from the user's agent and shop rows. */
    static JSONObject login(Server s, JSONObject u) {
        JSONObject session = s.newSession(u.getString("id"));
        JSONObject agent = s.db.table("agents").get(u.getString("id")), shop = s.db.table("shops").get(u.getString("id"));
        JSONObject o = Server.pick(u, "client_id", "phone");
        o.put("userkey", session.getString("id"));
        o.put("privateKey", session.getString("private_key"));
        o.put("agent", agent == null ? "0" : agent.getString("statu"));
        o.put("category", shop != null && "1".equals(shop.getString("statu")) ? "1" : "0");
        return o;
    }

    static JSONObject user(Server s, String phone) {
        return phone == null ? null : s.db.table("users").first(u -> phone.equals(u.getString("phone")));
    }

    /**
     * Uses up the SMS code that telcode sent under the token (its answer's token) when it fits the phone, the code and
     * the purpose (telcode's if_has); else answers the message to refuse with.
     */
    static String checkCode(Server s, String phone, String token, String code, String purpose) {
        JSONObject c = token == null ? null : s.db.table("smscodes").get(token);
        if (c == null || !c.getString("phone").equals(phone) || !c.getString("purpose").equals(purpose)) {
            return "请先获取验证码";
        }
        if (!c.getString("code").equals(code)) return "验证码错误";
        s.db.table("smscodes").remove(c.getString("id"));
        return null;
    }

    static String hash(JSONObject u, String pwd) {
        return Server.md5(u.getString("salt") + pwd);
    }

    private static String key() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
