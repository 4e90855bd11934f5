package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts: a user's gift wall (/app/blog/userGiftList), computed from the gifts users gave each
 * other. The catalogue is seed.json's "gifts"; the state takes it at the start to price each gift
 * given.
 */
final class GiftApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    GiftApi(BackendServer server) throws IOException {
        this.server = server;
        this.state = server.state();
        state.stockGifts(server.seed(), catalogue());
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/userGiftList", this::userGiftList);
    }

    /** seed.json's "gifts". */
    private static List<State.Gift> catalogue() throws IOException {
        InputStream in = GiftApi.class.getResourceAsStream(Seed.RESOURCE);
        if (in == null) {
            throw new IOException("missing resource " + Seed.RESOURCE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return Reply.GSON.fromJson(JsonParser.parseReader(reader).getAsJsonObject().get("gifts"),
                    new TypeToken<List<State.Gift>>() {}.getType());
        }
    }

    /**
     * A page of the wall of the user userId, in GiftListEntity's field names. type "0": the ranking
     * of those who gave the user gifts, by the coins each spent on the user (a tie goes to who gave
     * first), a row per giver naming the gifts, the coins in all and the last time; "1": the gifts
     * the user received; "2": the gifts the user gave; both newest first, each row naming the other
     * user. isViewUserGift changes nothing: the wall is open to anyone.
     */
    private Reply userGiftList(Request request) {
        State.User owner = state.user(request.param("userId"));
        if (owner == null) {
            return Reply.refuse(REFUSED, "用户不存在");
        }
        String type = request.param("type", "");
        List<State.GiftSent> received = new ArrayList<>();
        List<State.GiftSent> given = new ArrayList<>();
        for (State.GiftSent sent : state.giftsSent()) {
            if (sent.receiverId.equals(owner.userId)) received.add(sent);
            if (sent.giverId.equals(owner.userId)) given.add(sent);
        }
        JsonArray rows = new JsonArray();
        switch (type) {
            case "0":
                for (List<State.GiftSent> giver : request.page(ranking(received))) rows.add(rankRow(giver));
                break;
            case "1":
                for (State.GiftSent sent : request.page(newestFirst(received))) rows.add(row(sent, sent.giverId));
                break;
            case "2":
                for (State.GiftSent sent : request.page(newestFirst(given))) rows.add(row(sent, sent.receiverId));
                break;
            default:
                return Reply.refuse(REFUSED, "礼物类型不正确");
        }
        JsonObject data = new JsonObject();
        data.add("userGiftList", rows);
        return Reply.ok("", data);
    }

    private static <T> List<T> newestFirst(List<T> oldestFirst) {
        Collections.reverse(oldestFirst);
        return oldestFirst;
    }

    /** The gifts received (oldest first) by giver, in the order they first gave; most coins first. */
    private static List<List<State.GiftSent>> ranking(List<State.GiftSent> received) {
        Map<String, List<State.GiftSent>> byGiver = new LinkedHashMap<>();
        for (State.GiftSent sent : received) {
            byGiver.computeIfAbsent(sent.giverId, id -> new ArrayList<>()).add(sent);
        }
        List<List<State.GiftSent>> ranking = new ArrayList<>(byGiver.values());
        ranking.sort(Comparator.comparing(GiftApi::spent).reversed());
        return ranking;
    }

    private static BigDecimal spent(List<State.GiftSent> gifts) {
        BigDecimal coins = BigDecimal.ZERO;
        for (State.GiftSent sent : gifts) coins = coins.add(new BigDecimal(sent.gift.starCoinMoney));
        return coins;
    }

    /**
     * A giver's row: the gifts by name in the order first given ("玫瑰、跑车"), the dearest one's
     * picture, the coins in all and the time of the last.
     */
    private JsonObject rankRow(List<State.GiftSent> gifts) {
        List<String> names = new ArrayList<>();
        State.Gift dearest = gifts.get(0).gift;
        for (State.GiftSent sent : gifts) {
            if (!names.contains(sent.gift.giftName)) names.add(sent.gift.giftName);
            if (new BigDecimal(sent.gift.starCoinMoney).compareTo(new BigDecimal(dearest.starCoinMoney)) > 0) dearest = sent.gift;
        }
        State.GiftSent last = gifts.get(gifts.size() - 1);
        JsonObject row = user(last.giverId);
        row.addProperty("giftImg", server.fileUrl(dearest.giftFile));
        row.addProperty("giftName", String.join("、", names));
        row.addProperty("starCoinMoney", spent(gifts).toPlainString());
        row.addProperty("insertTime", last.insertTime);
        return row;
    }

    /** A gift given, with the other user of it. */
    private JsonObject row(State.GiftSent sent, String otherUserId) {
        JsonObject row = user(otherUserId);
        row.addProperty("giftImg", server.fileUrl(sent.gift.giftFile));
        row.addProperty("giftName", sent.gift.giftName);
        row.addProperty("starCoinMoney", sent.gift.starCoinMoney);
        row.addProperty("insertTime", sent.insertTime);
        return row;
    }

    private JsonObject user(String userId) {
        State.User user = state.user(userId);
        JsonObject row = new JsonObject();
        row.addProperty("userNickname", user.userNickname);
        row.addProperty("userHeadimg", user.userHeadimg);
        return row;
    }
}
