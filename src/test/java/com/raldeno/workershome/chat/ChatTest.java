/*
 * Robolectric tests of the contact and chat screens, run against the test backend and the chat SDK
 * client. They cover the contact phone list and calling, sending and receiving in the
 * online-service chat, and the conversation list's unread badge and how it opens a chat. They also
 * cover the forced re-login when the account is logged in on another device. Each test first logs
 * a user in through TestUser, and waits for asynchronous loads with TestBackend.waitFor. A screen
 * that starts the chat is followed through open, which reads the shadow's next started intent.
 */
package com.raldeno.workershome.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.TestBackend;
import com.raldeno.workershome.TestUser;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.myinfo.ContactActivity;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.raldeno.workershome.TestUi.click;
import static com.raldeno.workershome.TestUi.row;
import static com.raldeno.workershome.TestUi.text;
import static com.raldeno.workershome.TestUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void theContactScreenListsThePlatformsNumbersAndCallsOne() {
        TestUser.loggedIn();
        // Granting CALL_PHONE beforehand lets the call icon's tap start the call intent that is
        // read back below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        // The contact data loads asynchronously; the name view being filled in marks the load as
        // finished before the phone list is read.
        TestBackend.waitFor(() -> "在线客服".equals(text(contact.findViewById(R.id.tv_name))));
        RecyclerView phones = (RecyclerView) contact.findViewById(R.id.rv_phone);
        assertEquals(2, phones.getAdapter().getItemCount());
        assertEquals("商家入驻", text(row(phones, 1, R.id.tv_item_name)));
        assertEquals("4000000000", text(row(phones, 0, R.id.tv_item_phone)));

        click(row(phones, 0, R.id.iv_item_call));
        // The intent is taken from the contact activity's shadow; its tel: data must carry row 0's
        // number, so the tapped row's phone is the one dialled.
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void theOnlineServiceChatShowsWhatIsSentAndAnswered() {
        TestUser.loggedIn();
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        TestBackend.waitFor(() -> "在线客服".equals(text(contact.findViewById(R.id.tv_name))));
        click(contact.findViewById(R.id.iv_chat));
        ChatMainActivity chat = open(contact);
        assertEquals("在线客服", text(chat.findViewById(R.id.tv_title)));

        type(chat.findViewById(R.id.et_chat), "师傅几点能到");
        click(chat.findViewById(R.id.btn_send));
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_chat);
        assertEquals("师傅几点能到", text(row(messages, 0, R.id.tv_chat_text)));
        // After sending, the input box must be empty, and the text must be both in row 0 and in
        // the SDK conversation with the "kefu" peer as its last message.
        assertEquals("", text(chat.findViewById(R.id.et_chat)));
        assertEquals("师傅几点能到", body(EMClient.getInstance().chatManager().getConversation("kefu", null, false).getLastMessage()));

        // The reply is injected through the SDK and reaches the screen asynchronously, hence the
        // wait for a second row.
        EMClient.getInstance().chatManager().receiveTextMessage("kefu", "下午两点");
        TestBackend.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("下午两点", text(row(messages, 1, R.id.tv_chat_text)));
        assertEquals("在线客服", text(row(messages, 1, R.id.tv_chat_name)));

        // my message carries the peer's name, under which the conversation is listed
        ChatMessageActivity list = Robolectric.setupActivity(ChatMessageActivity.class);
        assertEquals("在线客服", text(row((RecyclerView) list.findViewById(R.id.rv_chat_message), 0, R.id.tv_conversation_name)));
    }

    @Test
    public void theConversationListShowsAnUnreadMessageUnderItsSendersNameAndOpensItsChat() {
        TestUser.loggedIn();
        // The sender's chat id is the MD5 of "1"; the list must show the message's nickname
        // attribute rather than this id.
        String shop = Md5Util.getMd5("1");
        EMClient.getInstance().chatManager().receiveTextMessage(shop, "您的订单已确认").setAttribute("nickname", "王师傅家政");
        ActivityController<ChatMessageActivity> controller = Robolectric.buildActivity(ChatMessageActivity.class).setup();
        ChatMessageActivity list = controller.get();
        RecyclerView conversations = (RecyclerView) list.findViewById(R.id.rv_chat_message);
        assertEquals("王师傅家政", text(row(conversations, 0, R.id.tv_conversation_name)));
        assertEquals("您的订单已确认", text(row(conversations, 0, R.id.tv_conversation_last)));
        // A single received, unread message gives the badge the text 1.
        assertEquals("1", text(row(conversations, 0, R.id.tv_conversation_unread)));

        click(row(conversations, 0, 0));
        ChatMainActivity chat = open(list);
        assertEquals("王师傅家政", text(chat.findViewById(R.id.tv_title)));
        assertEquals("您的订单已确认", text(row((RecyclerView) chat.findViewById(R.id.rv_chat), 0, R.id.tv_chat_text)));
        // With the chat opened, pausing and resuming the list must leave the unread badge no
        // longer shown.
        controller.pause().resume();
        assertFalse(row(conversations, 0, R.id.tv_conversation_unread).isShown());
    }

    @Test
    public void loggedInElsewhereAwayFromTheMainScreenTheUserLogsInAgainOverIt() {
        // no main screen is in the back stack: those that other tests left behind are dropped
        for (Activity main; (main = BaseActivityManager.getActivityByClass(MainActivity.class)) != null; ) {
            // The loop asks for a MainActivity again after each removal, so it ends only when none
            // is left.
            BaseActivityManager.remove(main);
        }
        TestUser.loggedIn();
        Robolectric.setupActivity(ChatMessageActivity.class);
        // The dialog showing before the login is kept so the wait can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        // the chat login listens for the connection on the SDK's thread just after it says it is logged in
        TestBackend.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() != before) return true;
            // Each poll that finds no new dialog disconnects again with the other-device error,
            // since the first disconnect can come before the SDK-thread listener is registered.
            EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
            return false;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录！", text(dialog.findViewById(R.id.tv_content)));
        // Confirming the dialog must start two screens, which TestBackend.started hands back
        // newest first.
        click(dialog.findViewById(R.id.btn_ok));
        // the last started first
        assertEquals(LoginActivity.class.getName(), TestBackend.started().getComponent().getClassName());
        // MainActivity was started before LoginActivity, so the login screen lands on top of a
        // fresh main screen.
        assertEquals(MainActivity.class.getName(), TestBackend.started().getComponent().getClassName());
    }

    /** The chat screen that the screen started. */
    private static ChatMainActivity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), intent.getComponent().getClassName());
        // The chat screen is built from the captured intent, so the extras the caller put in reach
        // it as in a real start.
        return Robolectric.buildActivity(ChatMainActivity.class, intent).setup().get();
    }

    private static String body(EMMessage message) {
        // Only text bodies are expected here; any other body type fails this cast.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }
}
