package stubs.server;

import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The IM service's part (NetEase's IM cloud, which these machines cannot have), for the app's IM
 * SDK stand-in: it carries one-to-one text messages between the IM accounts the backend issues
 * at sign-up, and tells an account's nickname. Its requests are plain forms, not the app's
 * encryption (see BackendServer.IM_PATH).
 */
final class ImApi {
    private static final String UNKNOWN = "414";
    private final State state;

    ImApi(BackendServer server) {
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put(BackendServer.IM_PATH + "msg/send", this::send);
        routes.put(BackendServer.IM_PATH + "msg/history", this::history);
        routes.put(BackendServer.IM_PATH + "user/name", this::name);
    }

    /** Takes a text message from one account to another. */
    private Reply send(Request request) {
        State.User from = state.userByAccid(request.param("from"));
        State.User to = state.userByAccid(request.param("to"));
        String text = request.param("text");
        if (from == null || to == null || text == null) return Reply.refuse(UNKNOWN, "账号或消息无效");
        state.addChatMessage(from.accid, to.accid, text);
        return Reply.ok("");
    }

    /** The messages between the account and the session's account, oldest first. */
    private Reply history(Request request) {
        State.User user = state.userByAccid(request.param("account"));
        State.User other = state.userByAccid(request.param("sessionId"));
        if (user == null || other == null) return Reply.refuse(UNKNOWN, "账号无效");
        return Reply.ok("", Reply.GSON.toJsonTree(state.chatBetween(user.accid, other.accid)));
    }

    /** The nickname of the account's user. */
    private Reply name(Request request) {
        State.User user = state.userByAccid(request.param("account"));
        if (user == null || user.userNickname.isEmpty()) return Reply.refuse(UNKNOWN, "账号无名称");
        return Reply.ok("", new JsonPrimitive(user.userNickname));
    }
}
