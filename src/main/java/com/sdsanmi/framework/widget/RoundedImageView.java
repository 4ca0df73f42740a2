/*
 * setOval stores the mode and invalidates the view. Each onDraw then either draws plainly, or
 * rebuilds the reused path as an oval over the view's current width and height and clips to it.
 */
package com.sdsanmi.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its content clipped to an oval when setOval(true).
 */
public class RoundedImageView extends ImageView {

    private boolean oval;
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oval) {
            path.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            path.addOval(bounds, Path.Direction.CW);
            // save and restore confine the clip to the image's own drawing, leaving the canvas as
            // it was for whatever draws after.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
