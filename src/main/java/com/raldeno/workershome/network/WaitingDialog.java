package com.raldeno.workershome.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request runs. It shows nothing unless its context is an
 * activity that is still running.
 */
public class WaitingDialog {

    private ProgressDialog dialog;

    public WaitingDialog(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Also safe after the activity's window is gone.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already removed with its activity
            }
        }
    }
}
