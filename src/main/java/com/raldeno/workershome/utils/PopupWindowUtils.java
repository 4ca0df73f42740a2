/*
 * Builds, without showing it, a PopupWindow that wraps its content and lists the given adapter's
 * items in a vertical RecyclerView; the caller must show it.
 */
package com.raldeno.workershome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;

public class PopupWindowUtils {

    private Context mContext;

    public PopupWindowUtils(Context mContext) {
        this.mContext = mContext;
    }

    public PopupWindow creatRecycleviewPop(BaseQuickAdapter adapter) {
        View contextView = LayoutInflater.from(mContext).inflate(R.layout.layout_ry_popu, null);
        RecyclerView popuRv = (RecyclerView) contextView.findViewById(R.id.rv_popu);
        // The focusable argument true given here is overridden below by setFocusable(false), so
        // the popup does not take focus.
        final PopupWindow popupWindow = new PopupWindow(contextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popuRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        popuRv.setAdapter(adapter);
        // Fixed size tells the RecyclerView that adapter changes do not resize it; the list starts
        // scrolled to its first item.
        popuRv.setHasFixedSize(true);
        popuRv.smoothScrollToPosition(0);
        //设置各个参数
        //不获取焦点
        popupWindow.setFocusable(false);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //可触摸
        popupWindow.setTouchable(true);
        // 必须要有背景，否则点击外边无法消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        return popupWindow;
    }
}
