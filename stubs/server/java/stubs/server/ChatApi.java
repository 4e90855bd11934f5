package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The one-to-one chat's header (/app/blog/userChatDetail): the other user as the viewer sees them. */
final class ChatApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    ChatApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/userChatDetail", this::userChatDetail);
    }

    /**
     * userId chatting with friendUserId: both avatars, the friend's name and star domain, the
     * match (the share of the labels both chose among those either chose, in percent), the titles
     * of the labels both chose, a greeting, and goodFriendType: 1 they follow each other, 0 the
     * viewer follows the friend, 3 the viewer does not, 2 the viewer blocked the friend.
     */
    private Reply userChatDetail(Request request) {
        State.User viewer = state.user(request.param("userId"));
        State.User friend = state.user(request.param("friendUserId"));
        if (viewer == null || friend == null) return Reply.refuse(REFUSED, viewer == null ? "请先登录" : "用户不存在");
        List<String> mine = state.labelsOf(viewer.userId);
        List<String> theirs = state.labelsOf(friend.userId);
        Set<String> either = new HashSet<>(mine);
        either.addAll(theirs);
        JsonArray both = new JsonArray();
        for (Seed.LabelCategory category : server.seed().labelCategories) {
            for (Seed.Label label : category.labels) {
                if (mine.contains(label.labelId) && theirs.contains(label.labelId)) both.add(label.labelTitle);
            }
        }
        int type = state.blocks(viewer.userId, friend.userId) ? 2
                : !state.follows(viewer.userId, friend.userId) ? 3
                : state.follows(friend.userId, viewer.userId) ? 1 : 0;
        JsonObject data = new JsonObject();
        data.addProperty("goodFriendType", type);
        data.addProperty("userHeadimg", viewer.userHeadimg);
        data.addProperty("friendUserHeadimg", friend.userHeadimg);
        data.addProperty("friendUserNickname", friend.userNickname);
        data.addProperty("starDomainName", ""); // the friend's star domain is not told here
        data.addProperty("matchValue", either.isEmpty() ? 0 : both.size() * 100 / either.size());
        data.add("identicalLabelList", both);
        data.addProperty("chatGreetingsMsg", both.size() == 0 ? "打个招呼吧~" : "你们有" + both.size() + "个相同的标签，打个招呼吧~");
        return Reply.ok("", data);
    }
}
