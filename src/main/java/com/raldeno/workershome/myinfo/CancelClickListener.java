/*
 * Closes the update dialog without starting a download; VersionCheckListener attaches it to the
 * dialog's cancel button.
 */
package com.raldeno.workershome.myinfo;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VersionCheckListener listener;
    private final AlertDialog dialog;

    CancelClickListener(VersionCheckListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
