/*
 * The conversations list is filled from the SDK in onResume and only read by the adapter and the
 * click handler, so list positions match the rows shown. Names and pictures come from message
 * attributes through peer, which scans from the end of each message list. It falls back to the
 * conversation id for the name and to an empty string for the picture. A tap passes id, name and
 * picture as the extras ChatMainActivity reads, so the chat there carries the same name as the
 * row.
 */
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
 * The chat conversations (peer name, last text, unread count); a tap opens ChatMainActivity with the
 * peer. Refilled in onResume, so counts read in the chat screen are gone on return.
 */
public class ChatMessageActivity extends BaseActivity {
    private RecyclerView rvChatMessage;
    /**
     * This is the list the adapter holds, and item clicks index into it directly, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    private BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_message);
        super.onCreate(savedInstanceState);
    }

    /**
     * No extras are read, because the screen lists every conversation.
     */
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
                // last is never null here, because onResume only admits conversations that have a
                // last message.
                EMMessage last = item.getLastMessage();
                int unread = item.getUnreadMsgCount();
                // When no message carries a nickname, the name falls back to the conversation id,
                // which is the peer's chat id.
                helper.setText(R.id.tv_conversation_name, peer(item, "nickname", item.conversationId()));
                // A non-text last message shows as an empty line.
                helper.setText(R.id.tv_conversation_last, last.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
                helper.setText(R.id.tv_conversation_unread, String.valueOf(unread));
                // With zero unread messages the badge is hidden instead of showing 0.
                helper.setVisible(R.id.tv_conversation_unread, unread > 0);
            }
        };
        // The adapter shows this view when conversations is empty, for example before any chat or
        // when no conversation has a last message.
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
                EMConversation conversation = conversations.get(position);
                String id = conversation.conversationId();
                // The same name goes to both name and nicknameTo, so the chat title and the
                // attribute on sent messages agree.
                String name = peer(conversation, "nickname", id);
                Intent intent = new Intent(mContext, ChatMainActivity.class);
                intent.putExtra("userId", id);
                intent.putExtra("name", name);
                // This is an empty string, not null, when no message carries a picture.
                intent.putExtra("avatarURLPathTo", peer(conversation, "avatarURLPath", ""));
                intent.putExtra("nicknameTo", name);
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
        // getAllConversations returns a map, and its values come in the map's own order; nothing
        // here sorts them by time.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // The adapter shares this list and cannot see changes made in place, so it must be told to
        // redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * The other party's attribute as the newest message that carries it has it: the peer's own
     * messages carry it under its name, mine carry it with "To" added. orElse where none does.
     */
    private static String peer(EMConversation conversation, String attribute, String orElse) {
        // The search walks from the end of the list back, so the last carrier wins. For example,
        // if my last message has nicknameTo "A" and an earlier peer message has nickname "B", the
        // result is "A".
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);
            // A message counts as the peer's when its sender equals the conversation id, which in
            // a one-to-one chat is the peer's id.
            boolean fromPeer = conversation.conversationId().equals(message.getFrom());
            // The null default lets a message without the attribute be skipped instead of ending
            // the search.
            String value = message.getStringAttribute(fromPeer ? attribute : attribute + "To", null);
            if (value != null) {
                return value;
            }
        }
        return orElse;
    }
}
