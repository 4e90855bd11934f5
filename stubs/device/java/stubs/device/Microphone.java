/*
 * Part of the device stand-in: the phone's microphone and voice encoder. Robolectric's
 * MediaRecorder only keeps its settings; this shadow also writes what it records, as the device
 * would: prepare() creates the output file, and from start() to stop() it records a quiet room as
 * AMR-NB (the "#!AMR" file of 20 ms frames at 12.2 kbit/s), the length of the time that passed on
 * the phone's clock. It records AMR-NB only (OutputFormat.AMR_NB with AudioEncoder.AMR_NB, to a
 * path). As on a device, stop() throws when nothing was recorded yet. Enable with
 * @Config(shadows = Microphone.class).
 */
package stubs.device;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    static final byte[] AMR_MAGIC = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    /** Bytes after the header byte of an AMR-NB frame, by mode (8 = comfort noise, 15 = no data). */
    static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    static final int FRAME_MS = 20;
    /** Header byte of a 12.2 kbit/s frame (mode 7, quality bit set). */
    private static final int MODE_122 = 7 << 3 | 0x04;

    private String path;
    private long startedAt;

    @Implementation
    @Override
    protected void prepare() {
        // Any other format or encoder throws here. Android's MediaRecorder, by contrast, also
        // records formats such as AAC into MPEG-4.
        if (getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB || getAudioEncoder() != MediaRecorder.AudioEncoder.AMR_NB) {
            throw new IllegalStateException("this phone's encoder records AMR-NB only");
        }
        if (getOutputPath() == null) throw new IllegalStateException("no output file set");
        path = getOutputPath();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(AMR_MAGIC);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void start() {
        if (getState() != STATE_PREPARED) throw new IllegalStateException("start called in state " + getState());
        startedAt = SystemClock.uptimeMillis();
        super.start();
    }

    @Implementation
    @Override
    protected void stop() {
        if (getState() != STATE_RECORDING) throw new IllegalStateException("stop called in state " + getState());
        super.stop();
        long frames = (SystemClock.uptimeMillis() - startedAt) / FRAME_MS;
        if (frames == 0) throw new RuntimeException("stop failed: no audio recorded");
        byte[] frame = new byte[1 + AMR_FRAME_BYTES[7]];
        frame[0] = (byte) MODE_122;
        try (OutputStream out = new FileOutputStream(path, true)) {
            for (long i = 0; i < frames; i++) out.write(frame);
        } catch (IOException e) {
            throw new RuntimeException("stop failed: cannot write " + path, e);
        }
    }

    /** The length in ms of an AMR-NB recording, or -1 when the bytes are not one. */
    public static int amrDuration(byte[] data) {
        if (data.length < AMR_MAGIC.length) return -1;
        for (int i = 0; i < AMR_MAGIC.length; i++) if (data[i] != AMR_MAGIC[i]) return -1;
        int frames = 0;
        for (int at = AMR_MAGIC.length; at < data.length; frames++) {
            at += 1 + AMR_FRAME_BYTES[(data[at] >> 3) & 0x0F];
        }
        return frames * FRAME_MS;
    }
}
