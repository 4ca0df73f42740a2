/*
 * Handles JPush broadcasts by switching on the intent's action. Most actions are only logged. A
 * received notification is passed on as an app-wide broadcast. A notification the logged-in user
 * taps opens a screen picked from the "msgtag" field of its JSON extra. That pick reads the
 * "userKey" and "client_id" preferences, can update a running MainActivity through
 * BaseActivityManager, and can add push tags through JPushUtils.
 */
package com.raldeno.workershome.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.chat.ChatMessageActivity;
import com.raldeno.workershome.myinfo.OrderDetailActivity;
import com.raldeno.workershome.rob_order.ReceiveRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.ReleaseRobOrderDetailActivity;
import com.raldeno.workershome.rob_order.RobDemandDetailActivity;
import com.raldeno.workershome.utils.JPushUtils;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushRecevicer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The log tag is the adapter library's SimpleClickListener.TAG constant, shared by
            // every log in this receiver.
            Log.d(SimpleClickListener.TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(SimpleClickListener.TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(SimpleClickListener.TAG, "[MyReceiver] 接收到推送下来的通知");
            /**
             * 通知的ID
             */
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(SimpleClickListener.TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // Signals in-app listeners that a notification came in; the broadcast carries only its
            // action, with none of the notification's extras.
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(SimpleClickListener.TAG, "[MyReceiver] 用户点击打开了通知");


            // A non-empty "userKey" counts as logged in; otherwise a tap on the notification only
            // produces the log line above.
            String userKey = SharedPreferencesUtil.get(context, "userKey");
            //用户已登录
            if (!TextUtils.isEmpty(userKey)) {
                //打开自定义的Activity
                String jString = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // A missing or unreadable payload is read as an empty one.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (jString != null) {
                        jsonObject = new JSONObject(jString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i;
                // optString returns "" for a missing key, so an empty or unreadable payload lands
                // in the default branch and opens ChatMessageActivity.
                String msgtag = jsonObject.optString("msgtag");
                switch (msgtag) {
                    case "order"://订单消息
                        String shop_id = jsonObject.optString("shop_id");
                        String type = jsonObject.optString("type");
                        //抢单订单
                        if ("2".equals(type)) {
                            // The user counts as the shop when the stored "client_id" equals the
                            // payload's "shop_id". Example: client_id "15" with shop_id "15" opens
                            // ReceiveRobOrderDetailActivity, while shop_id "16" opens
                            // ReleaseRobOrderDetailActivity.
                            String s = SharedPreferencesUtil.get(context, "client_id");
                            if (s.equals(shop_id) ){
                                i = new Intent(context, ReceiveRobOrderDetailActivity.class);
                            }else {
                                i = new Intent(context, ReleaseRobOrderDetailActivity.class);
                            }
                            // isDemand false marks this as an order rather than a demand for the
                            // rob-order detail screens.
                            i.putExtra("isDemand", false);
                        }else {//普通订单
                            // Ordinary orders always open OrderDetailActivity, and isShop carries
                            // the same client_id match.
                            i = new Intent(context, OrderDetailActivity.class);
                            String s = SharedPreferencesUtil.get(context, "client_id");
                            if (s.equals(shop_id) ){
                                i.putExtra("isShop",true);
                            }else {
                                i.putExtra("isShop",false);
                            }
                        }
                        // Both order kinds get the payload's "order_id" as orderId.
                        i.putExtra("orderId", jsonObject.optString("order_id"));
                        break;
                    case "shop" ://店铺消息
                        i = new Intent(context, MainActivity.class);
                        // A running MainActivity is told through setAct and a fresh launch through
                        // the "act" extra, so both paths end up with "toShop".
                        Activity activityByClass = BaseActivityManager.getActivityByClass(MainActivity.class);
                        if (activityByClass!= null ){
                            MainActivity activity= (MainActivity) activityByClass;
                            activity.setAct("toShop");
                        }
                        i.putExtra("act","toShop");
                        String msgstatus = jsonObject.optString("msgstatus");
                        //msgstatus为2时添加shop标签
                        if ("2".equals(msgstatus)) {
                            Set<String> set = new HashSet<>();
                            set.add("shop");
                            // Only msgstatus "2" adds the "shop" tag; other statuses just open the
                            // screen.
                            JPushUtils.getInstence().addTag(context, set);
                        }
                        break;
                    case "agent":
                        //代办消息
                        i = new Intent(context, MainActivity.class);
                        // Same two-way hand-off as the shop case, here with "toAgent".
                        Activity activityByClass1 = BaseActivityManager.getActivityByClass(MainActivity.class);
                        if (activityByClass1!= null ){
                            MainActivity activity= (MainActivity) activityByClass1;
                            activity.setAct("toAgent");
                        }
                        i.putExtra("act","toAgent");
                        String msgstatus1 = jsonObject.optString("msgstatus");
                        //msgstatus为1时添加agent标签
                        if ("1".equals(msgstatus1)) {
                            Set<String> set = new HashSet<>();
                            set.add("agent");
                            JPushUtils.getInstence().addTag(context, set);
                        }
                        break;
                    case "demand":
                        String demand_id = jsonObject.optString("demand_id");
                        String category = jsonObject.optString("category");
                        // Category "6" opens the demand screen with isDemand true, "7" the release
                        // screen and "8" the receive screen; for example category "8" with
                        // demand_id "42" opens ReceiveRobOrderDetailActivity with orderId "42" and
                        // isShop true.
                        switch (category) {
                            case "6":
                                i = new Intent(context, RobDemandDetailActivity.class);
                                i.putExtra("orderId", demand_id);
                                i.putExtra("isShop", true);
                                i.putExtra("isDemand", true);
                                break;
                            case "7":
                                i = new Intent(context, ReleaseRobOrderDetailActivity.class);
                                i.putExtra("orderId", demand_id);
                                i.putExtra("isShop", false);
                                break;
                            case "8":
                                i = new Intent(context, ReceiveRobOrderDetailActivity.class);
                                i.putExtra("orderId", demand_id);
                                i.putExtra("isShop", true);
                                break;
                            // Any other category, including a missing one (""), is handled like
                            // "7".
                            default:
                                i = new Intent(context, ReleaseRobOrderDetailActivity.class);
                                i.putExtra("orderId", demand_id);
                                i.putExtra("isShop", false);
                                break;
                        }
                        break;
                    default:
                        i = new Intent(context, ChatMessageActivity.class);
                        break;
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance
                // of the target.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(SimpleClickListener.TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Reads false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(SimpleClickListener.TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(SimpleClickListener.TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //发送收到消息的广播
    private void processCustomMessage(Context context, Bundle bundle) {
        // Only receivers registered for this exact action string get the signal.
        Intent intent = new Intent("com.raldeno.workershome.msgRecevicer");
        context.sendBroadcast(intent);
    }
}
