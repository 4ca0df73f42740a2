/*
 * Starts downloading a newer app version when the update dialog's confirm button is tapped, then
 * closes the dialog; VersionCheckListener builds it with the fetched version info and that dialog.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.raldeno.workershome.bean.VersionInfoBean;
import com.raldeno.workershome.service.DownLoadService;

class DownloadClickListener implements View.OnClickListener {
    final VersionCheckListener listener;

    private final VersionInfoBean info;
    private final AlertDialog dialog;

    DownloadClickListener(VersionCheckListener listener, VersionInfoBean info, AlertDialog dialog) {
        this.listener = listener;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listener.mContext, DownLoadService.class);
        // The service gets the new version's address under the key "url".
        intent.putExtra("url", info.getVersion().getUrl());
        listener.mContext.startService(intent);
        dialog.dismiss();
    }
}
