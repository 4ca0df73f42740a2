/*
 * Reduces each received broadcast to a payResult call, ignoring the intent's contents; subclasses
 * define how a payment result is handled.
 */
package com.raldeno.workershome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付广播
 */

public abstract class PayReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
            payResult();
    }

    public abstract void payResult();
}
