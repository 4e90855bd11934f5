package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/** Version check, SMS codes, login, sign-up and the own profile: /app/user/* and /app/genericClass/*. */
final class UserApi {
    /** Code for a refused request that the app must not take for "not registered" (201). */
    private static final String REFUSED = "202";

    private final BackendServer server;
    private final State state;

    UserApi(BackendServer server) {
        this.server = server;
        this.state = server.state();
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/user/appVersion", this::appVersion);
        routes.put("/app/genericClass/toTel", this::sendCode);
        routes.put("/app/user/login", this::login);
        routes.put("/app/user/register", this::register);
        routes.put("/app/user/getUser", this::getUser);
        routes.put("/app/user/checkLogin", this::checkLogin);
        routes.put("/app/home/getPaperList", this::questionnaire);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Reply appVersion(Request request) throws IOException {
        Seed.AppVersion version = server.seed().appVersion;
        Path apk = server.storedFile(version.appFile);
        JsonObject data = new JsonObject();
        data.addProperty("appVersion", version.appVersion);
        data.addProperty("appLen", apk == null ? "0" : String.valueOf(Files.size(apk)));
        data.addProperty("appDesc", version.appDesc);
        data.addProperty("appForce", version.appForce);
        data.addProperty("appLink", apk == null ? "" : server.fileUrl(version.appFile));
        return Reply.ok("", data);
    }

    private Reply sendCode(Request request) {
        String phone = request.param("userPhone");
        if (!isPhone(phone)) {
            return Reply.refuse("201", "手机号格式不正确");
        }
        server.sendSms(phone, state.issueCode(phone));
        return Reply.ok("验证码已发送");
    }

    /**
     * 200 with the session for a right code and a known phone (the code is then used up); 201
     * for a right code and an unknown phone (the code stays, so it logs in after sign-up).
     */
    private Reply login(Request request) {
        String phone = request.param("userPhone");
        String code = request.param("code");
        if (!isPhone(phone)) {
            return Reply.refuse(REFUSED, "手机号格式不正确");
        }
        switch (state.checkCode(phone, code)) {
            case EXPIRED:
                return Reply.refuse(REFUSED, "验证码已过期");
            case NONE:
            case WRONG:
                return Reply.refuse(REFUSED, "验证码错误");
            default:
                break;
        }
        State.User user = state.userByPhone(phone);
        if (user == null) {
            return Reply.refuse("201", "该手机号未注册");
        }
        state.useCode(phone);
        user.userWechat = request.param("userWechat", user.userWechat);
        user.userQq = request.param("userQq", user.userQq);
        state.newSession(user);
        return Reply.ok("登录成功", session(user));
    }

    private Reply register(Request request) {
        String phone = request.param("userPhone");
        if (!isPhone(phone)) {
            return Reply.refuse(REFUSED, "手机号格式不正确");
        }
        if (state.userByPhone(phone) != null) {
            return Reply.refuse(REFUSED, "该手机号已注册");
        }
        State.User user = state.addUser(phone);
        user.userNickname = request.param("userNickname", "星球用户" + phone.substring(7));
        user.userHeadimg = request.param("userHeadimg", "");
        String sex = request.param("userSex", "");
        user.userSex = sex.equals("1") || sex.equals("2") ? sex : "";
        user.userBirthday = request.param("userBirthday", "");
        user.userWechat = request.param("userWechat", "");
        user.userQq = request.param("userQq", "");
        user.questionnaireAnswerIds = request.param("questionnaireAnswerIds", "");
        user.managerId = request.param("managerId", "");
        user.invitationUserId = request.param("invitationUserId", "");
        user.shopStaffId = request.param("shopStaffId", "");
        user.userChannel = request.param("userChannel", "");
        return Reply.ok("注册成功", session(user));
    }

    /**
     * Sign-in with a WeChat account: the session of the user bound to it, or 201 when none is
     * (the app then asks for a phone). A refusal carries an empty data, which the app compares.
     */
    private Reply checkLogin(Request request) {
        String wechat = request.param("userWechat");
        for (State.User user : state.users()) {
            if (wechat != null && wechat.equals(user.userWechat)) {
                state.newSession(user);
                return Reply.ok("登录成功", session(user));
            }
        }
        return Reply.refuse("201", "该微信未绑定手机号").with("data", new JsonPrimitive(""));
    }

    /** The sign-up questions and their answers, from the catalogue. */
    private Reply questionnaire(Request request) {
        return Reply.ok("", Reply.GSON.toJsonTree(server.seed().questionnaires));
    }

    /** The own profile in MineEntity's field names, with the hotline as {@code phone}. */
    private Reply getUser(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("userPhone", user.userPhone);
        data.addProperty("userNickname", user.userNickname);
        data.addProperty("userHeadimg", user.userHeadimg);
        data.addProperty("userSex", user.userSex);
        data.addProperty("userBirthday", user.userBirthday);
        data.addProperty("accid", user.accid);
        data.addProperty("phone", server.seed().hotline);
        return Reply.ok("", data);
    }

    /** What login and sign-up answer: the ids the app stores and the IM token of this session. */
    private static JsonObject session(State.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("accid", user.accid);
        data.addProperty("accidToken", user.accidToken);
        data.addProperty("userPhone", user.userPhone);
        data.addProperty("userNickname", user.userNickname);
        data.addProperty("userHeadimg", user.userHeadimg);
        return data;
    }
}
