package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.quaratra.planet.Backend;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.utils.AudioPlayManager;
import com.quaratra.planet.utils.IAudioPlayListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.device.Microphone;
import stubs.device.Phone;
import stubs.device.Speaker;
import stubs.server.State;

/** The voice card, opened from the own page: a passage to read, recording, playing, keeping it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Microphone.class, Speaker.class})
public class MyVoiceCardActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    private View view(String id) {
        return phone.find(id, false).get(0);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(String id) {
        return !phone.find(id, false).isEmpty();
    }

    /** The signed-in user taps the voice card on the own page (MineFrag starts it so). */
    private void openVoiceCard() {
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), MyVoiceCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        phone.settle();
        assertTrue(phone.top() instanceof MyVoiceCardActivity);
    }

    /** The recordings the screen keeps on the phone. */
    private static List<String> recordings() {
        // list gives null when the cache dir is missing, which counts as no recordings.
        String[] names = RuntimeEnvironment.getApplication().getCacheDir().list((dir, name) -> name.endsWith(".amr"));
        return names == null ? List.of() : Arrays.asList(names);
    }

    /** The user's page as the app asks for it. */
    private static JsonObject ownPage() {
        Backend.Answer page = new Backend.Answer();
        HttpUtils.getTopUserIndexDetail(null, page);
        assertEquals(200, (int) page.await().code);
        return page.body.getAsJsonObject("data");
    }

    private static byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void recordedVoiceBecomesTheUsersVoiceCard() throws Exception {
        String userId = backend.signIn("13912340021");
        // labels chosen earlier (on the label screen)
        Backend.Answer saved = new Backend.Answer();
        // Eight label ids in three groups. The card shows them as the eight names below, in this
        // order.
        HttpUtils.saveLabel("1:102,104;2:201,202,204,207;3:301,304;", saved);
        assertEquals(200, (int) saved.await().code);
        List<String> labels = List.of("开朗", "幽默", "旅行", "摄影", "电影", "读书", "猫奴", "咖啡控");
        openVoiceCard();

        // 1. what a voice card is
        assertTrue(shown("oneLayout"));
        // The record button only appears after goLzBut.
        assertFalse(shown("startLyBut"));
        phone.tap("goLzBut");

        // 2. a passage to read, and another one each time
        assertFalse(shown("oneLayout"));
        String passage = text("wnText");
        assertFalse(passage.isEmpty());
        // Each tap must give a passage different from the one just shown; an earlier passage may
        // still come back.
        for (int i = 0; i < 4; i++) {
            phone.tap("hygText");
            assertNotEquals(passage, text("wnText"));
            passage = text("wnText");
        }
        assertEquals("0″", text("voicesText"));
        assertEquals("点击开始录音", text("lySmText"));
        assertFalse(shown("endLyBut"));

        // recording: the microphone is asked for once, the ring and the count follow the seconds
        phone.tap("startLyBut");
        assertEquals("录音中，点击结束", text("lySmText"));
        // The passage can't be changed while recording.
        assertFalse(view("hygText").isEnabled());
        phone.waitFor(4000);
        int seconds = Integer.parseInt(text("voicesText").replace("″", ""));
        assertTrue(seconds >= 5);
        // The ring's progress counts the same seconds as the label.
        assertEquals(seconds, ((QMUIProgressBar) view("startLyBut")).getProgress());
        // The file exists while recording, before the recording is ended.
        assertEquals(1, recordings().size());
        phone.tap("endLyBut");

        // 3. the card: avatar, nickname and the labels, wrapped into rows
        assertFalse(shown("twoLayout"));
        assertTrue(shown("threeLayout"));
        assertEquals("星球用户0021", text("tv_my_info_nicknames"));
        TagFlowLayout flow = (TagFlowLayout) view("flow_layout");
        assertEquals(labels.size(), flow.getChildCount());
        for (int i = 0; i < labels.size(); i++) {
            assertEquals(labels.get(i), ((TextView) flow.getChildAt(i)).getText().toString());
        }
        View first = flow.getChildAt(0), last = flow.getChildAt(labels.size() - 1);
        // The labels wrap: the last one sits lower than the first and still ends within the width.
        assertTrue(last.getTop() > first.getTop());
        assertTrue(last.getRight() <= flow.getWidth());

        // playing: both play buttons show pause while it plays, until its end
        phone.tap("palyVoiceBut");
        assertTrue(view("palyVoiceBut").isSelected());
        assertTrue(view("playVoiceBut").isSelected());
        // Waiting the recording's own length lets playback run to its end.
        phone.waitFor(seconds * 1000L);
        assertFalse(view("palyVoiceBut").isSelected());
        assertFalse(view("playVoiceBut").isSelected());
        // and the card's button stops it
        phone.tap("playVoiceBut");
        assertTrue(view("playVoiceBut").isSelected());
        phone.tap("playVoiceBut");
        assertFalse(view("playVoiceBut").isSelected());
        assertFalse(view("palyVoiceBut").isSelected());

        // keeping it: the screen closes
        phone.tap("voiceFinishBut");
        assertEquals("保存成功", phone.toasts().get(phone.toasts().size() - 1));
        assertFalse(phone.top() instanceof MyVoiceCardActivity);
        // Keeping the card leaves no .amr file in the cache.
        assertTrue(recordings().isEmpty());

        // the server has it as the user's voice, type "1", and serves it: the recording, that long
        State.Voice voice = backend.server.state().voiceOf(userId);
        assertEquals("1", voice.type);
        assertEquals(String.valueOf(seconds), voice.seconds);
        JsonObject page = ownPage();
        assertEquals("1", page.get("userVoiceType").getAsString());
        assertEquals(labels.size(), page.getAsJsonArray("userLabelList").size());
        String url = page.get("userVoice").getAsString();
        assertTrue(url.startsWith(backend.server.origin() + "/files/"));
        // amrDuration gives milliseconds, and the integer division drops the rest, so 5400 becomes
        // 5.
        assertEquals(seconds, Microphone.amrDuration(download(url)) / 1000);

        // which the phone plays from there, for that long
        int[] duration = {-1};
        // duration is an array because the listener may only capture effectively final locals. If
        // onStart never runs, -1 / 1000 = 0 fails against seconds ≥ 5.
        AudioPlayManager.getInstance().startPlay(RuntimeEnvironment.getApplication(), Uri.parse(url), new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                duration[0] = AudioPlayManager.getInstance().getDuration();
            }

            @Override
            public void onStop(Uri uri) {
            }

            @Override
            public void onComplete(Uri uri) {
            }
        });
        phone.settle();
        assertEquals(seconds, duration[0] / 1000);
        // Stops the playback this test started, since nothing else here does.
        AudioPlayManager.getInstance().stopPlay();
    }

    @Test
    public void tooShortIsRecordedAgainAndResetDiscardsTheRecording() {
        String userId = backend.signIn("13912340022");
        openVoiceCard();
        phone.tap("goLzBut");

        // stopped at once: too short, nothing kept
        phone.tap("startLyBut");
        phone.tap("endLyBut");
        assertEquals("录音时间太短，请重新录制", phone.toasts().get(phone.toasts().size() - 1));
        // Back at the start button, with the count reset and the short recording deleted.
        assertTrue(shown("startLyBut"));
        assertFalse(shown("endLyBut"));
        assertEquals("0″", text("voicesText"));
        assertTrue(recordings().isEmpty());

        // long enough, then recorded again: back to reading, the recording gone
        phone.tap("startLyBut");
        // Two seconds is past the too-short limit.
        phone.waitFor(2000);
        phone.tap("endLyBut");
        assertTrue(shown("threeLayout"));
        // This user saved no labels, so the card has no label flow.
        assertFalse(shown("flow_layout"));
        assertEquals(1, recordings().size());
        // Recording again returns to reading and removes the kept file.
        phone.tap("resetVoiceBut");
        assertTrue(shown("startLyBut"));
        assertEquals("0″", text("voicesText"));
        assertTrue(recordings().isEmpty());

        // leaving without keeping one: the user has no voice card
        phone.back();
        assertFalse(phone.top() instanceof MyVoiceCardActivity);
        assertNull(backend.server.state().voiceOf(userId));
        JsonObject page = ownPage();
        // Without a kept voice, the page reports type "0" and has no userVoice key.
        assertEquals("0", page.get("userVoiceType").getAsString());
        assertFalse(page.has("userVoice"));
    }
}
