package com.sdsanmi.framework;

/**
 * Base of the list adapters.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
}
