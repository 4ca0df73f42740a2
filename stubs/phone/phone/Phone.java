// The phone around the app under Robolectric: the launcher's start, the permission prompt answered as a user
// would (the location permission allowed, or refused where a test says so), the main looper and its clock running,
// and each activity the app starts brought up in turn.
// Used by the start command (Start) and by the tests.
package phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    /** What a user allows at the permission prompt (the location, as locationAnswer says). */
    private static final List<String> ALLOWED = Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION);

    /** How the user answers the location prompt: allows it, refuses it, or refuses it and asks not to be asked again. */
    public enum Answer { ALLOW, REFUSE, REFUSE_FOR_GOOD }

    /** The answer to the next location prompts; ALLOW unless a test says otherwise. */
    public static Answer locationAnswer = Answer.ALLOW;

    private static ActivityController<? extends Activity> front;
    private static final List<ActivityController<? extends Activity>> behind = new ArrayList<>();
    private static ShadowActivity.PermissionsRequest answered;

    /** Starts the app as the launcher does (its MAIN/LAUNCHER activity) and runs it until it rests. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(app).clearNextStartedActivities();
        front = null;
        behind.clear();
        follow(intent);
        return settle();
    }

    /**
     * Runs the main looper, 100 ms of its clock a round, and brings up each activity started meanwhile, until
     * for 3 s of its clock and half a second of real time nothing is started, no request or picture load is
     * under way on the app's "net" and "image" threads and nothing reaches the looper from them; 30 s at most.
     * Returns the activity in front.
     */
    public static Activity settle() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        int quietRounds = 0;
        while ((quietRounds < 30 || System.currentTimeMillis() - quietSince < 500) && System.currentTimeMillis() < end) {
            boolean busy = !main.isIdle() || working();
            main.idleFor(Duration.ofMillis(100));
            busy |= answerPrompt();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                follow(next);
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
                quietRounds = 0;
            } else {
                quietRounds++;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return front.get();
    }

    /** The texts of the views shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the view on the activity's screen that shows the text (the first in layout order), then lets the looper run. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing on the screen shows " + text);
        }
        // the finger lands on the nearest view under it that takes taps
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers a permission request of the activity in front: the allowed permissions granted (as locationAnswer says), others denied. */
    private static boolean answerPrompt() {
        ShadowActivity.PermissionsRequest request = shadowOf(front.get()).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (ALLOWED.contains(permission) && locationAnswer == Answer.ALLOW) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
                // after a refusal the system offers the rationale, unless asked not to ask again
                if (ALLOWED.contains(permission)) {
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                            .setShouldShowRequestPermissionRationale(permission, locationAnswer == Answer.REFUSE);
                }
            }
        }
        front.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ((thread.getName().equals("net") || thread.getName().equals("image")) && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void follow(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (front != null) {
            front.pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        if (front != null) {
            front.stop();
            behind.add(front);
        }
        front = next;
        for (Iterator<ActivityController<? extends Activity>> i = behind.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> c = i.next();
            if (c.get().isFinishing()) {
                c.destroy();
                i.remove();
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private Phone() {
    }
}
