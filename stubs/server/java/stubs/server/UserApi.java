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
        routes.put("/app/user/editUser", this::editUser);
        routes.put("/app/genericClass/uploadImg", this::uploadImg);
        routes.put("/app/user/getFeedbackType", this::feedbackTypes);
        routes.put("/app/user/feedback", this::feedback);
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
    private Reply getUser(Request request) throws IOException {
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
        data.addProperty("userConstellation", constellation(user.userBirthday));
        data.addProperty("invitationQrCode", server.fileUrl(invitationQrCode(user)));
        data.addProperty("phone", server.seed().hotline);
        return Reply.ok("", data);
    }

    /** The user's invitation QR picture, made once: it holds the invitation page for this user. */
    private String invitationQrCode(State.User user) throws IOException {
        if (user.invitationQrCode.isEmpty()) {
            String page = server.origin() + "/page/invite.html?invitationUserIdQRCode=" + user.userId;
            user.invitationQrCode = server.storeFile(".png", QrCodes.png(page, 360));
        }
        return user.invitationQrCode;
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** The day of each month from which the next sign begins. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a "yyyy-MM-dd" birthday; "" without one. */
    static String constellation(String birthday) {
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "";
        }
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        return SIGNS[day >= SIGN_START[month - 1] ? month % 12 : month - 1];
    }

    /** Changes what is given of the profile: nickname, sex, birthday, avatar, account. */
    private Reply editUser(Request request) {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "用户不存在");
        }
        String birthday = request.param("userBirthday");
        if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.refuse(REFUSED, "生日格式不正确");
        }
        String sex = request.param("userSex");
        if (sex != null && !sex.equals("1") && !sex.equals("2")) {
            return Reply.refuse(REFUSED, "性别不正确");
        }
        user.userNickname = request.param("userNickname", user.userNickname);
        user.userSex = sex == null ? user.userSex : sex;
        user.userBirthday = birthday == null ? user.userBirthday : birthday;
        user.userHeadimg = request.param("userHeadimg", user.userHeadimg);
        user.account = request.param("account", user.account);
        return Reply.ok("修改成功");
    }

    /** Stores an uploaded picture and answers its address as {@code imgs}. */
    private Reply uploadImg(Request request) throws IOException {
        if (request.uploads.isEmpty()) {
            return Reply.refuse(REFUSED, "请选择图片");
        }
        BackendServer.Upload upload = request.uploads.get(0);
        String name = server.storeFile(extension(upload.filename), upload.bytes);
        JsonObject data = new JsonObject();
        data.addProperty("imgs", server.fileUrl(name));
        return Reply.ok("上传成功", data);
    }

    static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot).toLowerCase();
    }

    private Reply feedbackTypes(Request request) {
        return Reply.ok("", Reply.GSON.toJsonTree(server.seed().feedbackTypes));
    }

    /** Keeps a user's feedback with its type, text, contact and pictures. */
    private Reply feedback(Request request) throws IOException {
        State.User user = state.user(request.param("userId"));
        if (user == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        String typeId = request.param("feedbackTypeId");
        if (server.seed().feedbackTypes.stream().noneMatch(type -> type.feedbackTypeId.equals(typeId))) {
            return Reply.refuse(REFUSED, "请选择问题类型");
        }
        String desc = request.param("desc");
        if (desc == null) {
            return Reply.refuse(REFUSED, "请输入意见内容");
        }
        State.Feedback feedback = new State.Feedback();
        feedback.userId = user.userId;
        feedback.feedbackTypeId = typeId;
        feedback.desc = desc;
        feedback.contact = request.param("contact", "");
        for (BackendServer.Upload upload : request.uploads) {
            feedback.images.add(server.fileUrl(server.storeFile(extension(upload.filename), upload.bytes)));
        }
        state.addFeedback(feedback);
        return Reply.ok("提交成功");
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
