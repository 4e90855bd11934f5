/*
 * The device stand-in: the phone the app runs on, played by Robolectric. The start command runs
 * this main(): it runs DeviceSession, which starts the backend stand-in (unless the system property
 * planet.server names one), launches the manifest's launcher activity and reads commands from
 * standard input (see DeviceSession).
 */
package stubs.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Device {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
