/*
 * Posts a reply to the comment attached to the blog passed in through the intent. The entered text
 * is prefixed with the replied-to user's nickname. It is sent as a "reply" operation with that
 * comment's id, its author's client id and the blog id, and the screen closes when the request
 * succeeds. Users who are not logged in are sent to the login screen instead.
 */
package com.raldeno.workershome.forum;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.bean.Comment;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

public class ReplyActivity extends BaseActivity {
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    @BindView(R.id.et_reply_commit)
    Button etReplyCommit;
    private BlogBean.Blog blog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("回复");
    }

    @Override
    protected void getExras() {
        // The caller must supply a serialized blog under the key "blog"; onClick and bbsOperation
        // both dereference it.
        blog = (BlogBean.Blog) getIntent().getSerializableExtra("blog");
    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.et_reply_commit)
    public void onClick() {
        String content = etReplyContent.getText().toString();
        if (isNull(content)) {
            ToastUtil.showShortToast(mContext, "请输入回复内容");
        } else {
            if (CommonUtil.isLogin(mContext)) {
                // The blog's about comment must be non-null. For nickname A and content hi, the
                // text sent is the reply prefix, then A, a full-width colon and hi.
                Comment replyComment = blog.getAbout_comment();
                String replyText = "回复 " + replyComment.getOper_nick_name() + " ：" + content;
                bbsOperation(replyText, replyComment.getId(), replyComment.getOper_client_id(), "reply");
            } else {
                // This activity is not finished here, so the typed text stays in the field and the
                // user can press commit again after logging in.
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    private void bbsOperation(String content, String ref_id, String ref_client_id, String act) {
        WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(this);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                finish();
            }
        });
        network.bbsOperation(content, ref_id, ref_client_id, act, blog.getId());
    }
}
