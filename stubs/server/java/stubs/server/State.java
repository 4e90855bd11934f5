package stubs.server;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server has been told or has issued since it started: users, the SMS codes it
 * sent, and each user's current session token. Kept in memory only. Every method locks this
 * object, and the server runs each endpoint while holding the same lock, so an endpoint's reads
 * and writes are one step and tests see what it stored.
 */
public final class State {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** A user as stored. Optional text fields hold "" rather than null, as the app compares them. */
    public static final class User {
        public String userId;
        public String userPhone;
        public String userNickname = "";
        public String userHeadimg = "";
        public String userSex = "";
        public String userBirthday = "";
        public String userWechat = "";
        public String userQq = "";
        public String questionnaireAnswerIds = "";
        public String managerId = "";
        public String invitationUserId = "";
        public String shopStaffId = "";
        public String userChannel = "";
        /** The star domain the user is in; "" until one is chosen. */
        public String starDomainId = "";
        /** The account money is paid out to. */
        public String account = "";
        /** The stored file of the user's invitation QR picture; "" until first asked for. */
        public String invitationQrCode = "";
        /** NetEase IM account and the token of the user's current session (new at each login). */
        public String accid;
        public String accidToken;
        /** Star coins bought (paid orders only), and those from gifts received, which can be withdrawn. */
        public BigDecimal starCoinMoney = BigDecimal.ZERO;
        public BigDecimal giftStarCoinMoney = BigDecimal.ZERO;
    }

    /** An order to pay for a VIP term or a coin package. It stays unpaid until a test marks it. */
    public static final class Order {
        public String orderId;
        public String userId;
        /** "vip" or "coins", and the catalogue key it was made for. */
        public String kind;
        public String itemKey;
        public String payMoney;
        /** "0" Alipay, "1" WeChat. */
        public String orderPayType;
        public boolean paid;
    }

    /** What a user told the operator through the feedback screen. */
    public static final class Feedback {
        public String userId;
        public String feedbackTypeId;
        public String desc;
        public String contact;
        /** Addresses of the pictures, as the server stored them. */
        public final List<String> images = new ArrayList<>();
    }

    /** What checking an SMS code against the one issued for a phone found. */
    enum CodeCheck { NONE, EXPIRED, WRONG, OK }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** By phone: the code that can still be used to log in. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    /** By phone: the last code sent, used or not. */
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextOrderId = 1;

