/*
 * Handles the server's version reply for SettingActivity by comparing the offered version code
 * with the installed one. A newer version marks the version row with a new-version icon. If the
 * user started the check, it also opens a dialog whose buttons use DownloadClickListener and
 * CancelClickListener. Otherwise the row gets the normal icon, and a user-started check shows an
 * up-to-date toast. Error replies show the server message.
 */
package com.raldeno.workershome.myinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.VersionInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.BaseUtil;
import com.sdsanmi.framework.util.ToastUtil;

class VersionCheckListener extends DemoNetTaskExecuteListener {
    final SettingActivity activity;
    /**
     * True when the user tapped the version row; false for the silent check on load, which only
     * changes the icon.
     */
    final boolean download;

    VersionCheckListener(SettingActivity activity, Context mContext, boolean download) {
        super(mContext);
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
        if ("1".equals(baseBean.getErrorCode())) {
            try {
                VersionInfoBean result = (VersionInfoBean) baseBean.getInfo();
                // A missing version, or one no higher than the installed code, falls to the else
                // branch and is treated as already up to date.
                if (result != null && result.getVersion() != null && result.getVersion().getVersion_code() > BaseUtil.getAppVersionCode(this.mContext)) {
                    // For example, server code 12 against installed 11 lands here, while 11
                    // against 11 takes the else branch.
                    Drawable drawable_new = activity.getResources().getDrawable(R.mipmap.icon_xinxiaoxi);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // without setBounds the icon would not appear.
                    drawable_new.setBounds(0, 0, drawable_new.getMinimumWidth(), drawable_new.getMinimumHeight());
                    activity.tvSettingVersion.setCompoundDrawables(drawable_new, null, null, null);
                    if (download) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_download, null);
                        // The dialog is created before the builder gets the view, so
                        // dialog.setView is what puts the layout into this dialog.
                        AlertDialog dialog = builder.create();
                        builder.setView(view);
                        dialog.setView(view);

                        // Both buttons get the same dialog so either can dismiss it; only confirm
                        // gets result, for its download address.
                        view.findViewById(R.id.btn_ok).setOnClickListener(new DownloadClickListener(this, result, dialog));
                        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this, dialog));
                        dialog.show();
                    }
                } else {
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_banbenjiance);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity.tvSettingVersion.setCompoundDrawables(drawable, null, null, null);
                    if (download) {
                        ToastUtil.showShortToast(mContext, "您当前已是最新版本，无需更新！");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShortToast(mContext, baseBean.getMsg());
        }
    }
}
