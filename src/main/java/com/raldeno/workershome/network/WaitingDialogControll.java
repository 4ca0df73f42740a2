/*
 * Keeps at most one shared waiting dialog: showing while one is open does nothing, and dismissing
 * clears the reference so the next show creates a new dialog.
 */
package com.raldeno.workershome.network;

import android.content.Context;

public class WaitingDialogControll {
    private static WaitingDialog waitingDialog;

    public static void showWaitingDialog(Context context) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.show();
        }
    }

    public static void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

}
