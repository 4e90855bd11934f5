package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A post's page: the post (/app/blog/blogDetail), its comments and replies (list, write, delete,
 * like), likes of the post, deleting one's own post, and reports (/app/user/report: a user, a
 * comment or a post).
 */
final class CommentApi {
    private static final String REFUSED = "202";
    /** How many replies a comment brings along in the comment list. */
    private static final int FIRST_REPLIES = 2;
    private final State state;

    CommentApi(BackendServer server) {
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/blogDetail", this::blogDetail);
        routes.put("/app/user/getCommentList", this::getCommentList);
        routes.put("/app/user/getSubordinateList", this::getSubordinateList);
        routes.put("/app/user/releaseComment", this::releaseComment);
        routes.put("/app/user/delComment", this::delComment);
        routes.put("/app/user/commentFabulous", this::commentFabulous);
        routes.put("/app/user/blogFabulous", this::blogFabulous);
        routes.put("/app/user/delBlog", this::delBlog);
        routes.put("/app/user/report", this::report);
    }

    /** The post in OtherStatusEntity's names, with its author, likes, comment count and follow state. */
    private Reply blogDetail(Request request) {
        State.User viewer = state.user(request.param("userId"));
        if (viewer == null) return Reply.refuse(REFUSED, "请先登录");
        State.Blog blog = state.blog(request.param("blogId"));
        if (blog == null) return Reply.refuse(REFUSED, "动态不存在");
        State.User author = state.user(blog.userId);
        JsonObject data = new JsonObject();
        data.addProperty("blogId", blog.blogId);
        data.addProperty("userId", author.userId);
        data.addProperty("accid", author.accid);
        data.addProperty("userNickname", author.userNickname);
        data.addProperty("userHeadimg", author.userHeadimg);
        data.addProperty("userSex", author.userSex);
        data.addProperty("isFollow", state.follows(viewer.userId, author.userId) ? "1" : "0");
        data.addProperty("blogText", blog.blogText);
        JsonArray images = new JsonArray();
        blog.images.forEach(images::add);
        data.add("blogImgsList", images);
        data.addProperty("blogImgs", String.join(",", blog.images));
        data.addProperty("insertTime", blog.time);
        data.addProperty("addressNames", blog.addressNames);
        data.addProperty("blogFabulousNumber", state.likesBlog(viewer.userId, blog.blogId) ? 1 : 0);
        data.addProperty("praiseNum", state.blogLikeCount(blog.blogId));
        data.addProperty("commentNum", String.valueOf(commentsOf(blog.blogId, null).size()));
        data.addProperty("url", "/page/blog.html?blogId=" + blog.blogId);
        data.addProperty("content", author.userNickname + "的动态");
        return Reply.ok("", data);
    }

    /** A page of the post's comments, newest first, each with its first replies. */
    private Reply getCommentList(Request request) {
        State.User viewer = state.user(request.param("userId"));
        State.Blog blog = state.blog(request.param("blogId"));
        if (blog == null) return Reply.refuse(REFUSED, "动态不存在");
        List<State.Comment> all = commentsOf(blog.blogId, null);
        List<State.Comment> newestFirst = new ArrayList<>();
        for (State.Comment comment : all) {
            if (comment.parentId == null) newestFirst.add(0, comment);
        }
        JsonArray page = new JsonArray();
        for (State.Comment comment : request.page(newestFirst)) {
            JsonObject row = row(comment, viewer);
            row.addProperty("addressNames", "");
            JsonArray replies = new JsonArray();
            for (State.Comment reply : commentsOf(blog.blogId, comment.commentId)) {
                if (replies.size() < FIRST_REPLIES) replies.add(row(reply, viewer));
            }
            row.add("subordinateList", replies);
            page.add(row);
        }
        return Reply.ok("", page);
    }

    /** A page of a comment's replies, oldest first. */
    private Reply getSubordinateList(Request request) {
        State.User viewer = state.user(request.param("userId"));
        State.Comment comment = state.comment(request.param("commentId"));
        JsonArray page = new JsonArray();
        if (comment != null) {
            for (State.Comment reply : request.page(commentsOf(comment.blogId, comment.commentId))) {
                page.add(row(reply, viewer));
            }
        }
        return Reply.ok("", page);
    }

