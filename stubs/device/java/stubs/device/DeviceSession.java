/*
 * Part of the device stand-in (see Device). Its name does not end in Test, so the test run skips
 * it. Commands, one a line:
 *   screen                      the top activity, each open window and its visible views
 *   tap <id-name> [n] | tap "<text>" [n]   click the (n-th) view with that id or text
 *   type <id-name> <text>       set an input's text
 *   back                        the back key
 *   pick <image file>           answer the app's pending request for an image
 *   sms <phone>                 the last code the backend sent to that phone
 *   shot <file.png>             a screenshot of the top window
 *   wait <ms>                   let that much time pass
 *   quit
 * After each command it runs what is due on the main looper, waits for the app's requests and page
 * loads (WebEngine plays the web engine) and prints any new toast. It only plays the host: it
 * never calls the app's methods to do a job.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WebEngine.class)
public class DeviceSession {
    private static final Pattern TAP = Pattern.compile("\"(.*)\"(?:\\s+(\\d+))?|(\\S+)(?:\\s+(\\d+))?");
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private BackendServer server;
    private int toastsSeen;
    private final Field toastText;

    public DeviceSession() throws NoSuchFieldException {
        toastText = ShadowToast.class.getDeclaredField("text");
        toastText.setAccessible(true);
    }

    @Test
    public void session() throws Exception {
        if (System.getProperty(OkHttpUtils.SERVER_PROPERTY) == null) {
            server = BackendServer.start(0);
            System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.origin());
        }
        System.out.println("backend " + System.getProperty(OkHttpUtils.SERVER_PROPERTY));
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("the manifest has no launcher activity: nothing to start");
        } else {
            main.setClassName(app, launchers.get(0).activityInfo.name);
            launch(main);
        }
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("READY");
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                if (cmd[0].equals("quit")) break;
                run(cmd[0], arg);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle();
            System.out.flush();
        }
        if (server != null) server.stop();
        System.out.println("BYE");
    }

    private void run(String command, String arg) throws Exception {
        switch (command) {
            case "": break;
            case "screen": screen(); break;
            case "tap": tap(arg); break;
            case "type": type(arg); break;
            case "back": back(); break;
            case "pick": pick(arg); break;
            case "sms":
                System.out.println(server == null ? "sms: the backend runs elsewhere; its output shows the codes"
                        : "sms " + arg + ": " + server.lastSms(arg));
                break;
            case "shot": shot(new File(arg)); break;
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    Thread.sleep(50);
                }
                break;
            default: System.out.println("unknown command: " + command);
        }
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!activities.isEmpty()) activities.get(activities.size() - 1).pause();
            activities.add(controller);
            controller.setup();
            System.out.println("activity " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            System.out.println("the device has no app for " + intent);
        }
    }

    /** Runs what is due, waits for the app's requests, starts and ends activities, shows toasts. */
    private void settle() throws Exception {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 15000;
        boolean changed = true;
        while (changed && System.currentTimeMillis() < end) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 || WebEngine.busy()) {
                Thread.sleep(10);
                changed = true;
                continue;
            }
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if (next.getComponent() == null) System.out.println("intent for another app: " + next);
                else launch(next);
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
                        System.out.println("activity " + top().getClass().getSimpleName());
                    }
                }
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + toastText.get(Shadow.extract(toasts.get(toastsSeen))));
        }
    }

    /** Every window on the screen, bottom first: activities, dialogs, popups. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (View v : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
            if (v.isShown()) shown.add(v);
        }
        return shown;
    }

    private void screen() throws Exception {
        Activity top = top();
        System.out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
        for (View window : windows()) {
            System.out.println("window " + window.getClass().getSimpleName() + " " + window.getContext().getClass().getSimpleName());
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
        if (plain) System.out.println(line);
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

    /** The visible views of the top window that match, in screen order. */
    private List<View> find(String idOrNull, String textOrNull) throws Exception {
        List<View> windows = windows();
        List<View> found = new ArrayList<>();
        if (!windows.isEmpty()) collect(windows.get(windows.size() - 1), idOrNull, textOrNull, found);
        return found;
    }

    private void collect(View v, String id, String text, List<View> found) {
        if (!v.isShown()) return;
        if (id != null ? id.equals(idName(v))
                : v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, text, found);
        }
    }

    private View pickOne(String arg) throws Exception {
        Matcher m = TAP.matcher(arg.trim());
        if (!m.matches()) throw new IllegalArgumentException("tap <id-name> [n] or tap \"<text>\" [n]");
        boolean byText = m.group(1) != null;
        List<View> found = byText ? find(null, m.group(1)) : find(m.group(3), null);
        String n = byText ? m.group(2) : m.group(4);
        int index = n == null ? 0 : Integer.parseInt(n) - 1;
        if (index >= found.size()) throw new IllegalArgumentException("no such view on the screen: " + arg);
        return found.get(index);
    }

    private void tap(String arg) throws Exception {
        View v = pickOne(arg);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (!v.isEnabled()) System.out.println("disabled");
        else v.performClick();
    }

    private void type(String arg) throws Exception {
        String[] parts = arg.split("\\s+", 2);
        View v = pickOne(parts[0]);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(parts[0] + " is not an input");
        v.requestFocus();
        ((EditText) v).setText(parts.length > 1 ? parts[1] : "");
    }

    private void back() throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) return;
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The gallery's part: the top activity's pending request for an image gets this file. */
    private void pick(String path) {
        Activity top = top();
        File file = new File(path);
        if (top == null || !file.isFile()) {
            System.out.println("pick: " + (top == null ? "no activity" : "no such file " + path));
            return;
        }
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null) {
            System.out.println("pick: the app asked for no image");
            return;
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
    }

    private void shot(File out) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            System.out.println("shot: nothing on the screen");
            return;
        }
        View root = windows.get(windows.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (out.getAbsoluteFile().getParentFile() != null) out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("shot " + out.getAbsolutePath());
    }
}
