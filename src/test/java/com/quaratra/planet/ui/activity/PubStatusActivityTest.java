/*
 * Drives the post-publishing screen on a simulated phone against a stub backend, then checks what
 * the server stored. Real PNG photos are written to a temporary folder and handed to the picker,
 * one after each tap on the add cell. A Listener on the default EventBus counts the refresh events
 * that a commit sends. The first test covers the empty-text refusal and adding three pictures,
 * removing one, then sending. The second shows that an undecodable picture blocks the send until
 * it is removed.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaratra.planet.Backend;
import com.quaratra.planet.event.RefreshViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.device.Phone;
import stubs.server.State;

/** Publishing a post with pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubStatusActivityTest {
    /**
     * JUnit builds each rule field before every test and tears it down after, so each test signs
     * in to its own backend.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Holds the generated pictures; JUnit deletes the folder and its files after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Phone phone = new Phone(System.out);

    /** Hears the app's refresh event, as the feed pages do. */
    public static class Listener {
        /**
         * Events in the order they arrive; the first test expects exactly one after a single
         * successful commit.
         */
        final List<RefreshViewEvent> heard = new ArrayList<>();

        @Subscribe
        public void onEvent(RefreshViewEvent event) {
            heard.add(event);
        }
    }

    /**
     * Makes a 400x300 bitmap of one colour and writes it as lossless PNG; real pixel data depends
     * on the class's native graphics mode.
     */
    private File photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The name comes from the colour's hex form, so Color.RED gives pffff0000.png; newFile
        // fails if the name already exists, so each colour may be used once per test.
        File file = folder.newFile("p" + Integer.toHexString(color) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void postWithPicturesIsStoredAndTheFeedIsToldToRefresh() throws Exception {
        String userId = backend.signIn("13912340031");
        Listener listener = new Listener();
        // Registered before any commit, so the refresh sent on success is caught.
        EventBus.getDefault().register(listener);
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), PubStatusActivity.class));
        phone.settle();

        // Committing with no text must be refused with a toast, read here as the newest one.
        phone.tap("tv_commit");
        assertEquals("请输入动态内容", phone.toasts().get(phone.toasts().size() - 1));

        phone.type("judge_show_content", "今天的晚霞很好看");
        phone.tap("iv_plot"); // the add cell; the picker opens once the permissions are allowed
        phone.pick(photo(Color.RED));
        // After a picture is added the add cell becomes a later iv_plot match, so the following
        // taps target the second and then the third.
        phone.tap("iv_plot", false, 2);
        phone.pick(photo(Color.GREEN));
        phone.tap("iv_plot", false, 3);
        phone.pick(photo(Color.BLUE));
        // Removes the picture at the second position, leaving the red and blue ones.
        phone.tap("iv_plot_delete", false, 2);
        assertEquals(3, phone.find("iv_plot", false).size()); // two pictures and the add cell
        phone.tap("tv_commit");

        // A successful commit finishes the screen.
        assertTrue(phone.last(PubStatusActivity.class).isFinishing());
        State.Blog blog = backend.server.state().blogs().get(0);
        assertEquals(userId, blog.userId);
        assertEquals("今天的晚霞很好看", blog.blogText);
        // Three pictures picked minus one removed gives 2.
        assertEquals(2, blog.images.size());
        assertEquals(1, listener.heard.size());
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void aBrokenPictureCanBeTakenOffAndThePostSentAgain() throws Exception {
        backend.signIn("13912340032");
        // 200 KiB of zero bytes under an image name, which no image decoder can read.
        File broken = folder.newFile("broken.jpg");
        java.nio.file.Files.write(broken.toPath(), new byte[200 * 1024]);
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), PubStatusActivity.class));
        phone.settle();
        phone.type("judge_show_content", "换一张再发");
        phone.tap("iv_plot");
        phone.pick(photo(Color.RED));
        phone.tap("iv_plot", false, 2);
        phone.pick(broken);
        // The send is refused with a toast and nothing reaches the server.
        phone.tap("tv_commit");
        assertEquals("图片已损坏,请重新选取", phone.toasts().get(phone.toasts().size() - 1));
        assertTrue(backend.server.state().blogs().isEmpty());

        // With the broken picture at position 2 removed, the same post goes through carrying only
        // the red picture.
        phone.tap("iv_plot_delete", false, 2);
        phone.tap("tv_commit");
        assertEquals(1, backend.server.state().blogs().get(0).images.size());
    }
}
