/*
 * Connects network task events to the UI and to the login session: tasks marked isShow open the
 * shared waiting dialog before running and close it afterwards, and a server reply signalling an
 * expired login wipes local user data and logs out of chat.
 */
package com.raldeno.workershome.network;

import android.content.Context;

import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.net.RaldenoTaskExecuteListener;

/**
 * 网络访问监听示例类
 */
public abstract class DemoNetTaskExecuteListener extends RaldenoTaskExecuteListener {

    public DemoNetTaskExecuteListener(Context context) {
        super(context);
    }

    @Override
    public void onPreExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
        // Show and dismiss test the same isShow flag, so a task that opened the dialog is the one
        // that closes it.
        if (netTask.isShow()) WaitingDialogControll.showWaitingDialog(mContext);
    }

    @Override
    public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
        if (netTask.isShow()) WaitingDialogControll.dismissWaitingDialog();
    }

    @Override
    public void onSuccessErrorCode(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
        // 登录凭证过期
        if (baseBean.getErrorCode().equals("-1") && (baseBean.getMsg().equals("校验错误") || baseBean.getMsg().equals("needlogin"))) {
            CommonUtil.cearUserInfo(mContext);
            ChatUtils.logout();
        }
    }

}
