package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The voice card and the user's page: a passage to read aloud (/app/blog/chatGreetingsMsg, from
 * the catalogue's "readingPassages"), saving the recorded voice as the user's (/app/blog/saveUserVoice),
 * and a user's page (/app/blog/userIndexDetail), which carries it.
 */
final class VoiceApi {
    private static final String REFUSED = "202";
    /** The longest voice card, in seconds. */
    private static final int MAX_SECONDS = 60;
    private final BackendServer server;
    private final State state;
    private final List<String> passages = new ArrayList<>();
    private final Random random = new Random();

    VoiceApi(BackendServer server) throws IOException {
        this.server = server;
        this.state = server.state();
        try (InputStream in = VoiceApi.class.getResourceAsStream(Seed.RESOURCE);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement passage : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("readingPassages")) {
                passages.add(passage.getAsString());
            }
        }
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/chatGreetingsMsg", this::passage);
        routes.put("/app/blog/saveUserVoice", this::saveUserVoice);
        routes.put("/app/blog/userIndexDetail", this::userIndexDetail);
    }

    /** A passage at random, as data; not the one last given to this user while there are others. */
    private Reply passage(Request request) {
        String userId = request.param("userId");
        List<String> choices = new ArrayList<>(passages);
        if (choices.size() > 1) choices.remove(state.lastPassage(userId));
        String passage = choices.get(random.nextInt(choices.size()));
        state.setLastPassage(userId, passage);
        return Reply.ok("", new JsonPrimitive(passage));
    }

    /** Stores the recording (the part voiceFile) and makes it the user's voice card, type "1". */
    private Reply saveUserVoice(Request request) throws IOException {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        BackendServer.Upload upload = null;
        for (BackendServer.Upload part : request.uploads) {
            if (part.field.equals("voiceFile") && part.bytes.length > 0) upload = part;
        }
        if (upload == null) {
            return Reply.refuse(REFUSED, "请先录制声音");
        }
        int seconds;
        try {
            seconds = Integer.parseInt(request.param("userVoiceTime", ""));
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        if (seconds <= 0 || seconds > MAX_SECONDS) {
            return Reply.refuse(REFUSED, "声音时长不正确");
        }
        State.Voice voice = new State.Voice();
        voice.file = server.storeFile(UserApi.extension(upload.filename), upload.bytes);
        voice.seconds = String.valueOf(seconds);
        voice.type = "1";
        state.setVoice(user.userId, voice);
        JsonObject data = new JsonObject();
        data.addProperty("userVoice", server.fileUrl(voice.file));
        data.addProperty("userVoiceType", voice.type);
        return Reply.ok("保存成功", data);
    }

    /**
     * A user's page in MineTopEntity's field names: the signed-in user's own, or friendUserId's.
     * It holds what the page's owner is and has: profile, labels and voice card, and how the
     * viewer and the owner stand (SocialApi); a look at another's page counts as a visit.
     */
    private Reply userIndexDetail(Request request) {
        State.User viewer = state.user(request.param("userId"));
        if (viewer == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        String friendUserId = request.param("friendUserId");
        State.User owner = friendUserId == null ? viewer : state.user(friendUserId);
        if (owner == null) {
            return Reply.refuse(REFUSED, "用户不存在");
        }
        if (owner != viewer) state.recordVisit(viewer.userId, owner.userId);
        JsonObject data = page(owner);
        SocialApi.addPage(server, data, viewer, owner);
        return Reply.ok("", data);
    }

    private JsonObject page(State.User owner) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", owner.userId);
        data.addProperty("accid", owner.accid);
        data.addProperty("userNickname", owner.userNickname);
        data.addProperty("userHeadimg", owner.userHeadimg);
        data.addProperty("userSex", owner.userSex);
        data.addProperty("age", age(owner.userBirthday));
        JsonArray labels = new JsonArray();
        for (String labelId : state.labelsOf(owner.userId)) {
            String title = labelTitle(labelId);
            if (title == null) continue;
            JsonObject label = new JsonObject();
            label.addProperty("labelTitle", title);
            labels.add(label);
        }
        data.add("userLabelList", labels);
        State.Voice voice = state.voiceOf(owner.userId);
        if (voice != null) {
            data.addProperty("userVoice", server.fileUrl(voice.file));
            data.addProperty("userVoiceTime", voice.seconds);
        }
        data.addProperty("userVoiceType", voice == null ? "0" : voice.type);
        return data;
    }

    /** The title of the catalogue's label of that id, or null. */
    private String labelTitle(String labelId) {
        for (Seed.LabelCategory category : server.seed().labelCategories) {
            Seed.Label label = category.label(labelId);
            if (label != null) return label.labelTitle;
        }
        return null;
    }

    /** Whole years since a "yyyy-MM-dd" birthday; "" without one. */
    private static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (DateTimeException e) {
            return "";
        }
    }
}
