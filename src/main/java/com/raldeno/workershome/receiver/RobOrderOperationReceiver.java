/*
 * Calls orderOperationResult on each broadcast it receives, regardless of action or extras;
 * subclasses decide how to react to a rob-order operation.
 */
package com.raldeno.workershome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 抢单操作广播
 */

public abstract class RobOrderOperationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        orderOperationResult();
    }

    public abstract void orderOperationResult();
}
