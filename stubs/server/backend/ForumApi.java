// Part of the replacement of the app's backend: the forum (posts in table "blogs", comments and replies in
// "comments", likes in "likes") and the page that a post's share link opens. Times are in milliseconds.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ForumApi {

    static void register(Server s) {
        Db db = s.db;
        // the list (key_words), my posts (mine=1) or what others did on my posts and comments (about_us=1), 10 a page
        s.api("bbs", r -> {
            String me = r.clientId, words = r.get("key_words");
            boolean mine = "1".equals(r.get("mine")), about = "1".equals(r.get("about_us"));
            if ((mine || about) && me == null) return Server.fail("needlogin");
            List<JSONObject> rows;
            if (about) {
                rows = new ArrayList<>();
                for (JSONObject l : db.table("likes").where(l -> me.equals(l.getString("blog_client_id")) && !me.equals(l.getString("client_id")))) {
                    JSONObject act = Server.pick(l, "blog_id", "blog_client_id", "reply_time");
                    act.put("id", "");
                    act.put("type", "1");
                    act.put("content", "");
                    act.put("oper_client_id", l.getString("client_id"));
                    rows.add(act);
                }
                db.table("comments").where(c -> !me.equals(c.getString("oper_client_id"))
                        && (me.equals(c.getString("blog_client_id")) || me.equals(c.getString("ref_client_id")))).forEach(rows::add);
                rows.sort(Comparator.comparingLong((JSONObject a) -> -a.getLongValue("reply_time")));
                rows = r.page(rows).stream().map(a -> {
                    JSONObject o = item(s, db.table("blogs").get(a.getString("blog_id")), me);
                    o.put("about_comment", comment(s, a));
                    return o;
                }).toList();
            } else {
                List<JSONObject> blogs = db.table("blogs").where(b -> (!mine || me.equals(b.getString("client_id")))
                        && (words == null || b.getString("content").contains(words)));
                Collections.reverse(blogs);
                rows = r.page(blogs).stream().map(b -> item(s, b, me)).toList();
            }
            return Server.ok(Server.info("bbs", rows));
        });
        s.api("bbsbloginfo", r -> {
            JSONObject b = r.get("id") == null ? null : db.table("blogs").get(r.get("id"));
            if (b == null) return Server.fail("帖子不存在");
            JSONObject o = item(s, b, r.clientId);
            JSONObject author = new JSONObject();
            author.put("nickname", o.remove("client_nick_name"));
            author.put("icon", o.remove("icon"));
            o.put("clientInfo", author);
            o.put("bbsimg", o.remove("bbsimgs"));
            o.put("sharelink", s.url() + "bbs/" + b.getString("id") + ".html");
            return Server.ok(Server.info("blog", o));
        });
        // comments and replies, oldest first; all of them without "page"
        s.api("bbscomment", r -> {
            List<JSONObject> rows = db.table("comments").where(c -> c.getString("blog_id").equals(r.get("bbsid")));
            if (r.get("page") != null) rows = r.page(rows);
            return Server.ok(Server.info("comment", rows.stream().map(c -> comment(s, c)).toList()));
        });
        s.apiLogin("bbsblogs", r -> {
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) return Server.fail("请输入发布内容");
            List<String> imgs = r.list("bbsimg");
            if (imgs.size() > 9) return Server.fail("最多只能发布9张照片");
            post(s, r.clientId, content, imgs);
            return Server.ok(new JSONObject(), "发布成功");
        });
        // good toggles my like; a reply names the comment (ref_id) or, for a like, only its author (ref_client_id)
        s.apiLogin("bbsoperation", r -> {
            JSONObject b = r.get("blog_id") == null ? null : db.table("blogs").get(r.get("blog_id"));
            if (b == null) return Server.fail("帖子不存在");
            String me = r.clientId, act = String.valueOf(r.get("act")), blogId = b.getString("id");
            if ("good".equals(act)) {
                JSONObject like = db.table("likes").first(l -> l.getString("blog_id").equals(blogId) && l.getString("client_id").equals(me));
                if (like != null) {
                    db.table("likes").remove(like.getString("id"));
                    return Server.ok(new JSONObject(), "已取消点赞");
                }
                like = new JSONObject();
                like.put("blog_id", blogId);
                like.put("blog_client_id", b.getString("client_id"));
                like.put("client_id", me);
                like.put("reply_time", String.valueOf(System.currentTimeMillis()));
                db.table("likes").insert(like);
                return Server.ok(new JSONObject(), "点赞成功");
            }
            if ("comment".equals(act) || "reply".equals(act)) {
                String content = r.get("content");
                if (content == null || content.trim().isEmpty()) return Server.fail("请输入评论内容");
                JSONObject ref = r.get("ref_id") == null ? null : db.table("comments").get(r.get("ref_id"));
                String refClient = ref != null ? ref.getString("oper_client_id") : r.get("ref_client_id");
                boolean known = ref != null ? ref.getString("blog_id").equals(blogId) : r.get("ref_id") == null && refClient != null;
                if ("reply".equals(act) && !known) return Server.fail("回复的评论不存在");
                JSONObject c = new JSONObject();
                c.put("blog_id", blogId);
                c.put("blog_client_id", b.getString("client_id"));
                c.put("oper_client_id", me);
                c.put("type", "comment".equals(act) ? "2" : "3");
                c.put("content", content);
                c.put("ref_id", "reply".equals(act) && ref != null ? ref.getString("id") : "");
                c.put("ref_client_id", "reply".equals(act) ? refClient : "");
                c.put("reply_time", String.valueOf(System.currentTimeMillis()));
                db.table("comments").insert(c);
                return Server.ok(new JSONObject(), "comment".equals(act) ? "评论成功" : "回复成功");
            }
            if ("logdel".equals(act)) {
                if (!me.equals(b.getString("client_id"))) return Server.fail("只能删除自己的帖子");
                db.table("blogs").remove(blogId);
                for (String t : new String[]{"comments", "likes"}) {
                    db.table(t).where(x -> x.getString("blog_id").equals(blogId)).forEach(x -> db.table(t).remove(x.getString("id")));
                }
                return Server.ok(new JSONObject(), "删除成功");
            }
            return Server.fail("未知操作");
        });
        // the page a shared post links to
        s.route("/bbs/", r -> {
            JSONObject b = db.table("blogs").get(r.name().replace(".html", ""));
            if (b == null) return null;
            JSONObject o = item(s, b, null);
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(html(o.getString("client_nick_name"))).append("</title></head><body><h3>")
                    .append(html(o.getString("client_nick_name"))).append("</h3><p>")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.getLongValue("create_time")))).append("</p><p>")
                    .append(html(b.getString("content")).replace("\n", "<br>")).append("</p>");
            for (Object img : o.getJSONArray("bbsimgs")) h.append("<img src=\"").append(html((String) img)).append("\" width=\"30%\">");
            return Server.Reply.html(h.append("<p>赞 ").append(o.getString("goodcount")).append(" · 评论 ")
                    .append(o.getString("replycount")).append("</p></body></html>").toString());
        });
    }

    /** Adds a post (table "blogs") by the user with the pictures' URLs. */
    public static JSONObject post(Server s, String clientId, String content, List<String> imgs) {
        JSONObject b = new JSONObject();
        b.put("client_id", clientId);
        b.put("content", content);
        b.put("bbsimgs", new ArrayList<>(imgs));
        b.put("create_time", String.valueOf(System.currentTimeMillis()));
        return s.db.table("blogs").insert(b);
    }

    /** A row of the list (BlogBean.Blog): the post with its author, counts and whether "me" likes it. */
    private static JSONObject item(Server s, JSONObject b, String me) {
        String id = b.getString("id");
        JSONObject u = s.db.table("users").get(b.getString("client_id"));
        JSONObject o = Server.pick(b, "id", "client_id", "create_time", "content");
        o.put("client_nick_name", u.getString("nickname"));
        o.put("icon", s.icon(u));
        o.put("bbsimgs", b.getJSONArray("bbsimgs").stream().map(i -> s.abs((String) i)).toList());
        o.put("goodcount", String.valueOf(s.db.table("likes").where(l -> l.getString("blog_id").equals(id)).size()));
        o.put("replycount", String.valueOf(s.db.table("comments").where(c -> c.getString("blog_id").equals(id)).size()));
        o.put("is_zan", me != null && s.db.table("likes").first(l -> l.getString("blog_id").equals(id)
                && l.getString("client_id").equals(me)) != null ? "1" : "0");
        return o;
    }

    /** A comment, reply or (about_us) like as the app's Comment, with its author's name and icon. */
    private static JSONObject comment(Server s, JSONObject c) {
        JSONObject o = (JSONObject) c.clone();
        JSONObject u = s.db.table("users").get(c.getString("oper_client_id"));
        o.put("oper_nick_name", u.getString("nickname"));
        o.put("oper_icon", s.icon(u));
        return o;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
