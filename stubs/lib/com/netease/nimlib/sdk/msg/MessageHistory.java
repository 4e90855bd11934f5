/*
 * Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): the message
 * service. There is no IM service to deliver to, so a message sent stays on this device: it joins
 * the history, a file in the app's files folder, which the chat reads back.
 */
package com.netease.nimlib.sdk.msg;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class MessageHistory implements MsgService {
    /** A text message as kept in the history. */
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

    private final File file;
    private final List<Text> messages = new ArrayList<>();

    /**
     * The history kept in the app's files folder (read from there if an earlier run left one);
     * with no context (the SDK used before init) it lasts only while the app runs.
     */
    public MessageHistory(Context context) {
        file = context == null ? null : new File(context.getFilesDir(), "nim-messages.json");
        try {
            if (file != null && file.isFile()) {
                List<Text> kept = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<List<Text>>() {}.getType());
                if (kept != null) messages.addAll(kept);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace(); // an unreadable history starts empty
        }
    }

    @Override
    public synchronized void sendMessage(IMMessage message, boolean resend) {
        if (resend && messages.contains(message)) return;
        messages.add((Text) message);
        if (file == null) return;
        try {
            Files.write(file.toPath(), new Gson().toJson(messages).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> session = new ArrayList<>();
        for (Text message : messages) {
            if (message.sessionId.equals(sessionId) && message.sessionType == sessionType) session.add(message);
        }
        return session;
    }
}
