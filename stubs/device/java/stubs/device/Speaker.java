/*
 * Part of the device stand-in: the phone's media player for sound. Robolectric's MediaPlayer
 * plays for as long as it is told a source lasts; this shadow reads the source as the device
 * would (a file path, a file:// address, or an http(s) address it downloads) and tells the length
 * the sound really has: it decodes AMR-NB (what the Microphone records). A source it cannot read
 * or decode makes setDataSource throw an IOException, as a device's player does. Playback then
 * runs on the phone's clock: prepared shortly after prepareAsync, completed when the sound has
 * played to its end. Enable with @Config(shadows = Speaker.class).
 */
package stubs.device;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Implements(MediaPlayer.class)
public class Speaker extends ShadowMediaPlayer {
    /** How long (ms) preparing a source takes. */
    private static final int PREPARE_MS = 50;
    private static final OkHttpClient client = new OkHttpClient();

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        listen(DataSource.toDataSource(path), path);
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) throws IOException {
        listen(DataSource.toDataSource(context, uri), uri.toString());
        super.setDataSource(context, uri);
    }

    /** Reads the source and tells Robolectric's player how long it plays, or that it cannot. */
    private static void listen(DataSource source, String address) {
        try {
            int duration = Microphone.amrDuration(read(address));
            if (duration < 0) throw new IOException("not a sound this phone decodes: " + address);
            addMediaInfo(source, new MediaInfo(duration, PREPARE_MS));
        } catch (IOException e) {
            addException(source, e);
        }
    }

    private static byte[] read(String address) throws IOException {
        Uri uri = Uri.parse(address);
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        if (scheme.equals("http") || scheme.equals("https")) {
            try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + address);
                return response.body().bytes();
            }
        }
        if (!scheme.equals("file")) throw new IOException("no such source: " + address);
        return Files.readAllBytes(Paths.get(uri.getScheme() == null ? address : uri.getPath()));
    }
}
