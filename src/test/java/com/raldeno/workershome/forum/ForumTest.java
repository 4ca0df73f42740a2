/*
 * Robolectric end-to-end tests of the forum screens against the in-process Server shared through
 * TestBackend. Its db tables (blogs, comments, likes, uploads) are seeded through ForumApi or
 * direct inserts, then read back to check what the app sent. The tests cover the forum tab's
 * search, paging and likes, and posting with an emoticon and album photos. They also cover liking,
 * commenting, replying to and sharing a post, the about-me list and its replies, and my own posts.
 * The rest check requests that the server or the screen refuses. Screens are driven with TestUi
 * helpers and awaited with TestBackend.waitFor.
 */
package com.raldeno.workershome.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.adapter.ForumRVAdapter;
import com.raldeno.workershome.fragment.ForumFragment;
import com.raldeno.workershome.fragment.ShareBottomSheet;
import com.raldeno.workershome.myinfo.MyCardActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import backend.ForumApi;
import backend.Server;

import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.layOut;
import static com.raldeno.workershome.TestUi.retry;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.tap;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * The same backend the app's requests reach, so rows the tests insert or read are the ones the
     * screens see.
     */
    private static final Server SERVER = TestBackend.SERVER;

    @Test
    public void theForumTabSearchesPagesAndLikesAPostAndOpensItAndThePostScreen() {
        JSONObject me = TestUser.loggedIn();
        // A random eight-character word marks this test's posts, so a search over the shared
        // database finds only them.
        String word = UUID.randomUUID().toString().substring(0, 8);
        // Twelve matching posts are more than the first page, which is asserted below to hold 10.
        for (int i = 1; i <= 12; i++) ForumApi.post(SERVER, "1", "帖子" + i + " " + word, Collections.emptyList());
        // a newer post without the word, so that the unsearched list's first page is not already the searched one
        ForumApi.post(SERVER, "1", "其他帖子", Collections.emptyList());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bnb_main)).selectTab(4);
        // Idling the main looper lets the tab switch commit the forum fragment before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        View forum = main.getSupportFragmentManager().findFragmentByTag(ForumFragment.class.getName()).getView();
        RecyclerView list = (RecyclerView) forum.findViewById(R.id.rv_forum);
        ForumRVAdapter adapter = (ForumRVAdapter) list.getAdapter();
        TestBackend.waitFor(() -> adapter.getData().size() > 0);

        ((SearchView) forum.findViewById(R.id.sv)).setQuery(word, true);
        TestBackend.waitFor(() -> adapter.getData().size() == 10 && adapter.getData().get(0).getContent().contains(word));
        // The newest matching post comes first: post 12 tops the first page, and after the second
        // page post 1 is at index 11.
        assertEquals("帖子12 " + word, text(row(list, 0, R.id.tv_item_content)));
        assertEquals("王师傅", text(row(list, 0, R.id.tv_item_name)));
        // the second page fails with the phone offline, and comes when its footer is tapped
        retry(list, 12);
        assertEquals("帖子1 " + word, adapter.getData().get(11).getContent());

        tap(list, 0, R.id.tv_item_zan);
        String id = adapter.getData().get(0).getId();
        // The count view turning to 1 shows the like went through; the likes table must then hold
        // a row for this user.
        TestBackend.waitFor(() -> "1".equals(text(row(list, 0, R.id.tv_item_zan))));
        assertNotNull(like(id, me.getString("id")));

        // Tapping a row's content must start the detail screen with that post's id; the floating
        // button must start the post editor.
        tap(list, 0, R.id.tv_item_content);
        assertEquals(id, next(main, CardDetailActivity.class).getStringExtra("id"));
        click(forum.findViewById(R.id.fab_forum));
        next(main, PostCardActivity.class);
    }

    @Test
    public void aPostWithAnEmoticonAndTwoAlbumPhotosIsPublishedOnceThoughPostIsTappedTwice() throws Exception {
        JSONObject me = TestUser.loggedIn();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Two copies of a bundled image go into the shared pictures directory, so the album picker
        // has two photos to choose.
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (InputStream in = Server.class.getResourceAsStream("images/service1.png")) {
                Files.write(new File(pictures, name).toPath(), in.readAllBytes());
            }
        }
        PostCardActivity post = Robolectric.setupActivity(PostCardActivity.class);
        EditText content = (EditText) post.findViewById(R.id.et_post_content);
        type(content, "新年好");
        // The caret is set after the three typed characters, so the emoticon is inserted at the
        // end of the text.
        content.setSelection(3);
        click(post.findViewById(R.id.iv_expression));
        RecyclerView faces = (RecyclerView) ((ViewGroup) post.findViewById(R.id.vp_expression)).getChildAt(0);
        // Laying out the views gives the emoticon grid its child views, the first of which is
        // clicked.
        layOut();
        click(faces.getChildAt(0));
        assertEquals("新年好[微笑]", text(content));

        click(post.findViewById(R.id.iv_pic));
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
        // The whole album view tree is walked: every check box is ticked and the button labelled
        // 完成 is clicked.
        for (View v : views(album.getWindow().getDecorView())) {
            if (v instanceof CheckBox || v instanceof Button && "完成".equals(text(v))) click(v);
        }
        // The album screen's result code and intent are handed back to the post screen as if the
        // picker had finished.
        shadowOf(post).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // the second tap comes while the first one's photos are still going up
        synchronized (SERVER.db) {
            press(post.findViewById(R.id.btn_post));
            press(post.findViewById(R.id.btn_post));
        }
        TestBackend.waitFor(post::isFinishing);

        // Two upload rows for this user, with two images on the blog, show that the photos went up
        // for a single post.
        assertEquals(2, SERVER.db.table("uploads").where(u -> me.getString("id").equals(u.getString("client_id"))).size());
        JSONObject blog = SERVER.db.table("blogs").first(b -> b.getString("client_id").equals(me.getString("id")));
        assertEquals("新年好[微笑]", blog.getString("content"));
        List<Object> imgs = blog.getJSONArray("bbsimgs");
        assertEquals(2, imgs.size());
        // Each stored image entry is a URL the server answers with a non-empty body.
        for (Object img : imgs) assertTrue(read((String) img).length() > 0);
    }

    @Test
    public void aPostIsLikedCommentedRepliedToAndShared() throws Exception {
        // The first user logged in leaves a comment; the second login then likes the post,
        // comments, and replies to that first comment.
        JSONObject other = TestUser.loggedIn();
        String blogId = ForumApi.post(SERVER, "1", "求推荐靠谱的保洁", Collections.emptyList()).getString("id");
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class,
                new Intent().putExtra("id", blogId)).setup().get();
        TestBackend.waitFor(() -> "王师傅".equals(text(detail.findViewById(R.id.tv_name))));
        send(detail, "我也想知道");
        JSONObject me = TestUser.loggedIn();

        // A fresh detail screen is opened, so the counts shown come from the server, not from the
        // first screen.
        CardDetailActivity again = Robolectric.buildActivity(CardDetailActivity.class,
                new Intent().putExtra("id", blogId)).setup().get();
        TestBackend.waitFor(() -> "评论(1条)".equals(text(again.findViewById(R.id.tv_count))));
        click(again.findViewById(R.id.tv_zan));
        // Both the like row in the database and the updated count must be present before the
        // comment is sent.
        TestBackend.waitFor(() -> like(blogId, me.getString("id")) != null && "1".equals(text(again.findViewById(R.id.tv_zan))));

        send(again, "李姐家的不错");
        TestBackend.waitFor(() -> "评论(2条)".equals(text(again.findViewById(R.id.tv_count))));
        RecyclerView comments = (RecyclerView) again.findViewById(R.id.rv_comment);
        assertEquals("李姐家的不错", text(row(comments, 1, R.id.tv_content)));
        // Tapping comment row 0 makes its author the reply target, which the input box shows in
        // its hint.
        tap(comments, 0, 0);
        assertEquals("回复 " + other.getString("nickname") + " ：", ((EditText) again.findViewById(R.id.edit_send)).getHint().toString());
        send(again, "可以问问");
        TestBackend.waitFor(() -> "评论(3条)".equals(text(again.findViewById(R.id.tv_count))));
        JSONObject reply = SERVER.db.table("comments").first(c -> c.getString("blog_id").equals(blogId) && "3".equals(c.getString("type")));
        // The stored reply carries the hint's prefix before the typed text, and ref_client_id
        // names the replied-to user.
        assertEquals("回复 " + other.getString("nickname") + " ：可以问问", reply.getString("content"));
        assertEquals(other.getString("id"), reply.getString("ref_client_id"));

        click(again.findViewById(R.id.tv_share));
        // The share sheet is a fragment tagged "Dialog"; the share targets live in its dialog.
        Dialog sheet = ((ShareBottomSheet) again.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog();
        click(sheet.findViewById(R.id.tv_share_wx));
        TestBackend.waitFor(() -> ShadowToast.showedToast("分享成功啦"));
        String page = read(again.getInfo().getSharelink());
        // The share link must serve a page with the post text, its author and the count of three
        // comments.
        assertTrue(page.contains("求推荐靠谱的保洁") && page.contains("王师傅") && page.contains("评论 3"));
    }

    @Test
    public void whatOthersDidOnMyPostIsListedAndAnsweredWithAReply() {
        JSONObject me = TestUser.loggedIn();
        // The post is created under my id, so what the other user does next shows in my about-me
        // list.
        String blogId = ForumApi.post(SERVER, me.getString("id"), "我家的猫会开门", Collections.emptyList()).getString("id");
        JSONObject other = TestUser.loggedIn();
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class,
                new Intent().putExtra("id", blogId)).setup().get();
        TestBackend.waitFor(() -> detail.getInfo() != null);
        click(detail.findViewById(R.id.tv_zan));
        TestBackend.waitFor(() -> like(blogId, other.getString("id")) != null);
        send(detail, "太聪明了");
        TestBackend.waitFor(() -> "评论(1条)".equals(text(detail.findViewById(R.id.tv_count))));
        // Logging in again by my phone makes the post's author the current user for the screens
        // that follow.
        TestUser.logIn(me.getString("phone"));

        AboutMeActivity about = Robolectric.setupActivity(AboutMeActivity.class);
        RecyclerView list = (RecyclerView) about.findViewById(R.id.rv_about_me);
        // Row 0 must be the comment and row 1 the like, each naming the post it was made on.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("太聪明了", text(row(list, 0, R.id.tv_item_reply_content)));
        assertEquals("赞了你的帖子", text(row(list, 1, R.id.tv_item_reply_content)));
        assertEquals(other.getString("nickname"), text(row(list, 1, R.id.tv_item_name)));
        assertEquals("我家的猫会开门", text(row(list, 0, R.id.tv_item_mime_content)));

        click(row(list, 0, R.id.tv_item_reply));
        // next asserts the started screen's class and returns its intent, from which the reply
        // screen is built.
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, next(about, ReplyActivity.class)).setup().get();
        type(reply.findViewById(R.id.et_reply_content), "它还会关灯");
        click(reply.findViewById(R.id.et_reply_commit));
        TestBackend.waitFor(reply::isFinishing);
        JSONObject c = SERVER.db.table("comments").first(x -> x.getString("blog_id").equals(blogId) && "3".equals(x.getString("type")));
        // A reply sent from this screen is stored like one from the detail screen: the same prefix
        // and the replied-to user's id.
        assertEquals("回复 " + other.getString("nickname") + " ：它还会关灯", c.getString("content"));
        assertEquals(other.getString("id"), c.getString("ref_client_id"));
    }

    @Test
    public void myPostsAreSearchedAndLikedWithALikeThatToggles() {
        JSONObject me = TestUser.loggedIn();
        String id = me.getString("id");
        String keep = ForumApi.post(SERVER, id, "旧沙发转让", Collections.emptyList()).getString("id");
        ForumApi.post(SERVER, id, "求购二手冰箱", Collections.emptyList());
        MyCardActivity mine = Robolectric.setupActivity(MyCardActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_my_card);
        ForumRVAdapter adapter = (ForumRVAdapter) list.getAdapter();
        TestBackend.waitFor(() -> adapter.getData().size() == 2);

        ((SearchView) mine.findViewById(R.id.sv)).setQuery("沙发", true);
        TestBackend.waitFor(() -> adapter.getData().size() == 1);
        tap(list, 0, R.id.tv_item_zan);
        TestBackend.waitFor(() -> like(keep, id) != null);

        // a new screen has not liked it yet: the second like is sent, and the replacement takes the like back
        MyCardActivity again = Robolectric.setupActivity(MyCardActivity.class);
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.rv_my_card);
        TestBackend.waitFor(() -> list2.getAdapter().getItemCount() >= 2);
        // Row 1 is the kept post, whose count of 1 comes from the like sent by the first screen.
        assertEquals("1", text(row(list2, 1, R.id.tv_item_zan)));
        tap(list2, 1, R.id.tv_item_zan);
        TestBackend.waitFor(() -> like(keep, id) == null);
    }

    @Test
    public void aPageOfWhatOthersDidThatFailedComesWhenItsFooterIsTapped() {
        String me = TestUser.loggedIn().getString("id");
        // Eleven likes by client "1", one on each of eleven of my posts, with reply_time 1 to 11;
        // post 1 has the smallest time and is expected last, at index 10.
        for (int i = 1; i <= 11; i++) {
            JSONObject like = new JSONObject();
            like.put("blog_id", ForumApi.post(SERVER, me, "帖子" + i, Collections.emptyList()).getString("id"));
            like.put("blog_client_id", me);
            like.put("client_id", "1");
            like.put("reply_time", String.valueOf(i));
            SERVER.db.table("likes").insert(like);
        }
        AboutMeActivity about = Robolectric.setupActivity(AboutMeActivity.class);
        RecyclerView list = (RecyclerView) about.findViewById(R.id.rv_about_me);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        retry(list, 11);
        assertEquals("帖子1", text(row(list, 10, R.id.tv_item_mime_content)));
    }

    @Test
    public void aPostThatIsGoneIsNeitherLikedNorShared() {
        TestUser.loggedIn();
        String blogId = ForumApi.post(SERVER, "1", "已删除的帖子", Collections.emptyList()).getString("id");
        // The post is removed before its screen opens, so the detail load finds nothing.
        SERVER.db.table("blogs").remove(blogId);
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("id", blogId)).setup().get();
        // Once the latest dialog is hidden the load has ended; like and share must then open no
        // sheet and store no like.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(detail.findViewById(R.id.tv_zan));
        click(detail.findViewById(R.id.tv_share));
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("Dialog"));
        assertNull(SERVER.db.table("likes").first(l -> l.getString("blog_id").equals(blogId)));
    }

    @Test
    public void deletingAPostThatIsNotMineIsRefused() {
        TestUser.loggedIn();
        // The one-slot array lets the anonymous listener hand its result back to the test.
        String[] msg = new String[1];
        Context context = RuntimeEnvironment.getApplication();
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(context);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(context) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The error code and message are joined into a single string, so one assert checks
                // both.
                msg[0] = baseBean.getErrorCode() + baseBean.getMsg();
            }
        });
        // The delete request goes straight through the network layer for post "1", bypassing the
        // screens.
        network.bbsOperation(null, null, null, "logdel", "1");
        TestBackend.waitFor(() -> msg[0] != null);
        assertEquals("-1只能删除自己的帖子", msg[0]);
        // The refused delete must leave post "1" in the blogs table.
        assertNotNull(SERVER.db.table("blogs").get("1"));
    }

    @Test
    public void anEmptyPostOrCommentIsRefusedBeforeAnyRequest() {
        TestUser.loggedIn();
        // Row counts are saved so that the end of the test can show that neither refused input
        // added a row.
        int blogs = SERVER.db.table("blogs").rows().size(), comments = SERVER.db.table("comments").rows().size();
        // each request shows a new waiting dialog
        Dialog last = ShadowDialog.getLatestDialog();
        PostCardActivity post = Robolectric.setupActivity(PostCardActivity.class);
        click(post.findViewById(R.id.btn_post));
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());

        // Post "2" comes from the backend's data; the wait requires it loaded with a count of zero
        // comments.
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
        TestBackend.waitFor(() -> "评论(0条)".equals(text(detail.findViewById(R.id.tv_count))) && detail.getInfo() != null);
        // The dialog left by the load is kept, so a request from the empty send would show up as a
        // newer one.
        Dialog loading = ShadowDialog.getLatestDialog();
        click(detail.findViewById(R.id.tv_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertEquals(blogs, SERVER.db.table("blogs").rows().size());
        assertEquals(comments, SERVER.db.table("comments").rows().size());
    }

    /** Types the text into the post screen's box and sends it. */
    private static void send(CardDetailActivity detail, String text) {
        type(detail.findViewById(R.id.edit_send), text);
        click(detail.findViewById(R.id.tv_send));
    }

    /** A finger's tap on the view, which a view that is off does not take (performClick does). */
    private static void press(View view) {
        // Both events share one timestamp and hit point (1, 1); idling the main looper afterwards
        // runs the click and whatever it posts.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject like(String blogId, String clientId) {
        // Returns the first like of that post by that client, or null, so callers use it as a
        // present-or-absent check.
        return SERVER.db.table("likes").first(l -> l.getString("blog_id").equals(blogId) && l.getString("client_id").equals(clientId));
    }

    /** The activity that the screen started next, which must be of that class. */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<View> views(View view) {
        // Walks depth first, listing each group before its children; a leaf is returned as a
        // one-element list.
        if (!(view instanceof ViewGroup)) return Collections.singletonList(view);
        List<View> all = new ArrayList<>(Collections.singletonList(view));
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(views(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    private static String read(String url) throws Exception {
        // Reads the whole response as UTF-8; used for share pages and stored image URLs.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
