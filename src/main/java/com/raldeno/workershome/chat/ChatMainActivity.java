/*
 * The messages list is shared by the adapter, the send button and the SDK listener. Each of them
 * appends to it and then calls showMessages, which redraws the list and scrolls to the newest row.
 * History comes from the SDK conversation for userId, filtered to text bodies, and it is marked
 * read both on load and on each arrival. The listener is registered in setListener and removed in
 * onDestroy. My own name and picture are read from stored preferences, using the shop keys when
 * isShop is set.
 */
package com.raldeno.workershome.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one text chat with the user whose chat id is the userId extra, titled with the name extra.
 * isShop says the current user speaks as their shop, so their own rows carry the shop name. Each
 * sent message carries both parties' nicknames and pictures for the conversation list.
 */
public class ChatMainActivity extends BaseActivity {
    private RecyclerView rvChat;
    private EditText etChat;
    private View btnSend;

    /**
     * This is the peer's chat id. It names the conversation, it is the send target, and it decides
     * which rows are the peer's. It must be supplied, since the listener and the adapter both call
     * equals on it.
     */
    private String userId;
    private String name;
    private boolean isShop;
    /**
     * myName and myIcon are read once in findView. For example, with isShop true they come from
     * esShopName and esShopIcon; otherwise they come from esNickName and esIcon.
     */
    private String myName;
    private String myIcon;
    /**
     * These describe the peer and are attached to every sent message under the "To" keys, which
     * ChatMessageActivity.peer reads back from my own messages.
     */
    private String nicknameTo;
    private String avatarURLPathTo;

    private EMConversation conversation;
    /**
     * Only text messages are ever added to this list, and convert relies on that when it casts
     * each body to EMTextMessageBody.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;

    /**
     * The SDK reports on its own thread; only the peer's text messages belong to this screen.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> list) {
            // The list and adapter are also used by the UI, so all changes to them are made on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (EMMessage message : list) {
                        // Messages from any sender other than userId are skipped, so a message
                        // from a third user never shows on this screen.
                        if (userId.equals(message.getFrom()) && message.getBody() instanceof EMTextMessageBody) {
                            messages.add(message);
                        }
                    }
                    // Marking messages read on arrival keeps the unread count in
                    // ChatMessageActivity at zero for messages seen while this screen is open.
                    conversation.markAllMessagesAsRead();
                    showMessages();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate, so the layout already exists when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_chat_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        // isShop defaults to false, so callers that omit it chat under the personal nickname and
        // picture.
        isShop = getIntent().getBooleanExtra("isShop", false);
        nicknameTo = getIntent().getStringExtra("nicknameTo");
        avatarURLPathTo = getIntent().getStringExtra("avatarURLPathTo");
    }

    @Override
    protected void findView() {
        getCommonTitle().setText(name);
        myName = SharedPreferencesUtil.get(mContext, isShop ? "esShopName" : "esNickName");
        myIcon = SharedPreferencesUtil.get(mContext, isShop ? "esShopIcon" : "esIcon");
        rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        etChat = (EditText) findViewById(R.id.et_chat);
        btnSend = findViewById(R.id.btn_send);

        adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message, messages) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                // Mine on the right, the peer's on the left.
                boolean mine = !userId.equals(item.getFrom());
                ((LinearLayout) helper.itemView).setGravity(mine ? Gravity.END : Gravity.START);
                // The peer's rows show the title name, not any nickname carried inside the
                // message.
                helper.setText(R.id.tv_chat_name, mine ? myName : name);
                // The cast holds because every path that fills messages admits text bodies only.
                helper.setText(R.id.tv_chat_text, ((EMTextMessageBody) item.getBody()).getMessage());
            }
        };
        rvChat.setLayoutManager(new LinearLayoutManager(mContext));
        rvChat.setAdapter(adapter);

        // The final true creates the conversation when none exists yet, so a first chat starts
        // with an empty history instead of null.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        // Non-text messages are left out of the list, though they stay in the conversation.
        for (EMMessage message : conversation.getAllMessages()) {
            if (message.getBody() instanceof EMTextMessageBody) {
                messages.add(message);
            }
        }
        conversation.markAllMessagesAsRead();
        showMessages();
    }

    @Override
    protected void setListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is trimmed before the isNull check, so " hi " is sent as "hi".
                String content = etChat.getText().toString().trim();
                if (isNull(content)) {
                    return;
                }
                // These four attributes let ChatMessageActivity.peer find names and pictures. It
                // reads nickname and avatarURLPath from the peer's messages, and the same keys
                // with "To" added from mine.
                EMMessage message = EMMessage.createTxtSendMessage(content, userId);
                message.setAttribute("nickname", myName);
                message.setAttribute("avatarURLPath", myIcon);
                message.setAttribute("nicknameTo", nicknameTo);
                message.setAttribute("avatarURLPathTo", avatarURLPathTo);
                EMClient.getInstance().chatManager().sendMessage(message);
                // The sent message is appended at once, before any delivery result, so its row
                // appears immediately.
                messages.add(message);
                etChat.setText("");
                showMessages();
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void showMessages() {
        // The whole list is redrawn. Scrolling is skipped on an empty list, where size() - 1 would
        // be -1.
        adapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            rvChat.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops SDK callbacks from reaching the adapter of a destroyed
        // screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }
}
