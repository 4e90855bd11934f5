package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users toward each other: posts of a user (/app/blog/blogList), follows and contacts, likes of a
 * user's page, visitors, blocks, reports, and giving gifts; and the part of a user's page
 * (userIndexDetail) that says how the viewer and the page's owner stand.
 */
final class SocialApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    SocialApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/blogList", this::blogList);
        routes.put("/app/user/follow", request -> toggle(request, state::toggleFollow, "关注成功", "已取消关注", "不能关注自己"));
        routes.put("/app/user/fabulous", request -> toggle(request, state::toggleLike, "点赞成功", "已取消点赞", "不能给自己点赞"));
        routes.put("/app/user/block", this::block);
        routes.put("/app/blog/giftList", this::giftList);
        routes.put("/app/blog/addUserGift", this::addUserGift);
        routes.put("/app/user/getMailList", this::mailList);
        routes.put("/app/user/getFabulousList", request -> people(request, state.likesOf(request.param("userId", ""))));
        routes.put("/app/user/getRecordList", this::recordList);
        routes.put("/app/user/delFabulous", request -> clear(request, true));
        routes.put("/app/user/delRecord", request -> clear(request, false));
    }

    /**
     * What the owner's page shows the viewer: whom the owner follows and who follows them, the
     * gifts they got, whether the viewer follows, liked or blocked them, how well their labels
     * match, the owner's coins and VIP (with the crown), the VIP and invitation banners and pages.
     */
    static void addPage(BackendServer server, JsonObject page, State.User viewer, State.User owner) {
        State state = server.state();
        state.bookPaidOrders(server.seed());
        int following = 0, followers = 0, gifts = 0;
        for (State.Tie follow : state.follows()) {
            if (follow.fromId.equals(owner.userId)) following++;
            if (follow.toId.equals(owner.userId)) followers++;
        }
        for (State.GiftSent sent : state.giftsSent()) {
            if (sent.receiverId.equals(owner.userId)) gifts++;
        }
        page.addProperty("userGoodFriendNumber", String.valueOf(following));
        page.addProperty("goodFriendUserNumber", String.valueOf(followers));
        page.addProperty("userGiftNumber", String.valueOf(gifts));
        page.addProperty("isFollow", state.follows(viewer.userId, owner.userId) ? 1 : 0);
        page.addProperty("countFabulous", state.likes(viewer.userId, owner.userId) ? "1" : "0");
        page.addProperty("isBlock", state.blocks(viewer.userId, owner.userId) ? "1" : "0");
        page.addProperty("matchValue", viewer == owner ? "" : String.valueOf(match(state.labelsOf(viewer.userId), state.labelsOf(owner.userId))));
        page.addProperty("starCoinMoneyAll", owner.starCoinMoney.add(owner.giftStarCoinMoney).toPlainString());
        page.addProperty("isVip", state.isVip(owner.userId) ? "1" : "0");
        page.addProperty("isViewUserGift", "1");
        page.addProperty("vipBanner", server.fileUrl(server.seed().banners.vipBanner));
        page.addProperty("invitationBanner", server.fileUrl(server.seed().banners.invitationBanner));
        page.addProperty("vipUrl", server.seed().banners.vipPage);
        page.addProperty("invitationUrl", server.seed().banners.invitationPage);
        page.addProperty("userVipPrivilegeImg", server.fileUrl(server.seed().banners.vipPrivilege));
        if (state.isVip(owner.userId)) page.addProperty("userHeadimgVip", server.fileUrl(server.seed().banners.vipCrown));
    }

    /** The share of the labels both chose among those either chose, in percent. */
    private static int match(List<String> mine, List<String> theirs) {
        Set<String> all = new HashSet<>(mine);
        all.addAll(theirs);
        Set<String> both = new HashSet<>(mine);
        both.retainAll(theirs);
        return all.isEmpty() ? 0 : both.size() * 100 / all.size();
    }

    /**
     * Posts, newest first: type "0" blogUserId's (the viewer's own without one), "1" those of the
     * viewer's star domain, "2" everyone's; "1" and "2" leave out the users the viewer blocked.
     */
    private Reply blogList(Request request) {
        State.User viewer = state.user(request.param("userId"));
        String type = request.param("type", "0");
        String authorId = request.param("blogUserId", viewer == null ? "" : viewer.userId);
        List<State.Blog> rows = new ArrayList<>();
        for (State.Blog blog : state.blogs()) {
            boolean shown = type.equals("0") ? blog.userId.equals(authorId)
                    : viewer != null && !state.blocks(viewer.userId, blog.userId)
                    && (type.equals("2") || blog.starDomainId.equals(viewer.starDomainId));
            if (shown) rows.add(blog);
        }
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (State.Blog blog : request.page(rows)) list.add(row(blog, viewer));
        JsonObject data = new JsonObject();
        data.add("blogList", list);
        return Reply.ok("", data);
    }

    /** A post in MyStateListEntity.BlogListBean's names, with its author and the viewer's like. */
    private JsonObject row(State.Blog blog, State.User viewer) {
        State.User author = state.user(blog.userId);
        List<String> likers = state.blogLikers(blog.blogId);
        JsonObject row = new JsonObject();
        row.addProperty("blogId", blog.blogId);
        row.addProperty("userId", author.userId);
        row.addProperty("userNickname", author.userNickname);
        row.addProperty("userHeadimg", author.userHeadimg);
        row.addProperty("accid", author.accid);
        row.addProperty("userSex", author.userSex);
        row.addProperty("blogText", blog.blogText);
        row.addProperty("content", blog.blogText);
        row.addProperty("insertTime", blog.time);
        row.addProperty("addressNames", blog.addressNames);
        row.add("blogImgsList", Reply.GSON.toJsonTree(blog.images));
        row.addProperty("blogImgs", String.join(",", blog.images));
        row.addProperty("img", blog.images.isEmpty() ? "" : blog.images.get(0));
        row.addProperty("url", server.origin() + "/blog/" + blog.blogId);
        row.addProperty("praiseNum", likers.size());
        row.addProperty("blogFabulousNumber", viewer != null && likers.contains(viewer.userId) ? 1 : 0);
        row.addProperty("commentNum", String.valueOf(state.commentsOn(blog.blogId)));
        return row;
    }

    private interface Toggle {
        boolean toggle(String fromId, String toId);
    }

    /** 200 when the tie is there now, 201 when it was taken away. */
    private Reply toggle(Request request, Toggle toggle, String on, String off, String self) {
        State.User user = state.user(request.param("userId"));
        State.User other = state.user(request.param("toUserId"));
        if (user == null || other == null) return Reply.refuse(REFUSED, user == null ? "请先登录" : "用户不存在");
        if (user == other) return Reply.refuse(REFUSED, self);
        return toggle.toggle(user.userId, other.userId) ? Reply.ok(on) : Reply.refuse("201", off);
    }

    /** Blocks the user, or lifts the block. */
    private Reply block(Request request) {
        Reply reply = toggle(request, state::toggleBlock, "已拉黑", "已取消拉黑", "不能拉黑自己");
        return reply.code.equals("201") ? Reply.ok(reply.msg) : reply;
    }

    /** The gift catalogue, and the coins the viewer bought to give with. */
    private Reply giftList(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        state.bookPaidOrders(server.seed());
        JsonArray gifts = new JsonArray();
        for (State.Gift gift : state.gifts()) {
            JsonObject row = new JsonObject();
            row.addProperty("giftId", gift.giftId);
            row.addProperty("giftName", gift.giftName);
            row.addProperty("giftImg", server.fileUrl(gift.giftFile));
            row.addProperty("starCoinMoney", gift.starCoinMoney);
            gifts.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("giftList", gifts);
        data.addProperty("starCoinMoneyAll", user.starCoinMoney.intValue());
        return Reply.ok("", data);
    }

    /** giveUserId gives userId the gift giftId, paying from the coins they bought. */
    private Reply addUserGift(Request request) {
        State.User giver = state.user(request.param("giveUserId"));
        State.User receiver = state.user(request.param("userId"));
        State.Gift gift = state.gift(request.param("giftId"));
        if (giver == null) return Reply.refuse(REFUSED, "请先登录");
        if (receiver == null || gift == null) return Reply.refuse(REFUSED, receiver == null ? "用户不存在" : "礼物不存在");
        if (giver == receiver) return Reply.refuse(REFUSED, "不能给自己送礼物");
        if (state.giveGift(giver.userId, receiver.userId, gift.giftId) == null) return Reply.refuse(REFUSED, "星币不足");
        return Reply.ok("赠送成功");
    }

    /**
     * userId's contacts, newest first: type "0" whom they follow, "1" who follows them, "2" both.
     * isHf is 1 when the two follow each other.
     */
    private Reply mailList(Request request) {
        State.User owner = state.user(request.param("userId"));
        if (owner == null) return Reply.refuse(REFUSED, "用户不存在");
        String type = request.param("type", "0");
        List<String> ids = new ArrayList<>();
        for (State.Tie follow : state.follows()) {
            String other = type.equals("1") ? follow.fromId : follow.toId;
            boolean mine = type.equals("1") ? follow.toId.equals(owner.userId) : follow.fromId.equals(owner.userId);
            if (mine && (!type.equals("2") || state.follows(other, owner.userId))) ids.add(other);
        }
        Collections.reverse(ids);
        JsonArray rows = new JsonArray();
        for (String id : request.page(ids)) {
            JsonObject row = user(id);
            row.addProperty("userBrief", "");
            row.addProperty("isHf", state.follows(owner.userId, id) && state.follows(id, owner.userId) ? 1 : 0);
            rows.add(row);
        }
        return Reply.ok("", rows);
    }

    /** The visitors, each once, at their last visit. */
    private Reply recordList(Request request) {
        List<State.Tie> visits = new ArrayList<>();
        for (State.Visit visit : state.visitsOf(request.param("userId", ""))) {
            visits.removeIf(earlier -> earlier.fromId.equals(visit.visitorId));
            State.Tie row = new State.Tie();
            row.fromId = visit.visitorId;
            row.time = visit.time;
            visits.add(row);
        }
        return people(request, visits);
    }

    /** The people who liked or visited the user, newest first, with when. */
    private Reply people(Request request, List<State.Tie> ties) {
        if (state.user(request.param("userId")) == null) return Reply.refuse(REFUSED, "请先登录");
        Collections.reverse(ties);
        JsonArray rows = new JsonArray();
        for (State.Tie tie : request.page(ties)) {
            JsonObject row = user(tie.fromId);
            row.addProperty("accid", state.user(tie.fromId).accid);
            row.addProperty("time", tie.time);
            rows.add(row);
        }
        return Reply.ok("", rows);
    }

    private Reply clear(Request request, boolean likes) {
        State.User user = state.user(request.param("userId"));
        if (user == null) return Reply.refuse(REFUSED, "请先登录");
        if (likes) state.clearLikesOf(user.userId);
        else state.clearVisitsOf(user.userId);
        return Reply.ok("已清空");
    }

    private JsonObject user(String userId) {
        State.User user = state.user(userId);
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("userNickname", user.userNickname);
        row.addProperty("userHeadimg", user.userHeadimg);
        return row;
    }
}
