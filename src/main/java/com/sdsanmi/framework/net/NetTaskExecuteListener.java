package com.sdsanmi.framework.net;

/**
 * The calls a NetWorker makes around a request, on the main thread.
 */
public abstract class NetTaskExecuteListener {

    public abstract void onPreExecute(NetWorker netWorker, NetTask netTask);

    public abstract void onPostExecute(NetWorker netWorker, NetTask netTask);
}
