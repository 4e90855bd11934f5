package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A user's messages, made by the state when someone likes, comments, follows, visits or gives a
 * gift: the unread counts per kind, the list (newest first, paged), deleting them all and marking
 * them read.
 */
final class MsgApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    MsgApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/user/getUserMsgCount", this::count);
        routes.put("/app/user/getUserMsgList", this::list);
        routes.put("/app/user/delUserMsg", this::delete);
        routes.put("/app/user/eliminate", this::markRead);
    }

    /** The unread messages in MsgNumEntity's names, and whether the user is VIP. */
    private Reply count(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"tx", "kw", "lw", "dt", "zw"}) data.addProperty(kind + "Count", 0);
        int all = 0;
        for (State.Msg msg : state.msgsOf(user.userId)) {
            if (msg.read) continue;
            data.addProperty(msg.kind + "Count", data.get(msg.kind + "Count").getAsInt() + 1);
            all++;
        }
        data.addProperty("allCount", all);
        state.bookPaidOrders(server.seed());
        data.addProperty("isVip", state.isVip(user.userId) ? "1" : "0");
        return Reply.ok("", data);
    }

    /** A page of the messages in MsgEntity's names, newest first; isAll "0" keeps the unread only. */
    private Reply list(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        List<State.Msg> msgs = state.msgsOf(user.userId);
        if (request.param("isAll", "1").equals("0")) msgs.removeIf(msg -> msg.read);
        Collections.reverse(msgs);
        JsonArray rows = new JsonArray();
        for (State.Msg msg : request.page(msgs)) {
            State.User sender = state.user(msg.fromId);
            State.Blog blog = msg.toType.equals("2") ? state.blog(msg.toId) : null;
            JsonObject row = new JsonObject();
            row.addProperty("userId", sender.userId);
            row.addProperty("userNickname", sender.userNickname);
            row.addProperty("userHeadimg", sender.userHeadimg);
            row.addProperty("time", msg.time);
            row.addProperty("action", msg.action);
            row.addProperty("str", "");
            row.addProperty("desc", msg.desc);
            row.addProperty("toType", msg.toType);
            row.addProperty("toId", msg.toId);
            row.addProperty("originaImg", blog == null || blog.images.isEmpty() ? "" : blog.images.get(0));
            row.addProperty("originalDesc", blog == null ? "" : blog.blogText);
            row.addProperty("isLh", "0");
            row.addProperty("isGz", state.follows(user.userId, sender.userId) ? "1" : "0");
            rows.add(row);
        }
        return Reply.ok("", rows);
    }

    private Reply delete(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        state.deleteMsgsOf(user.userId);
        return Reply.ok("已清空");
    }

    private Reply markRead(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        for (State.Msg msg : state.msgsOf(user.userId)) msg.read = true;
        return Reply.ok("已全部标为已读");
    }
}
