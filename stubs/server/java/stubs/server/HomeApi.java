package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The planet home: the star domains (/app/home/getStarDomainList, the catalogue's "starDomains"),
 * the users of one domain with the home's pictures (/app/blog/usersList) and matching with one of
 * them (/app/blog/userMatching). A user who has not chosen a domain counts as in the first one.
 * Asking for a domain is looking at it: the user stays in the domain they are in.
 */
final class HomeApi {
    private static final String REFUSED = "202";
    private static final String NO_MATCH = "201";
    private final BackendServer server;
    private final State state;
    /** The catalogue's star domains, each {starDomainId, starDomainName, starDomainFile}. */
    private final JsonArray domains;
    /** The stored files of the home's three pictures: matching, labels, refresh. */
    private final JsonObject homeImages;
    private final Random random = new Random();

    HomeApi(BackendServer server) throws IOException {
        this.server = server;
        this.state = server.state();
        try (InputStream in = HomeApi.class.getResourceAsStream(Seed.RESOURCE);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            domains = seed.getAsJsonArray("starDomains");
            homeImages = seed.getAsJsonObject("homeImages");
        }
    }

    void addTo(Map<String, Endpoint> routes) {
        routes.put("/app/home/getStarDomainList", this::starDomainList);
        routes.put("/app/blog/usersList", this::usersList);
        routes.put("/app/blog/userMatching", this::userMatching);
    }

    /** The domains, in ChooesPlentEntity's field names. */
    private Reply starDomainList(Request request) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < domains.size(); i++) {
            JsonObject domain = new JsonObject();
            domain.addProperty("starDomainId", field(domains.get(i).getAsJsonObject(), "starDomainId"));
            domain.addProperty("starDomainName", field(domains.get(i).getAsJsonObject(), "starDomainName"));
            list.add(domain);
        }
        return Reply.ok("", list);
    }

    private static String field(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    /** The domain the request names, else the caller's, else the first; null for an unknown id. */
    private JsonObject domain(Request request, State.User caller) {
        String id = request.param("starDomainId", caller == null ? null : domainOf(caller));
        if (id == null) return domains.get(0).getAsJsonObject();
        for (int i = 0; i < domains.size(); i++) {
            if (field(domains.get(i).getAsJsonObject(), "starDomainId").equals(id)) return domains.get(i).getAsJsonObject();
        }
        return null;
    }

    private String domainOf(State.User user) {
        return user.starDomainId.isEmpty() ? field(domains.get(0).getAsJsonObject(), "starDomainId") : user.starDomainId;
    }

    /** The users in the domain other than the caller, in the order they signed up. */
    private List<State.User> usersIn(JsonObject domain, State.User caller) {
        List<State.User> found = new ArrayList<>();
        for (State.User user : state.users()) {
            if (user != caller && domainOf(user).equals(field(domain, "starDomainId"))) found.add(user);
        }
        return found;
    }

    /**
     * HomeEntity: the domain's users, its background animation ("" when it has none), the three
     * pictures and a line naming the domain and how many are in it.
     */
    private Reply usersList(Request request) {
        State.User caller = state.user(request.param("userId"));
        JsonObject domain = domain(request, caller);
        if (domain == null) {
            return Reply.refuse(REFUSED, "星域不存在");
        }
        List<State.User> users = usersIn(domain, caller);
        JsonArray list = new JsonArray();
        for (State.User user : users) list.add(person(user));
        JsonObject data = new JsonObject();
        data.add("usersList", list);
        String background = field(domain, "starDomainFile");
        data.addProperty("starDomainImg", background.isEmpty() ? "" : server.fileUrl(background));
        for (String name : homeImages.keySet()) {
            data.addProperty(name, server.fileUrl(field(homeImages, name)));
        }
        data.addProperty("indexImgMsg", field(domain, "starDomainName") + " · " + users.size() + "位星友");
        return Reply.ok("", data);
    }

    private static JsonObject person(State.User user) {
        JsonObject person = new JsonObject();
        person.addProperty("userId", user.userId);
        person.addProperty("accid", user.accid);
        person.addProperty("userNickname", user.userNickname);
        person.addProperty("userHeadimg", user.userHeadimg);
        return person;
    }

    /** One of the domain's users other than the caller, at random (MineEntity's fields); else 201. */
    private Reply userMatching(Request request) {
        State.User caller = state.user(request.param("userId"));
        if (caller == null) {
            return Reply.refuse(REFUSED, "请先登录");
        }
        JsonObject domain = domain(request, caller);
        if (domain == null) {
            return Reply.refuse(REFUSED, "星域不存在");
        }
        List<State.User> users = usersIn(domain, caller);
        if (users.isEmpty()) {
            return Reply.refuse(NO_MATCH, "暂时没有匹配到星友，换个星域试试吧");
        }
        return Reply.ok("匹配成功", person(users.get(random.nextInt(users.size()))));
    }
}