    /** A comment on the post, or with commentId a reply, filed under the comment it answers. */
    private Reply releaseComment(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        State.Blog blog = state.blog(request.param("blogId"));
        if (blog == null) return Reply.refuse(REFUSED, "动态不存在");
        String text = request.param("commentText");
        if (text == null) return Reply.refuse(REFUSED, "请输入评论内容");
        State.Comment comment = new State.Comment();
        comment.blogId = blog.blogId;
        comment.userId = user.userId;
        comment.commentText = text;
        String commentId = request.param("commentId");
        if (commentId != null) {
            State.Comment target = state.comment(commentId);
            if (target == null || !target.blogId.equals(blog.blogId)) return Reply.refuse(REFUSED, "评论不存在");
            comment.parentId = target.parentId == null ? target.commentId : target.parentId;
        }
        state.addComment(comment);
        return Reply.ok(commentId == null ? "评论成功" : "回复成功");
    }

    private Reply delComment(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        State.Comment comment = state.comment(request.param("commentId"));
        if (comment == null) return Reply.refuse(REFUSED, "评论不存在");
        if (!comment.userId.equals(user.userId)) return Reply.refuse(REFUSED, "只能删除自己的评论");
        state.removeComment(comment);
        return Reply.ok("删除成功");
    }

    /** Likes the comment (200) or takes the like back (201). */
    private Reply commentFabulous(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        State.Comment comment = state.comment(request.param("commentId"));
        if (comment == null) return Reply.refuse(REFUSED, "评论不存在");
        return state.toggleCommentLike(user.userId, comment.commentId)
                ? Reply.ok("点赞成功") : Reply.refuse("201", "取消点赞");
    }

    /** Likes the post (200) or takes the like back (201). */
    private Reply blogFabulous(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        State.Blog blog = state.blog(request.param("blogId"));
        if (blog == null) return Reply.refuse(REFUSED, "动态不存在");
        return state.toggleBlogLike(user.userId, blog.blogId)
                ? Reply.ok("点赞成功") : Reply.refuse("201", "取消点赞");
    }

    private Reply delBlog(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        State.Blog blog = state.blog(request.param("blogId"));
        if (blog == null) return Reply.refuse(REFUSED, "动态不存在");
        if (!blog.userId.equals(user.userId)) return Reply.refuse(REFUSED, "只能删除自己的动态");
        state.removeBlog(blog);
        return Reply.ok("删除成功");
    }

    /** Files a report on a user ("0"), a comment ("1") or a post ("2") that exists. */
    private Reply report(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        String toType = request.param("toType", "");
        String toId = request.param("toId");
        boolean found = toType.equals("0") ? state.user(toId) != null
                : toType.equals("1") ? state.comment(toId) != null
                : toType.equals("2") && state.blog(toId) != null;
        if (!found) return Reply.refuse(REFUSED, "举报对象不存在");
        state.addReport(user.userId, toType, toId);
        return Reply.ok("举报成功，我们会尽快处理");
    }

    /** The post's comments under that parent (null: the top-level ones and replies alike), oldest first. */
    private List<State.Comment> commentsOf(String blogId, Integer parentId) {
        List<State.Comment> found = new ArrayList<>();
        for (State.Comment comment : state.comments()) {
            if (comment.blogId.equals(blogId) && (parentId == null || parentId.equals(comment.parentId))) found.add(comment);
        }
        return found;
    }

    /** A comment or reply in CommentEntity's and SubordinateListEntity's names, as the viewer sees it. */
    private JsonObject row(State.Comment comment, State.User viewer) {
        State.User author = state.user(comment.userId);
        JsonObject row = new JsonObject();
        row.addProperty("commentId", comment.commentId);
        row.addProperty("userId", author.userId);
        row.addProperty("userNickname", author.userNickname);
        row.addProperty("userSex", author.userSex);
        row.addProperty("userHeadimg", author.userHeadimg);
        row.addProperty("time", comment.time);
        row.addProperty("commentText", comment.commentText);
        row.addProperty("praiseNum", state.commentLikeCount(comment.commentId));
        row.addProperty("isDz", viewer != null && state.likesComment(viewer.userId, comment.commentId) ? 1 : 0);
        return row;
    }
}
