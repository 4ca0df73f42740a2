package com.raldeno.workershome.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat conversations (peer id, last text, unread count); a tap opens ChatMainActivity with the
 * peer. Refilled in onResume, so counts read in the chat screen are gone on return.
 */
public class ChatMessageActivity extends BaseActivity {
    private RecyclerView rvChatMessage;
    private List<EMConversation> conversations = new ArrayList<>();
    private BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        getCommonTitle().setText("聊天消息");
        rvChatMessage = (RecyclerView) findViewById(R.id.rv_chat_message);
        adapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.item_chat_conversation, conversations) {
            @Override
            protected void convert(BaseViewHolder helper, EMConversation item) {
                EMMessage last = item.getLastMessage();
                int unread = item.getUnreadMsgCount();
                helper.setText(R.id.tv_conversation_name, item.conversationId());
                helper.setText(R.id.tv_conversation_last, last.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
                helper.setText(R.id.tv_conversation_unread, String.valueOf(unread));
                helper.setVisible(R.id.tv_conversation_unread, unread > 0);
            }
        };
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无消息");
        adapter.setEmptyView(emptyView);
        rvChatMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvChatMessage.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the chat id is known here; it stands for the name too.
                String id = conversations.get(position).conversationId();
                Intent intent = new Intent(mContext, ChatMainActivity.class);
                intent.putExtra("userId", id);
                intent.putExtra("name", id);
                intent.putExtra("nicknameTo", id);
                intent.putExtra("userIdTo", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Conversations opened but never written in are left out.
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
