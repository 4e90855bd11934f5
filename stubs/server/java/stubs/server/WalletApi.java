package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Star coins and withdrawals: the star-coin bill (/app/blog/starCoinBillList), what can be
 * withdrawn (/app/user/cashData), Alipay authorisation (/app/user/getAliStr, /app/user/getAliUser),
 * a withdrawal (/app/user/saveUsercash) and the withdrawal records (/app/user/cashList). Coins come
 * in from paid coin orders and gifts received; only gift coins can be withdrawn.
 */
final class WalletApi {
    private static final String REFUSED = "202";
    private final BackendServer server;
    private final State state;

    WalletApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/user/cashData", this::cashData);
        routes.put("/app/blog/starCoinBillList", this::starCoinBillList);
        routes.put("/app/user/getAliStr", this::aliStr);
        routes.put("/app/user/getAliUser", this::aliUser);
        routes.put("/app/user/saveUsercash", this::saveUsercash);
        routes.put("/app/user/cashList", this::cashList);
    }

    /** The signed-in user, with the coin orders paid since the last look credited. */
    private State.User user(Request request) {
        state.bookPaidOrders(server.seed());
        return state.user(request.param("userId"));
    }

    private static String coins(BigDecimal coins) {
        return coins.stripTrailingZeros().toPlainString();
    }

    /** What that many coins are worth, in yuan. */
    private String yuan(BigDecimal coins) {
        return coins.divide(new BigDecimal(server.seed().cash.coinsPerYuan), 2, RoundingMode.DOWN).toPlainString();
    }

    /** The gift coins that can be withdrawn, their worth, the rules and the bound account. */
    private Reply cashData(Request request) {
        State.User user = user(request);
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("account", user.account);
        data.addProperty("exchange", server.seed().cash.coinsPerYuan);
        data.addProperty("giftStarCoinMoney", coins(user.giftStarCoinMoney));
        data.addProperty("money", yuan(user.giftStarCoinMoney));
        // "withdraw all" asks for this much
        data.addProperty("sumMoney", coins(user.giftStarCoinMoney));
        data.add("cashRule", Reply.GSON.toJsonTree(server.seed().cash.cashRule));
        return Reply.ok("", data);
    }

    /**
     * A page of the user's bill, newest first, all of it or one type ("0" in, "1" out), with
     * starCoinMoneyAll the coins those rows add up to (all of them: the balance).
     */
    private Reply starCoinBillList(Request request) {
        State.User user = user(request);
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        String type = request.param("starCoinBillType");
        List<State.Bill> bills = state.bills(user.userId);
        Collections.reverse(bills);
        bills.removeIf(bill -> type != null && !bill.starCoinBillType.equals(type));
        BigDecimal total = BigDecimal.ZERO;
        for (State.Bill bill : bills) {
            total = bill.starCoinBillType.equals("0") ? total.add(bill.starCoinMoney) : total.subtract(bill.starCoinMoney);
        }
        JsonArray rows = new JsonArray();
        for (State.Bill bill : request.page(bills)) {
            JsonObject row = new JsonObject();
            row.addProperty("starCoinBillType", bill.starCoinBillType);
            row.addProperty("starCoinMoney", coins(bill.starCoinMoney));
            row.addProperty("insertTime", bill.insertTime);
            row.addProperty("billDesc", bill.billDesc);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("starCoinMoneyAll", coins(total.abs()));
        data.add("starCoinBillList", rows);
        return Reply.ok("", data);
    }

    /** The request Alipay's SDK (AuthTask) shows the user to authorise this app's partner; unsigned here. */
    private Reply aliStr(Request request) {
        State.User user = user(request);
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        Seed.Merchant merchant = server.seed().merchant;
        JsonObject data = new JsonObject();
        data.addProperty("aliStr", "apiname=com.alipay.account.auth&app_id=" + merchant.alipayAppId
                + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=" + merchant.alipayPid + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                + "&target_id=" + user.userId + state.randomHex(4));
        return Reply.ok("", data);
    }

    /** Alipay's part: the user id and nickname an auth code stands for. No Alipay answers here. */
    private static String[] alipayUser(String authCode) {
        return null;
    }

    /** The Alipay user of an auth code, as the app saves it: uid and userNickname. */
    private Reply aliUser(Request request) {
        String[] alipay = alipayUser(request.param("authCode"));
        // alipayUser always gives null in this stub, so every auth code is refused here, whereas
        // Alipay's own exchange of a valid auth code gives back that user's id.
        if (alipay == null) {
            return Reply.refuse(REFUSED, "支付宝授权无效，请重新授权");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", alipay[0]);
        data.addProperty("userNickname", alipay[1]);
        return Reply.ok("", data);
    }

    /** A withdrawal of gift coins to the bound account: it waits for review ("0"). */
    private Reply saveUsercash(Request request) {
        State.User user = user(request);
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        if (user.account.isEmpty()) {
            return Reply.refuse(REFUSED, "请先授权支付宝");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("starCoinMoney", ""));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return Reply.refuse(REFUSED, "请输入正确的提现金额");
        }
        if (amount.compareTo(user.giftStarCoinMoney) > 0) {
            return Reply.refuse(REFUSED, "可提现星币不足");
        }
        user.giftStarCoinMoney = user.giftStarCoinMoney.subtract(amount);
        state.addCash(user, amount, yuan(amount));
        state.addBill(user.userId, "1", amount, "提现" + coins(amount) + "星币");
        return Reply.ok("提现申请已提交");
    }

    /** A page of the user's withdrawals, newest first, in LaunchCashEntity's field names. */
    private Reply cashList(Request request) {
        State.User user = user(request);
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        List<State.Cash> cashes = state.cashes(user.userId);
        Collections.reverse(cashes);
        JsonArray rows = new JsonArray();
        for (State.Cash cash : request.page(cashes)) {
            JsonObject row = new JsonObject();
            row.addProperty("cashId", cash.cashId);
            row.addProperty("userId", cash.userId);
            row.addProperty("account", cash.account);
            row.addProperty("cashType", "1");
            row.addProperty("cashMoney", cash.cashMoney);
            row.addProperty("cashState", cash.cashState);
            row.addProperty("cashFallreason", cash.cashFallreason);
            row.addProperty("time", cash.time);
            rows.add(row);
        }
        return Reply.ok("", rows);
    }
}
