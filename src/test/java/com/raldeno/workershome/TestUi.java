package com.raldeno.workershome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: tap a view or a row of a list, type, read a text. */
public final class TestUi {

    /** Taps the view and lets the main looper run, which also lets ButterKnife take the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lets the main looper's clock move on to the next frame, so that what changed is laid out. */
    public static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view (childId, or the row itself when 0) of the list's row at the position, shown. */
    public static View row(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        layOut();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? row : row.findViewById(childId);
    }

    /** A finger's tap on the row's view, as a list's touch listeners (not the view's own click) see it. */
    public static void tap(RecyclerView list, int position, int childId) {
        View view = row(list, position, childId);
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, r);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the list's first 10 rows shown, its next page fails offline as its footer shows or is tapped; a tap on the
     * footer once online brings the page, and the list holds that many rows.
     */
    public static void retry(RecyclerView list, int rows) {
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        ShadowToast.reset();
        TestBackend.offline(() -> {
            click(row(list, 10, 0));
            TestBackend.waitFor(() -> ShadowToast.showedToast("网络连接失败，请稍后重试"));
        });
        click(row(list, 10, 0));
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
    }

    public static String title(Activity activity) {
        return text(activity.findViewById(R.id.tv_title));
    }

    /** Waits for the activity that this one starts, and brings it up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity activity) {
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a shown dialog holding the view (the last shown first, so not a waiting dialog over it) and gives the view. */
    public static View dialogView(int id) {
        TestBackend.waitFor(() -> inDialog(id) != null);
        return inDialog(id);
    }

    private static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i).findViewById(id);
        }
        return null;
    }

    private TestUi() {
    }
}