    /** Issues a fresh 6-digit code for the phone, replacing any earlier one. */
    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        lastSms.put(phone, code);
        return code;
    }

    synchronized CodeCheck checkCode(String phone, String code) {
        SmsCode issued = codes.get(phone);
        if (issued == null) {
            return CodeCheck.NONE;
        }
        if (System.currentTimeMillis() > issued.expiresAt) {
            codes.remove(phone);
            return CodeCheck.EXPIRED;
        }
        return issued.code.equals(code) ? CodeCheck.OK : CodeCheck.WRONG;
    }

    synchronized void useCode(String phone) {
        codes.remove(phone);
    }

    public synchronized String lastSms(String phone) {
        return lastSms.get(phone);
    }

    public synchronized User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.userPhone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose IM account that is, or null. */
    public synchronized User userByAccid(String accid) {
        for (User user : users.values()) {
            if (user.accid.equals(accid)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Creates a user with a new numeric id, its IM account and a first session token. */
    synchronized User addUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.userPhone = phone;
        user.accid = "planet" + user.userId;
        users.put(user.userId, user);
        newSession(user);
        return user;
    }

    /** Starts a new session for the user: a fresh IM token replaces the old one. */
    synchronized String newSession(User user) {
        user.accidToken = randomHex(16);
        return user.accidToken;
    }

    synchronized Order addOrder(String userId, String kind, String itemKey, String payMoney, String orderPayType) {
        Order order = new Order();
        order.orderId = String.format("P%08d", nextOrderId++);
        order.userId = userId;
        order.kind = kind;
        order.itemKey = itemKey;
        order.payMoney = payMoney;
        order.orderPayType = orderPayType;
        orders.put(order.orderId, order);
        return order;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Only a test's own call marks an order paid: no payment service answers here. */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    synchronized void addFeedback(Feedback item) {
        feedback.add(item);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A row of a user's star-coin bill: type "0" coins in, "1" coins out. */
    public static final class Bill {
        public String userId;
        public String starCoinBillType;
        public BigDecimal starCoinMoney;
        public String billDesc;
        public String insertTime;
    }

    /** A withdrawal to the user's Alipay account: "0" waiting for review, "1" paid, "2" refused. */
    public static final class Cash {
        public String cashId;
        public String userId;
        public String account;
        public BigDecimal starCoinMoney;
        /** What the coins are worth, in yuan. */
        public String cashMoney;
        public String cashState = "0";
        public String cashFallreason = "";
        public String time;
    }

    private final List<Bill> bills = new ArrayList<>();
    private final List<Cash> cashes = new ArrayList<>();
    /** The paid coin orders already credited and billed. */
    private final Set<String> bookedOrders = new HashSet<>();
    private long nextCashId = 1;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized void addBill(String userId, String type, BigDecimal coins, String desc) {
        Bill bill = new Bill();
        bill.userId = userId;
        bill.starCoinBillType = type;
        bill.starCoinMoney = coins;
        bill.billDesc = desc;
        bill.insertTime = now();
        bills.add(bill);
    }

    /** The user's bill, oldest first. */
    public synchronized List<Bill> bills(String userId) {
        List<Bill> mine = new ArrayList<>();
        for (Bill bill : bills) {
            if (bill.userId.equals(userId)) mine.add(bill);
        }
        return mine;
    }

    /**
     * Credits each coin order paid since the last call: its coins go to the buyer, with a bill row.
     * Every endpoint that reads or moves coins calls it first, so the bill keeps the order of events.
     */
    synchronized void bookPaidOrders(Seed seed) {
        for (Order order : orders.values()) {
            if (!order.paid || !order.kind.equals("coins") || !bookedOrders.add(order.orderId)) continue;
            User buyer = user(order.userId);
            for (Seed.CoinPackage coins : seed.coinPackages) {
                if (coins.starCoinPackageId.equals(order.itemKey) && buyer != null) {
                    buyer.starCoinMoney = buyer.starCoinMoney.add(new BigDecimal(coins.starCoinMoney));
                    addBill(buyer.userId, "0", new BigDecimal(coins.starCoinMoney), "充值" + coins.starCoinMoney + "星币");
                }
            }
        }
    }

    /** Gifts received, worth that many coins, which the user can withdraw. */
    public synchronized void addGiftCoins(String userId, long coins) {
        User user = user(userId);
        user.giftStarCoinMoney = user.giftStarCoinMoney.add(BigDecimal.valueOf(coins));
        addBill(userId, "0", BigDecimal.valueOf(coins), "收到礼物");
    }

    synchronized Cash addCash(User user, BigDecimal coins, String money) {
        Cash cash = new Cash();
        cash.cashId = String.valueOf(nextCashId++);
        cash.userId = user.userId;
        cash.account = user.account;
        cash.starCoinMoney = coins;
        cash.cashMoney = money;
        cash.time = now();
        cashes.add(cash);
        return cash;
    }

    /** The user's withdrawals, oldest first. */
    public synchronized List<Cash> cashes(String userId) {
        List<Cash> mine = new ArrayList<>();
        for (Cash cash : cashes) {
            if (cash.userId.equals(userId)) mine.add(cash);
        }
        return mine;
    }

    /** A user looking at another's page. */
    public static final class Visit {
        public String visitorId;
        public String userId;
        public String time;
    }

    private final List<Visit> visits = new ArrayList<>();

    /** Records that the visitor looked at the user's page. */
    public synchronized void recordVisit(String visitorId, String userId) {
        Visit visit = new Visit();
        visit.visitorId = visitorId;
        visit.userId = userId;
        visit.time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        visits.add(visit);
        tell(true, visitorId, userId, "kw", "看过你", "0", visitorId, "");
    }

    /** The visits to the user's page, oldest first. */
    public synchronized List<Visit> visitsOf(String userId) {
        List<Visit> mine = new ArrayList<>();
        for (Visit visit : visits) {
            if (visit.userId.equals(userId)) mine.add(visit);
        }
        return mine;
    }

    /** Each user's chosen label ids. */
    private final Map<String, List<String>> labels = new HashMap<>();

    /** The label ids the user chose; none for an unknown user. */
    public synchronized List<String> labelsOf(String userId) {
        return new ArrayList<>(labels.getOrDefault(userId, new ArrayList<>()));
    }

    synchronized void setLabels(String userId, List<String> chosen) {
        labels.put(userId, new ArrayList<>(chosen));
    }

    /** A post: its text, pictures (addresses of stored files), place and star domain. */
    public static final class Blog {
        public String blogId;
        public String userId;
        public String blogText;
        public final List<String> images = new ArrayList<>();
        public String addressNames;
        public String longitude;
        public String latitude;
        public String starDomainId;
        public String time;
    }

    private final List<Blog> blogs = new ArrayList<>();
    private long nextBlogId = 1;

    synchronized Blog addBlog(Blog blog) {
        blog.blogId = String.valueOf(nextBlogId++);
        blog.time = now();
        blogs.add(blog);
        return blog;
    }

    /** Every post, oldest first. */
    public synchronized List<Blog> blogs() {
        return new ArrayList<>(blogs);
    }

    /** A gift of the catalogue (seed.json "gifts"): its price in star coins and its picture among the stored files. */
    public static final class Gift {
        public String giftId;
        public String giftName;
        public String starCoinMoney;
        public String giftFile;
    }

    /** A gift one user gave another. */
    public static final class GiftSent {
        public String giverId;
        public String receiverId;
        public Gift gift;
        public String insertTime;
    }

    private final List<Gift> gifts = new ArrayList<>();
    private final List<GiftSent> giftsSent = new ArrayList<>();
    /** The catalogue the coins of paid orders are booked from before a gift is paid for. */
    private Seed seed;

    /** Takes the gift catalogue at the start (GiftApi reads it from the seed). */
    synchronized void stockGifts(Seed seed, List<Gift> catalogue) {
        this.seed = seed;
        gifts.addAll(catalogue);
    }

    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts);
    }

    /** The catalogue's gift of that id, or null. */
    public synchronized Gift gift(String giftId) {
        for (Gift gift : gifts) {
            if (gift.giftId.equals(giftId)) return gift;
        }
        return null;
    }

    /**
     * One user gives another a gift, as the send-gift call does: the giver pays its price from the
     * star coins bought (paid orders booked first), the receiver gets as many gift coins, each with
     * a bill row, and the gift is on both users' walls. Null, with nothing changed, when a user or
     * the gift is unknown, the giver is the receiver, or the giver's coins fall short.
     */
    public synchronized GiftSent giveGift(String giverId, String receiverId, String giftId) {
        bookPaidOrders(seed);
        User giver = user(giverId);
        User receiver = user(receiverId);
        Gift gift = gift(giftId);
        if (giver == null || receiver == null || giver == receiver || gift == null) return null;
        BigDecimal price = new BigDecimal(gift.starCoinMoney);
        if (giver.starCoinMoney.compareTo(price) < 0) return null;
        giver.starCoinMoney = giver.starCoinMoney.subtract(price);
        addBill(giverId, "1", price, "赠送" + gift.giftName);
        addGiftCoins(receiverId, price.longValue());
        GiftSent sent = new GiftSent();
        sent.giverId = giverId;
        sent.receiverId = receiverId;
        sent.gift = gift;
        sent.insertTime = now();
        giftsSent.add(sent);
        tell(true, giverId, receiverId, "lw", "送你" + gift.giftName, "0", giverId, "");
        return sent;
    }

    /** Every gift given, oldest first. */
    public synchronized List<GiftSent> giftsSent() {
        return new ArrayList<>(giftsSent);
    }

    /** A user's voice card: the stored recording, its length in seconds, and its type ("1" a recorded voice). */
    public static final class Voice {
        public String file;
        public String seconds;
        public String type;
    }

    private final Map<String, Voice> voices = new HashMap<>();
    /** By user ("" for a request that names none): the passage last given to read aloud. */
    private final Map<String, String> lastPassages = new HashMap<>();

    /** The user's voice card, or null when the user recorded none. */
    public synchronized Voice voiceOf(String userId) {
        return voices.get(userId);
    }

    synchronized void setVoice(String userId, Voice voice) {
        voices.put(userId, voice);
    }

    synchronized String lastPassage(String userId) {
        return lastPassages.get(userId == null ? "" : userId);
    }

    synchronized void setLastPassage(String userId, String passage) {
        lastPassages.put(userId == null ? "" : userId, passage);
    }

    /** One user's act toward another (a follow, a like of their page, a block), with its time. */
    public static final class Tie {
        public String fromId;
        public String toId;
        public String time;
        /** A like the receiver cleared from their list still stands; it only leaves the list. */
        public boolean cleared;
    }

    /** A report of a user ("0"), a comment ("1") or a post ("2"). */
    public static final class Report {
        public String userId;
        public String toType;
        public String toId;
        public String time;
    }

    private final List<Tie> follows = new ArrayList<>();
    private final List<Tie> likes = new ArrayList<>();
    private final List<Tie> blocks = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();

    /** Adds the tie, or takes it away when it is there; true when it is there now. */
    private static boolean toggle(List<Tie> ties, String fromId, String toId) {
        for (Tie tie : ties) {
            if (tie.fromId.equals(fromId) && tie.toId.equals(toId)) {
                ties.remove(tie);
                return false;
            }
        }
        Tie tie = new Tie();
        tie.fromId = fromId;
        tie.toId = toId;
        tie.time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        ties.add(tie);
        return true;
    }

    private static Tie tie(List<Tie> ties, String fromId, String toId) {
        for (Tie tie : ties) {
            if (tie.fromId.equals(fromId) && tie.toId.equals(toId)) return tie;
        }
        return null;
    }

    public synchronized boolean toggleFollow(String fromId, String toId) {
        return tell(toggle(follows, fromId, toId), fromId, toId, "tx", "关注了你", "0", fromId, "");
    }

    public synchronized boolean follows(String fromId, String toId) {
        return tie(follows, fromId, toId) != null;
    }

    /** The follows, oldest first. */
    public synchronized List<Tie> follows() {
        return new ArrayList<>(follows);
    }

    public synchronized boolean toggleLike(String fromId, String toId) {
        return tell(toggle(likes, fromId, toId), fromId, toId, "zw", "赞了你", "0", fromId, "");
    }

    public synchronized boolean likes(String fromId, String toId) {
        return tie(likes, fromId, toId) != null;
    }

    /** The likes of the user's page not cleared from their list, oldest first. */
    public synchronized List<Tie> likesOf(String userId) {
        List<Tie> mine = new ArrayList<>();
        for (Tie like : likes) {
            if (like.toId.equals(userId) && !like.cleared) mine.add(like);
        }
        return mine;
    }

    synchronized void clearLikesOf(String userId) {
        for (Tie like : likesOf(userId)) like.cleared = true;
    }

    synchronized void clearVisitsOf(String userId) {
        visits.removeIf(visit -> visit.userId.equals(userId));
    }

    public synchronized boolean toggleBlock(String fromId, String toId) {
        return toggle(blocks, fromId, toId);
    }

    public synchronized boolean blocks(String fromId, String toId) {
        return tie(blocks, fromId, toId) != null;
    }

    synchronized void addReport(String userId, String toType, String toId) {
        Report report = new Report();
        report.userId = userId;
        report.toType = toType;
        report.toId = toId;
        report.time = now();
        reports.add(report);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** Whether the user has a paid VIP term. */
    public synchronized boolean isVip(String userId) {
        for (Order order : orders.values()) {
            if (order.paid && order.kind.equals("vip") && order.userId.equals(userId)) return true;
        }
        return false;
    }

    /** Likes of posts: fromId the user, toId the post. */
    private final List<Tie> blogLikes = new ArrayList<>();

    public synchronized boolean toggleBlogLike(String userId, String blogId) {
        Blog blog = blog(blogId);
        return tell(toggle(blogLikes, userId, blogId), userId, blog == null ? userId : blog.userId, "dt", "赞了你的动态", "2", blogId, "");
    }

    /** Who liked the post, oldest first. */
    public synchronized List<String> blogLikers(String blogId) {
        List<String> likers = new ArrayList<>();
        for (Tie like : blogLikes) {
            if (like.toId.equals(blogId)) likers.add(like.fromId);
        }
        return likers;
    }

    /** A comment on a post; a reply names the comment it sits under (parentId), else parentId is null. */
    public static final class Comment {
        public int commentId;
        public String blogId;
        public String userId;
        public Integer parentId;
        public String commentText;
        public String time;
    }

    private final List<Comment> comments = new ArrayList<>();
    /** Likes of comments as "userId:commentId". */
    private final Set<String> commentLikes = new HashSet<>();
    private int nextCommentId = 1;

    /** The post of that id, or null. */
    public synchronized Blog blog(String blogId) {
        for (Blog blog : blogs) {
            if (blog.blogId.equals(blogId)) return blog;
        }
        return null;
    }

    /** Takes the post away with its comments. */
    synchronized void removeBlog(Blog blog) {
        blogs.remove(blog);
        comments.removeIf(c -> c.blogId.equals(blog.blogId));
    }

    synchronized Comment addComment(Comment comment) {
        comment.commentId = nextCommentId++;
        comment.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        comments.add(comment);
        Comment parent = comment.parentId == null ? null : comment(String.valueOf(comment.parentId));
        Blog blog = blog(comment.blogId);
        String to = parent != null ? parent.userId : blog == null ? comment.userId : blog.userId;
        tell(true, comment.userId, to, "dt", parent != null ? "回复了你" : "评论了你的动态", "2", comment.blogId, comment.commentText);
        return comment;
    }

    /** Every comment and reply, oldest first. */
    public synchronized List<Comment> comments() {
        return new ArrayList<>(comments);
    }

    /** The comment or reply of that id, or null. */
    public synchronized Comment comment(String commentId) {
        for (Comment comment : comments) {
            if (String.valueOf(comment.commentId).equals(commentId)) return comment;
        }
        return null;
    }

    /** Takes the comment away with its replies. */
    synchronized void removeComment(Comment comment) {
        comments.removeIf(c -> c == comment || Integer.valueOf(comment.commentId).equals(c.parentId));
    }

    public synchronized boolean likesBlog(String userId, String blogId) {
        return blogLikers(blogId).contains(userId);
    }

    public synchronized int blogLikeCount(String blogId) {
        return blogLikers(blogId).size();
    }

    synchronized boolean toggleCommentLike(String userId, int commentId) {
        Comment comment = comment(String.valueOf(commentId));
        boolean liked = toggle(commentLikes, userId + ":" + commentId);
        return comment == null ? liked : tell(liked, userId, comment.userId, "dt", "赞了你的评论", "2", comment.blogId, comment.commentText);
    }

    public synchronized boolean likesComment(String userId, int commentId) {
        return commentLikes.contains(userId + ":" + commentId);
    }

    public synchronized int commentLikeCount(int commentId) {
        return count(commentLikes, String.valueOf(commentId));
    }

    private static boolean toggle(Set<String> likes, String key) {
        if (likes.remove(key)) return false;
        return likes.add(key);
    }

    private static int count(Set<String> likes, String id) {
        int n = 0;
        for (String like : likes) {
            if (like.endsWith(":" + id)) n++;
        }
        return n;
    }

    /** How many comments and replies the post has. */
    public synchronized int commentsOn(String blogId) {
        int n = 0;
        for (Comment comment : comments) {
            if (comment.blogId.equals(blogId)) n++;
        }
        return n;
    }

    /**
     * A message to a user about what another did to them: kind "zw" liked them, "dt" liked or
     * commented on their post or comment, "tx" followed them, "kw" visited, "lw" gave a gift. It
     * is about toId: a user ("0") or a post ("2").
     */
    public static final class Msg {
        public String fromId;
        public String userId;
        public String kind;
        public String action;
        public String toType;
        public String toId;
        public String desc;
        public String time;
        public boolean read;
    }

    private final List<Msg> msgs = new ArrayList<>();

    /** When made is true and the two users differ, tells userId what fromId did. Returns made. */
    private boolean tell(boolean made, String fromId, String userId, String kind, String action, String toType, String toId, String desc) {
        if (!made || fromId.equals(userId)) return made;
        Msg msg = new Msg();
        msg.fromId = fromId;
        msg.userId = userId;
        msg.kind = kind;
        msg.action = action;
        msg.toType = toType;
        msg.toId = toId;
        msg.desc = desc == null ? "" : desc;
        msg.time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        msgs.add(msg);
        return true;
    }

    /** The user's messages, oldest first. */
    public synchronized List<Msg> msgsOf(String userId) {
        List<Msg> mine = new ArrayList<>();
        for (Msg msg : msgs) {
            if (msg.userId.equals(userId)) mine.add(msg);
        }
        return mine;
    }

    synchronized void deleteMsgsOf(String userId) {
        msgs.removeIf(msg -> msg.userId.equals(userId));
    }

    /** A text message from one IM account to another, with the time the IM service took it. */
    public static final class ChatMessage {
        public String from;
        public String to;
        public String text;
        public long time;
    }

    private final List<ChatMessage> chat = new ArrayList<>();

    synchronized void addChatMessage(String from, String to, String text) {
        ChatMessage message = new ChatMessage();
        message.from = from;
        message.to = to;
        message.text = text;
        message.time = System.currentTimeMillis();
        chat.add(message);
    }

    /** The messages the two IM accounts sent each other, oldest first. */
    public synchronized List<ChatMessage> chatBetween(String one, String other) {
        List<ChatMessage> between = new ArrayList<>();
        for (ChatMessage message : chat) {
            if (message.from.equals(one) && message.to.equals(other) || message.from.equals(other) && message.to.equals(one)) {
                between.add(message);
            }
        }
        return between;
    }
}
