/*
 * Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): the message
 * service. A message sent goes to the IM service (ImServer), which keeps each session's history;
 * a chat reads it from there.
 */
package com.netease.nimlib.sdk.msg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageHistory implements MsgService {
    /** A text message. */
    static final class Text implements IMMessage {
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String fromAccount;
        private final String content;
        private final long time;

        Text(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.content = content;
            this.time = time;
        }

        public String getSessionId() { return sessionId; }

        public SessionTypeEnum getSessionType() { return sessionType; }

        public String getFromAccount() { return fromAccount; }

        public String getContent() { return content; }

        public long getTime() { return time; }
    }

    /**
     * Nothing tells the caller how the send ended: a failure is only printed, whereas the NetEase
     * SDK's sendMessage returns a future the caller can set a callback on.
     */
    @Override
    public void sendMessage(IMMessage message, boolean resend) {
        ImServer.post("msg/send", new RequestCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
            }

            @Override
            public void onFailed(int code) {
                System.err.println("IM: message not taken, code " + code);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        }, "from", message.getFromAccount(), "to", message.getSessionId(), "text", message.getContent());
    }

    @Override
    public void queryMessageList(String sessionId, SessionTypeEnum sessionType, RequestCallback<List<IMMessage>> callback) {
        ImServer.post("msg/history", new RequestCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                List<IMMessage> session = new ArrayList<>();
                for (JsonElement each : data.getAsJsonArray()) {
                    JsonObject m = each.getAsJsonObject();
                    session.add(new Text(sessionId, sessionType, m.get("from").getAsString(), m.get("text").getAsString(), m.get("time").getAsLong()));
                }
                callback.onSuccess(session);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        }, "account", NimUIKit.getAccount(), "sessionId", sessionId);
    }
}
