package com.raldeno.workershome.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager as tall as the view of its current page. Pages register their views with
 * setObjectForPosition; resetHeight tells which page is current. Without a registered view for
 * the current page it measures as a plain ViewPager.
 */
public class CustomHightViewPager extends ViewPager {
    private HashMap<Integer, View> views = new HashMap<>();
    private int current;

    public CustomHightViewPager(Context context) {
        super(context);
    }

    public CustomHightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        views.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
