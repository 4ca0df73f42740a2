package com.raldeno.workershome.customview;

import android.view.View;

/**
 * A tap on a menu entry closes the menu, then calls onClickMenuItem with that entry.
 */
public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private BottomMenuFragment fragment;
    private MenuItem menuItem;

    public MenuItemOnClickListener(BottomMenuFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
