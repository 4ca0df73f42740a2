// Stand-in for SwipeMenuItem of the recyclerview-swipe library (1.0 API): one menu button beside a row.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context context;
    private int backgroundColor = Color.TRANSPARENT;
    private String text;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView createView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // In this stub the text is always white, because the stub has no setTextColor, unlike the
        // library's SwipeMenuItem.
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(backgroundColor);
        view.setText(text);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }
}
