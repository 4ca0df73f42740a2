/*
 * Turns any broadcast it receives into a call to MsgResult, ignoring the intent's action and
 * extras, so subclasses decide the reaction.
 */
package com.raldeno.workershome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息系统广播
 */

public abstract class MsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MsgResult();
    }

    public abstract void MsgResult();
}
