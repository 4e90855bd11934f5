/*
 * Part of the device stand-in (see Device): the command loop of the start. Its name does not end
 * in Test, so the test run skips it. Commands, one a line:
 *   screen                      the top activity, each open window and its visible views
 *   tap <id-name> [n] | tap "<text>" [n]   tap the (n-th) view with that id or text, or a link
 *   type <id-name> <text>       set an input's text
 *   back                        the back key
 *   pick <image file>           answer the app's pending request for an image
 *   sms <phone>                 the last code the backend sent to that phone
 *   shot <file.png>             a screenshot of the top window
 *   wait <ms>                   let that much time pass
 *   quit
 * After each command the phone settles (see Phone) and prints any new toast.
 */
package stubs.device;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {WebEngine.class, Microphone.class, Speaker.class})
public class DeviceSession {
    private static final Pattern TAP = Pattern.compile("\"(.*)\"(?:\\s+(\\d+))?|(\\S+)(?:\\s+(\\d+))?");
    private final Phone phone = new Phone(System.out);
    private BackendServer server;

    @Test
    public void session() throws Exception {
        if (System.getProperty(OkHttpUtils.SERVER_PROPERTY) == null) {
            server = BackendServer.start(0);
            System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.origin());
        }
        System.out.println("backend " + System.getProperty(OkHttpUtils.SERVER_PROPERTY));
        if (!phone.launch()) System.out.println("the manifest has no launcher activity: nothing to start");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("READY");
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            if (cmd[0].equals("quit")) break;
            try {
                run(cmd[0], arg);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            phone.settle();
            if (phone.top() == null) System.out.println("the app has ended");
            System.out.flush();
        }
        if (server != null) server.stop();
        System.out.println("BYE");
    }

    private void run(String command, String arg) throws Exception {
        switch (command) {
            case "": break;
            case "screen": phone.screen(); break;
            case "tap":
                Matcher m = TAP.matcher(arg.trim());
                if (!m.matches()) throw new IllegalArgumentException("tap <id-name> [n] or tap \"<text>\" [n]");
                boolean byText = m.group(1) != null;
                String n = byText ? m.group(2) : m.group(4);
                if (!phone.tap(byText ? m.group(1) : m.group(3), byText, n == null ? 1 : Integer.parseInt(n))) {
                    System.out.println("disabled");
                }
                break;
            case "type":
                String[] parts = arg.split("\\s+", 2);
                phone.type(parts[0], parts.length > 1 ? parts[1] : "");
                break;
            case "back": phone.back(); break;
            case "pick": phone.pick(new File(arg)); break;
            case "sms":
                System.out.println(server == null ? "sms: the backend runs elsewhere; its output shows the codes"
                        : "sms " + arg + ": " + server.lastSms(arg));
                break;
            case "shot": phone.shot(new File(arg)); break;
            case "wait": phone.waitFor(Long.parseLong(arg)); break;
            default: System.out.println("unknown command: " + command);
        }
    }
}
