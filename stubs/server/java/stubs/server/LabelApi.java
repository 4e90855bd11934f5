package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Label categories and labels (catalogue), and each user's choice: /app/blog/label*. */
final class LabelApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    LabelApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/labelClassfiyList", this::categories);
        routes.put("/app/blog/labelList", this::labels);
        routes.put("/app/blog/saveLabel", this::saveLabel);
    }

    private Reply categories(Request request) {
        JsonArray list = new JsonArray();
        for (Seed.LabelCategory category : server.seed().labelCategories) {
            JsonObject item = new JsonObject();
            item.addProperty("labelClassfiyId", category.labelClassfiyId);
            item.addProperty("labelClassfiyName", category.labelClassfiyName);
            item.addProperty("labelClassfiySort", category.labelClassfiySort);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("labelClassfiyList", list);
        return Reply.ok("", data);
    }

    /** A category's labels, those the user chose marked "1". */
    private Reply labels(Request request) {
        Seed.LabelCategory category = server.seed().labelCategory(request.param("labelClassfiyId"));
        if (category == null) {
            return Reply.refuse(REFUSED, "标签分类不存在");
        }
        List<String> chosen = state.labelsOf(request.param("userId", ""));
        JsonArray list = new JsonArray();
        for (Seed.Label label : category.labels) {
            JsonObject item = new JsonObject();
            item.addProperty("labelId", label.labelId);
            item.addProperty("labelTitle", label.labelTitle);
            item.addProperty("isChecked", chosen.contains(label.labelId) ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("userLabelList", list);
        return Reply.ok("", data);
    }

    /**
     * Saves the user's choice, "cat:id1,id2;cat2:;": each category named gets exactly the labels
     * listed (none, when empty); categories not named keep theirs.
     */
    private Reply saveLabel(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        String choice = request.param("labelClassfiyIdOrLabelIdList");
        if (choice == null || !choice.matches("([^:;,]+:([^:;,]+(,[^:;,]+)*)?;)+")) {
            return Reply.refuse(REFUSED, "标签格式不正确");
        }
        List<String> labels = new ArrayList<>(state.labelsOf(user.userId));
        for (String part : choice.split(";")) {
            Seed.LabelCategory category = server.seed().labelCategory(part.substring(0, part.indexOf(':')));
            if (category == null) {
                return Reply.refuse(REFUSED, "标签分类不存在");
            }
            for (Seed.Label label : category.labels) {
                labels.remove(label.labelId);
            }
            String ids = part.substring(part.indexOf(':') + 1);
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (category.label(id) == null) {
                    return Reply.refuse(REFUSED, "标签不存在");
                }
                labels.add(id);
            }
        }
        state.setLabels(user.userId, labels);
        return Reply.ok("标签保存成功");
    }
}
