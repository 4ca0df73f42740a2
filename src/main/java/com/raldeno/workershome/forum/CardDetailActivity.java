/*
 * Shows one post, chosen by the "id" intent extra, with its author, text, pictures and comment
 * list, and lets the user like it, comment on it, reply to a comment or share it. Loading is
 * chained: bbsBlogInfo fetches the post into info and draws it, and only after it succeeds does
 * bbsComment load the comments. bbsOperation sends a like, comment or reply. A successful like
 * updates the count in place, and a successful comment or reply reloads the post, which in turn
 * reloads the comments. replyComment decides whether the send button posts a new comment or a
 * reply.
 */
package com.raldeno.workershome.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.CommentRVAdapter;
import com.raldeno.workershome.adapter.ItemForumRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BlogInfoBean;
import com.raldeno.workershome.bean.Comment;
import com.raldeno.workershome.bean.CommentBean;
import com.raldeno.workershome.fragment.ShareBottomSheet;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.ExpressionUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.widget.RoundedImageView;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.album.Album;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Describe：帖子详情页面
 */
public class CardDetailActivity extends BaseActivity {

    @BindView(R.id.iv_advert)
    RoundedImageView ivAdvert;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_detail_pic)
    RecyclerView rvDetailPic;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.edit_send)
    EditText editSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ly_send)
    LinearLayout lySend;

    /**
     * Post id taken from the intent; it is sent with the post, comment and operation requests.
     */
    private String id;
    private CommentRVAdapter commentAdapter;
    /**
     * Shared with commentAdapter; it is cleared and refilled on every comment load and indexed by
     * comment taps.
     */
    private ArrayList<Comment> commentDatas = new ArrayList<>();

    /**
     * Null until the post has loaded, and replaced on each reload; the like and share buttons
     * check it before use.
     */
    private BlogInfoBean.BlogInfo info;

    /**
     * Returns the loaded post, or null before the first successful load.
     */
    public BlogInfoBean.BlogInfo getInfo() {
        return info;
    }

    public void setInfo(BlogInfoBean.BlogInfo info) {
        this.info = info;
    }

    //回复中的评论
    private Comment replyComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_detail);
        // Views are bound before super.onCreate, and only then is the post requested.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        bbsBlogInfo();
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("帖子详情");

        commentAdapter = new CommentRVAdapter(this, commentDatas);
        // Vertical scrolling is turned off on the comment list's layout manager, so the list does
        // not scroll on its own.
        rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止 recyclerView 滚动
                return false;
            }
        });
        rvComment.setAdapter(commentAdapter);
    }

    @Override
    protected void getExras() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void setListener() {
        //给评论列表设置点击事件
        rvComment.addOnItemTouchListener(new SimpleClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            /**
             * 回复评论
             *
             * @param adapter
             * @param view
             * @param position
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment makes the next send a reply to it and puts the commenter's
                // nickname in the input hint.
                replyComment = commentDatas.get(position);//要回复的评论
                editSend.setHint("回复 " + replyComment.getOper_nick_name() + " ：");
                editSend.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSend, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });
    }

    @OnClick({R.id.tv_zan, R.id.tv_send, R.id.tv_comment, R.id.tv_share})
    public void onClick(View view) {

        switch (view.getId()) {
            //赞
            case R.id.tv_zan:

                // Until the post has loaded (or when it is gone) there is nothing to like.
                if (info == null) {
                    break;
                }
                // The like is sent only when the server's is_zan is "0" and no like has succeeded
                // on this screen; e.g. is_zan "0" and isGooded false sends "good", after which
                // isGooded is true and a second tap only shows the toast.
                if ((CommonUtil.isLogin(mContext))) {
                    if (!info.isGooded()) {
                        if ("0".equals(info.getIs_zan())) {
                            bbsOperation(null, null, null, "good");
                        } else {
                            ToastUtil.showShortToast(this, "已经赞过了");
                        }
                    } else {
                        ToastUtil.showShortToast(this, "已经赞过了");
                    }
                } else {
                    // A user who is not logged in is sent to the login screen, and nothing is
                    // liked.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            //评论
            case R.id.tv_comment:

                editSend.setHint("请输入评论内容");
                // Clearing replyComment switches the next send back to a top-level comment.
                replyComment = null;
                editSend.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSend, InputMethodManager.SHOW_FORCED);
                break;
            //分享
            case R.id.tv_share:

                // The sheet shares the loaded post's link.
                if (info == null) {
                    break;
                }
                ShareBottomSheet shareBottomSheet = new ShareBottomSheet();
                shareBottomSheet.show(getSupportFragmentManager(), "Dialog");
                break;
            //回复、评论
            case R.id.tv_send:

                String content = editSend.getText().toString();

                // When isNull rejects the text, a toast is shown and no request is made.
                if (isNull(content)) {
                    ToastUtil.showShortToast(mContext, "请输入评论内容");
                    return;
                }

                if (CommonUtil.isLogin(mContext)) {
                    if (replyComment == null) {
                        bbsOperation(content, null, null, "comment");
                    } else {
                        // A reply carries the "回复 nickname ：" prefix in its content and passes the
                        // target comment's id and client id as the reference.
                        bbsOperation("回复 " + replyComment.getOper_nick_name() + " ：" + content, replyComment.getId(), replyComment.getOper_client_id(), "reply");
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }


                break;
        }
    }

    /**
     * 帖子信息
     */
    private void bbsBlogInfo() {
        WorkersHomeYztNetwork workersHomeYztNetwork = new WorkersHomeYztNetwork(this);
        workersHomeYztNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // The post is replaced and redrawn before the comments are requested, so a comment
                // list is only loaded once a post load has succeeded.
                BlogInfoBean blogInfoBean = (BlogInfoBean) baseBean.getInfo();
                info = blogInfoBean.getBlog();
                setBlogInfo(info);

                bbsComment();

            }
        });
        workersHomeYztNetwork.bbsBlogInfo(id);
    }

    /**
     * 帖子相关
     *
     * @param info
     */
    private void setBlogInfo(BlogInfoBean.BlogInfo info) {
        // A null post leaves the views as they were.
        if (info != null) {
            //图像
            ivAdvert.setOval(true);
            try {
                String path = info.getClientInfo().getIcon();
                URL url = new URL(path);
                float density = mContext.getResources().getDisplayMetrics().density;
                // The avatar is decoded at 40 dp in pixels; at density 2.0 that is 80×80, at 3.0
                // it is 120×120.
                int size = (int) (40 * density);
                ImageTask imageTask = new ImageTask(ivAdvert, url, this, new ImageTask.Size(size, size)) {
                    @Override
                    public void beforeload() {
                        imageView.setImageResource(R.mipmap.icon_touxiang);
                    }

                    @Override
                    public void failed() {
                        // The default avatar is shown while loading, when loading fails, and when
                        // the icon path is not a valid URL.
                        imageView.setImageResource(R.mipmap.icon_touxiang);
                    }
                };
                imageWorker.loadImage(imageTask);

            } catch (MalformedURLException e) {
                ivAdvert.setImageResource(R.mipmap.icon_touxiang);
            }

            tvName.setText(info.getClientInfo().getNickname());
            tvTime.setText(TimeUtil.TransTime(info.getCreate_time(), "MM-dd HH:mm"));
            tvContent.setText(ExpressionUtil.getExpressionString(mContext, info.getContent(), 18));
            tvZan.setText(info.getGoodcount());
            tvComment.setText(info.getReplycount());

            //多图
            rvDetailPic.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            final ArrayList<String> pics = info.getBbsimg();
            final ItemForumRVAdapter adapter = new ItemForumRVAdapter(mContext, pics);
            rvDetailPic.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a picture opens the gallery on the whole picture list, starting at
                    // the tapped position.
                    Album.gallery(mContext)
                            .checkedList(pics)
                            .checkFunction(false)
                            .currentPosition(position)
                            .start();
                }
            });
        }
    }

    /**
     * 帖子操作
     *
     * @param content
     * @param ref_id
     * @param ref_client_id
     * @param act
     */
    private void bbsOperation(String content, String ref_id, final String ref_client_id, final String act) {
        WorkersHomeYztNetwork workersHomeYztNetwork = new WorkersHomeYztNetwork(this);
        workersHomeYztNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {

                // The action is read back from the task's params, so the handler reacts to the
                // action that was actually sent.
                String act = netTask.getParams().get("act");

                if (!"1".equals(baseBean.getErrorCode())) {
                    // A refusal shows the server's message and changes nothing.
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                } else if ("good".equals(act)) {//赞
                    // A like the server took updates the count and flag locally without reloading
                    // the post.
                    info.goodCountPlus();//赞数量+1
                    info.setGooded(true);//标记已经赞过了
                    tvZan.setText(info.getGoodcount());
                } else if ("comment".equals(act)) {//评论成功

                    // A comment or reply reloads the post, and through it the comment list, then
                    // empties the input and returns it to top-level comment mode.
                    bbsBlogInfo();
                    editSend.setText("");
                    editSend.setHint("请输入评论内容");
                    replyComment = null;
                } else if ("reply".equals(act)) {//回复成功

                    bbsBlogInfo();
                    editSend.setText("");
                    editSend.setHint("请输入评论内容");
                    replyComment = null;
                }

            }
        });
        // The post id is sent with every operation, alongside the action and any reference ids.
        workersHomeYztNetwork.bbsOperation(content, ref_id, ref_client_id, act, id);
    }

    /**
     * 评论列表
     */
    private void bbsComment() {
        WorkersHomeYztNetwork workersHomeYztNetwork = new WorkersHomeYztNetwork(this);
        workersHomeYztNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // A null comment list leaves the list empty; the header counts what was loaded,
                // e.g. 5 comments gives "评论(5条)" and none gives "评论(0条)".
                CommentBean commentBean = (CommentBean) baseBean.getInfo();
                ArrayList<Comment> comments = commentBean.getComment();

                commentDatas.clear();
                if (comments != null) {
                    commentDatas.addAll(comments);
                }

                tvCount.setText("评论(" + commentDatas.size() + "条)");
                commentAdapter.notifyDataSetChanged();
            }
        });
        workersHomeYztNetwork.bbsComment(id, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the framework first and then to the Umeng share API.
        super.onActivityResult(requestCode, resultCode, data);
        /**分享回执*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
