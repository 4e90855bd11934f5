package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The envelope every endpoint answers with: {@code {"code":"200","msg":"...","data":...}}. The
 * code is a string holding an integer and msg is never null. A refusal carries no data: the app
 * parses some replies as {@code BaseEntity<MineEntity>} before it looks at the code, and a
 * non-object data would make that parse throw and swallow the message.
 */
final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final String code;
    final String msg;
    final JsonElement data;
    /** Fields beside code, msg and data, for the answers the app reads whole (an order to pay). */
    private final JsonObject fields = new JsonObject();

    private Reply(String code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg == null ? "" : msg;
        this.data = data;
    }

    static Reply ok(String msg, JsonElement data) {
        return new Reply("200", msg, data);
    }

    static Reply ok(String msg) {
        return new Reply("200", msg, null);
    }

    /** A refusal: any code other than "200", with the message the app shows. */
    static Reply refuse(String code, String msg) {
        return new Reply(code, msg, null);
    }

    Reply with(String name, JsonElement value) {
        fields.add(name, value);
        return this;
    }

    String toJson() {
        JsonObject body = fields.deepCopy();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data);
        }
        return GSON.toJson(body);
    }
}
