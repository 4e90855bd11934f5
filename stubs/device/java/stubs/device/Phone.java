/*
 * Part of the device stand-in (see Device): the phone itself, under Robolectric. It starts the
 * manifest's launcher activity, starts the activities the app asks for and ends those it
 * finishes, lets time pass while the app's requests and page loads run, answers permission
 * prompts as a person tapping "allow", and lets a person look at and touch the screen. The
 * command loop (DeviceSession) and the app's tests both drive the app through it. It plays the
 * host only: it never calls the app's methods to do a job.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

public class Phone {
    /** How much time passes with nothing new before the screen counts as settled. */
    private static final int QUIET_STEPS = 20;
    private static final Duration STEP = Duration.ofMillis(100);

    private static boolean pictureWorker;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final List<Intent> otherApps = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private final List<Activity> history = new ArrayList<>();
    private final PrintStream out;
    private final Field toastText;
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest answered;

    /** out gets what a person would notice: screens coming up, toasts, other apps' intents. */
    public Phone(PrintStream out) {
        this.out = out;
        try {
            toastText = ShadowToast.class.getDeclaredField("text");
            toastText.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps the app's icon: its launcher activity starts. False when the manifest has none. */
    public boolean launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> launchers = app().getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) return false;
        start(main.setClassName(app(), launchers.get(0).activityInfo.name));
        settle();
        return true;
    }

    /** Starts an activity from an intent, as the system does for the app. */
    public void start(Intent intent) {
        onePictureWorker();
        started.add(intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!activities.isEmpty()) activities.get(activities.size() - 1).pause();
            activities.add(controller);
            history.add(controller.get());
            controller.setup();
            out.println("activity " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            // A missing class is only printed here. On Android, starting an unknown component
            // throws ActivityNotFoundException.
            out.println("the device has no app for " + intent);
        }
    }

    /**
     * Pictures are fetched and decoded on one worker thread: the native graphics runtime can
     * deadlock or abort the JVM when two threads enter it at once. Set once, before the app's
     * first picture: a picture library set up again would strand the screens still holding the old one.
     */
    private static void onePictureWorker() {
        if (pictureWorker) return;
        pictureWorker = true;
        GlideExecutor worker = GlideExecutor.newSourceBuilder().setThreadCount(1).setName("picture").build();
        Glide.init(app(), new GlideBuilder().setSourceExecutor(worker).setDiskCacheExecutor(worker));
    }

    /** The activity on top, or null when the app has ended. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The last activity of that kind that came up, gone or not; null if none did. */
    public <T extends Activity> T last(Class<T> type) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (type.isInstance(history.get(i))) return type.cast(history.get(i));
        }
        return null;
    }

    /** Every intent an activity of the app was asked for with, oldest first, started or not. */
    public List<Intent> started() {
        return started;
    }

    /** What the app asked other apps to do (the installer, a browser...), oldest first. */
    public List<Intent> otherApps() {
        return otherApps;
    }

    /** Every toast shown so far, oldest first. */
    public List<String> toasts() {
        return toasts;
    }

    /**
     * Lets time pass until the screen settles: what is due runs, the app's requests and page
     * loads come back, started activities come up and finished ones go, and two seconds pass with
     * nothing new.
     */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < QUIET_STEPS && System.currentTimeMillis() < end; ) {
            if (step()) {
                quiet = 0;
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                quiet++;
            }
        }
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            try {
                String text = String.valueOf(toastText.get(Shadow.extract(shown.get(toastsSeen))));
                toasts.add(text);
                out.println("toast: " + text);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One round of what is due; true when something was still under way or changed. */
    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 || WebEngine.busy() || compressing()) {
            sleep();
            return true;
        }
        boolean changed = answerPermissions();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; changed = true) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue; // the system's permission prompt: answered below
            } else if (next.getComponent() == null) {
                otherApps.add(next);
                out.println("intent for another app: " + next.getAction() + " " + next.getDataString());
            } else {
                start(next);
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == activities.size() - 1;
                c.pause().stop().destroy();
                activities.remove(i);
                changed = true;
                if (wasTop && !activities.isEmpty()) {
                    activities.get(activities.size() - 1).restart().resume();
                    out.println("activity " + top().getClass().getSimpleName());
                }
            }
        }
        return changed;
    }

    /** Whether a picture is being compressed (the compressors' worker threads are named "luban"). */
    private static boolean compressing() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("luban")) return true;
        }
        return false;
    }

    /** The system's permission prompt, answered "allow". */
    private boolean answerPermissions() {
        Activity top = top();
        if (top == null) return false;
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        // Every request is granted at once. On a device the person may deny it, or a past denial
        // may skip the prompt.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        out.println("permission allowed: " + Arrays.toString(request.requestedPermissions));
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The windows on the screen, bottom first: the top activity's, then its dialogs and popups. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity top = top();
        if (top == null) return shown;
        View decor = top.getWindow().getDecorView();
        shown.add(decor);
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
                if (v != decor && v.isShown() && activityOf(v.getContext()) == top) shown.add(v);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** What a person sees: the top activity, each open window and its visible views. */
    public void screen() {
        Activity top = top();
        out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
        for (View window : windows()) {
            out.println("window " + window.getClass().getSimpleName() + " " + window.getContext().getClass().getSimpleName());
            print(window, 1);
        }
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) line.append(" #").append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) line.append(" \"").append(t.getText()).append('"');
            else if (t.getHint() != null) line.append(" hint \"").append(t.getHint()).append('"');
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) line.append(" checked");
        if (v.isSelected()) line.append(" selected");
        if (!v.isEnabled()) line.append(" disabled");
        boolean plain = !(v instanceof ViewGroup) || id != null || v.isClickable();
        if (plain) out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), plain ? depth + 1 : depth);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x01000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** The visible views of the top window with that id name (or, with byText, that text). */
    public List<View> find(String key, boolean byText) {
        List<View> windows = windows();
        List<View> found = new ArrayList<>();
        if (!windows.isEmpty()) collect(windows.get(windows.size() - 1), key, byText, found);
        return found;
    }

    private static void collect(View v, String key, boolean byText, List<View> found) {
        if (!v.isShown()) return;
        if (byText ? v instanceof TextView && (key.equals(((TextView) v).getText().toString()) || link(v, key) != null)
                : key.equals(idName(v))) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), key, byText, found);
        }
    }

    /** The link in a text that covers exactly these words, or null. */
    private static ClickableSpan link(View v, String words) {
        CharSequence text = ((TextView) v).getText();
        if (!(text instanceof Spanned)) return null;
        Spanned spanned = (Spanned) text;
        for (ClickableSpan span : spanned.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(words)) return span;
        }
        return null;
    }

    private View one(String key, boolean byText, int nth) {
        List<View> found = find(key, byText);
        if (nth < 1 || nth > found.size()) {
            throw new IllegalArgumentException("no such view on the screen: " + (byText ? "\"" + key + "\"" : key));
        }
        return found.get(nth - 1);
    }

    /** Taps the nth view with that id name or text (a link inside a text too); false if disabled. */
    public boolean tap(String key, boolean byText, int nth) {
        View v = one(key, byText, nth);
        ClickableSpan span = byText ? link(v, key) : null;
        if (span != null && !key.equals(((TextView) v).getText().toString())) {
            span.onClick(v);
        } else {
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
            if (!v.isEnabled()) return false;
            if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                // an item of a list or grid: the list hears which item was tapped
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                // No touch events are sent, so touch listeners never hear this tap, unlike a
                // finger on a device.
                v.performClick();
            }
        }
        settle();
        return true;
    }

    public boolean tap(String id) {
        return tap(id, false, 1);
    }

    /** A finger drags across a view from one height to another and lifts. */
    public void drag(View view, float fromY, float toY) {
        long at = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 220, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    /** Types into the input with that id name, replacing what it held. */
    public void type(String id, String text) {
        View v = one(id, false, 1);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(id + " is not an input");
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The back key, on the top window. */
    public void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) return;
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The gallery's part: the top activity's pending request for an image gets this file. */
    public void pick(File file) {
        Activity top = top();
        if (top == null || !file.isFile()) {
            out.println("pick: " + (top == null ? "no activity" : "no such file " + file));
            return;
        }
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null) {
            out.println("pick: the app asked for no image");
            return;
        }
        // the gallery answers with the picture's address (and an extras bundle, empty)
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file.getAbsoluteFile())).putExtras(new Bundle()));
        settle();
    }

    /** A screenshot of the top window as PNG. */
    public void shot(File file) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            out.println("shot: nothing on the screen");
            return;
        }
        View root = windows.get(windows.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("shot " + file.getAbsolutePath());
    }

    /** Lets that much time pass. */
    public void waitFor(long millis) {
        for (long passed = 0; passed < millis; passed += STEP.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            sleep();
        }
        settle();
    }
}
