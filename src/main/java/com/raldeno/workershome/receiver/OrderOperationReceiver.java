/*
 * Calls orderOperationResult for every broadcast it receives, without reading the intent;
 * subclasses supply what happens after an order operation.
 */
package com.raldeno.workershome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 我的订单广播
 */

public abstract class OrderOperationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
            orderOperationResult();
    }

    public abstract void orderOperationResult();
}
