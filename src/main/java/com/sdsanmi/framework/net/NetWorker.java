package com.sdsanmi.framework.net;

/**
 * Base of the request senders.
 */
public abstract class NetWorker {
}
