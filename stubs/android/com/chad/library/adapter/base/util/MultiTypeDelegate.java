// Stand-in for MultiTypeDelegate of the BaseRecyclerViewAdapterHelper library (2.x API): maps items to view types and layouts.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T item);

    public final int getDefItemViewType(T item) {
        return getItemType(item);
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public void registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }
}
