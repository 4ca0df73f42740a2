package com.sdsanmi.framework.net;

import android.content.Context;

import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.util.ToastUtil;

/**
 * Receives the outcome of a RaldenoNetTask on the main thread: onPreExecute before it is sent,
 * then onPostExecute, then either onSuccess for every parsed reply (after onSuccessErrorCode
 * when errorCode is not "1") or onFailed.
 */
public abstract class RaldenoTaskExecuteListener extends NetTaskExecuteListener {

    public Context mContext;

    public RaldenoTaskExecuteListener(Context context) {
        mContext = context;
    }

    @Override
    public void onPreExecute(NetWorker netWorker, NetTask netTask) {
        onPreExecute((RaldenoNetWorker) netWorker, (RaldenoNetTask) netTask);
    }

    @Override
    public void onPostExecute(NetWorker netWorker, NetTask netTask) {
        onPostExecute((RaldenoNetWorker) netWorker, (RaldenoNetTask) netTask);
    }

    public abstract void onPreExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask);

    public abstract void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask);

    public abstract void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean);

    public void onSuccessErrorCode(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
    }

    /**
     * baseBean is null when no reply came, else what could be read of it. failedType is one of
     * RaldenoNetWorker's FAILED_ values. Shows the reply's msg, or a network error.
     */
    public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
        if (baseBean != null && baseBean.getMsg() != null && baseBean.getMsg().length() > 0) {
            ToastUtil.showShortToast(mContext, baseBean.getMsg());
        } else {
            ToastUtil.showShortToast(mContext, "网络连接失败，请稍后重试");
        }
    }
}
