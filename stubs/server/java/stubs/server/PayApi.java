package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Orders to pay for a VIP term or a star-coin package: /app/blog/payVip and /app/blog/payStarCoin.
 * Each makes an unpaid order and answers what the payment SDK needs: Alipay's order string, or
 * WeChat's app-pay request.
 */
final class PayApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    PayApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/blog/payVip", this::payVip);
        routes.put("/app/blog/payStarCoin", this::payStarCoin);
        routes.put("/app/blog/payStarCoinQuery", this::coinQuery);
        routes.put("/app/user/browse", this::browse);
    }

    private Reply payVip(Request request) {
        String key = request.param("vipKey");
        for (Seed.VipPackage vip : server.seed().vipPackages) {
            if (vip.vipKey.equals(key)) {
                return order(request, "vip", key, vip.payMoney, "星球会员 " + vip.title);
            }
        }
        return Reply.refuse(REFUSED, "会员套餐不存在");
    }

    private Reply payStarCoin(Request request) {
        String id = request.param("starCoinPackageId");
        for (Seed.CoinPackage coins : server.seed().coinPackages) {
            if (coins.starCoinPackageId.equals(id)) {
                return order(request, "coins", id, coins.payMoney, coins.starCoinMoney + " 星币");
            }
        }
        return Reply.refuse(REFUSED, "星币套餐不存在");
    }

    /** The user's coins (bought, and from gifts), the packages for sale and the banners. */
    private Reply coinQuery(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        state.bookPaidOrders(server.seed());
        Seed.Banners banners = server.seed().banners;
        JsonObject data = new JsonObject();
        data.addProperty("starCoinMoney", user.starCoinMoney.toPlainString());
        data.addProperty("sysStarCoinMoney", user.giftStarCoinMoney.toPlainString());
        data.addProperty("starCoinMoneyAll", user.starCoinMoney.add(user.giftStarCoinMoney).toPlainString());
        data.addProperty("vipBanner", server.fileUrl(banners.vipBanner));
        data.addProperty("invitationBanner", server.fileUrl(banners.invitationBanner));
        data.addProperty("vipUrl", server.origin() + banners.vipPage);
        data.addProperty("url", server.origin() + banners.invitationPage + "?invitationUserIdQRCode=" + user.userId);
        data.add("starCoinPackageList", Reply.GSON.toJsonTree(server.seed().coinPackages));
        return Reply.ok("", data);
    }

    /**
     * Who viewed the user, newest first, and the VIP prices. Without VIP only the count and a
     * line per visit are shown; the visitors' names stay hidden.
     */
    private Reply browse(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        JsonObject data = new JsonObject();
        for (Seed.VipPackage vip : server.seed().vipPackages) {
            String tier = vip.vipKey.substring("vipPrice".length());
            data.addProperty("vipPrice" + tier, vip.payMoney);
            data.addProperty("vipPrice" + tier + "Str", "¥" + vip.payMoney);
            data.addProperty("vipOriginalPrice" + tier, vip.originalMoney);
        }
        JsonArray list = new JsonArray();
        List<State.Visit> visits = state.visitsOf(user.userId);
        for (int i = visits.size() - 1; i >= 0; i--) {
            State.Visit visit = visits.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("img", state.user(visit.visitorId).userHeadimg);
            row.addProperty("str", "有人在 " + visit.time + " 看过你");
            list.add(row);
        }
        data.addProperty("number", String.valueOf(visits.size()));
        data.add("list", list);
        return Reply.ok("", data);
    }

    private Reply order(Request request, String kind, String itemKey, String payMoney, String subject) {
        if (state.user(request.param("userId")) == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        String payType = request.param("orderPayType");
        if (!"0".equals(payType) && !"1".equals(payType)) {
            return Reply.refuse(REFUSED, "不支持的支付方式");
        }
        State.Order order = state.addOrder(request.param("userId"), kind, itemKey, payMoney, payType);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.orderId);
        data.addProperty("payMoney", payMoney);
        Reply reply = Reply.ok("", data);
        Seed.Merchant merchant = server.seed().merchant;
        if (payType.equals("0")) {
            return reply.with("orderString", Reply.GSON.toJsonTree(alipayOrder(merchant, order, subject)));
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", merchant.wechatAppId);
        pay.addProperty("partnerid", merchant.wechatPartnerId);
        // WeChat Pay's real prepay id comes back from its unified-order API; this one is made up
        // from the order id and random hex, and no WeChat service is called.
        pay.addProperty("prepayid", "wx" + order.orderId + state.randomHex(8));
        pay.addProperty("noncestr", state.randomHex(16));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs the other fields with the merchant's key; this sign is random hex and
        // is computed from nothing.
        pay.addProperty("sign", state.randomHex(32));
        return reply.with("appPayJson", pay);
    }

    /** An order string in Alipay's app-pay form; no Alipay service is asked to sign it here. */
    private static String alipayOrder(Seed.Merchant merchant, State.Order order, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.orderId);
        biz.addProperty("total_amount", order.payMoney);
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // Alipay's common parameters also require a timestamp, which this string leaves out along
        // with the sign.
        return "app_id=" + merchant.alipayAppId
                + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
    }
}
