package stubs.server;

import java.io.IOException;
import java.util.Map;

/** Posts: /app/blog/saveBlog. */
final class BlogApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    BlogApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/saveBlog", this::saveBlog);
    }

    /** Stores a post with its text, pictures, place, and the star domain its author is in. */
    private Reply saveBlog(Request request) throws IOException {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        String text = request.param("blogText");
        if (text == null && request.uploads.isEmpty()) {
            return Reply.refuse(REFUSED, "请输入动态内容");
        }
        State.Blog blog = new State.Blog();
        blog.userId = user.userId;
        blog.blogText = text == null ? "" : text;
        blog.addressNames = request.param("addressNames", "");
        blog.longitude = request.param("longitude", "0.0");
        blog.latitude = request.param("latitude", "0.0");
        blog.starDomainId = user.starDomainId;
        for (BackendServer.Upload upload : request.uploads) {
            blog.images.add(server.fileUrl(server.storeFile(UserApi.extension(upload.filename), upload.bytes)));
        }
        state.addBlog(blog);
        return Reply.ok("发布成功");
    }
}
