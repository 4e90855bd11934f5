/*
 * Each request goes through handle. Paths under /files/ are served from a temp directory that
 * startup fills with the seed's files, and paths under /page/ come from bundled resources. Any
 * other path is looked up in the routes that the API groups register. Its form or multipart body
 * is read, decrypted unless it is under /nim/, and answered as a JSON reply while the state lock
 * is held, so endpoints run one at a time. An unknown path, a body that cannot be read or
 * decrypted, and an endpoint failure become refusals coded 404, 400 and 500, each sent with HTTP
 * status 200.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in: an HTTP server on 127.0.0.1 that decrypts the app's requests, dispatches
 * them by path to the endpoints, answers JSON envelopes, serves the files it stores under
 * {@code /files/<name>} and the operator's web pages (resources in {@code pages/}) under
 * {@code /page/<name>}. It plays the IM service's part too (ImApi, under {@code /nim/}).
 */
public final class BackendServer {
    /** PKCS#8 private half of the pair whose public half is in the app's RSAUtils. */
    private static final String PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCfQ8YilHJKwB2pJn/KSGP1xd9GQGqEwVO3NH2HISxpsri87K2rJ0CWj0CZ0dgl1PgkynqTKLeI3YuY+smBScGY7a1oENoN4iUbyHfDYoMhHvByoddOcVztWc6GQO+tfxDvGB210ysUmul7F3Pjg0+3EZjfSJGecX4w+Fa5FERWz+rHRiWewmaR37Gwu57dfoqpH7r1iBFIjWneEA7XI7t4UqCSrXMZFWeyqJC0OoZiNS/n50CakHSoHl57pk6O5oLvQR3LupFW/xY8m0gzTYsFiVoVnVdiM6ROUJkYtXrQ2u4J/SK/gRt1XCg4sdiPqKZff/CUIMeiLZq6q9K9Jd8fRuWLQRJHtiFJPCmyBZN5BWsvvxJCkbu2tRU9hVh/3Ss61faVkBoGHOQ0B0XmObrWYYA8NVzlyU2K0/5tvPEnMYI6i1uqw7yVCILTeFACHqMNysUnhXp1pTI1aDUkY1X6DejWivdmuuAFDLXLYxAINhhg3MTziIVZvm9hEAHa0VGu61xdUMw6EMu3cF0d+Qo7wJj4lozz/aHVtnpPQ1ZSmK8/uKojVKgVteBNCll8H0v1725BH7oEJnP503QjsLeOND5ubHVIP8i2bQQ7lirhRJAoeMu/dJMldRYRyPctPQ5FZx8R/8MIArUh4sAVu0TR/XFOBIj8euj275HsIo4PuDcbnYquCYFLSTUFrXOh12sgrPi4FivddwT8a3SmaFa0RRH4OvdndrmRVeC2aAjzVoFPg3fbBHUtq0TEUv8vkgMg1BndOrvorkMdT6oldp33VXMMLu+1Ft68Q21RmJJ4bbkzFdVxpj9A5LwQJ2+PXCTr9qrclDi0AGU3sP4H8ZIdFOXyWHZn220lSA++mFDAaTP9Q8tfGCSNagVdPrs3UgAasaVFG/ZG8rSjUMvHNDw5OCcTXa9xq43gOYe1JTVY00bnGDFJpp1dvK9DUt1G4mdiIZ8OD7XEe6+eEk2YMxnRwp6W9z8t6ohS6WmPN+qNTtZF5bve/qVJnbdGJU/FuUQ9YT5i8dM1A8Qi0D2hbvJUzDAFoKmc1/mTQCTWkq+q1BswgVR9SVs5qCxvuqKVtFYXKHkARHF7zro0IJhKgXqbv4qzPEuK2F1xM9Q/EoyVeVocqj1NmpeQ2fnghWd8EpJMOvjyJ678WcNVapeZ5bQly1azb3rz7BdMHeRE23o4rRpOjRLvPzGC0aul0hxY3ihw7g0cKzBAE3VClYBSRAJOZXaUfDMZ7kTh4UEVEb4LNukG+ltBlh7rApr9D9WrJMepAazWi3obXecvvCTWIW4Decxnm+oci0SomiN73zjA1KWv8S3JSbFkAe2M3s2PHBUaMj+qohB08HmoxiBVhkM3gSP87EaUSkFZwrmt2lo63r1MG6228PjZxWTOunDDHGDP3Hik4B626gSd7pdlIsOM2crdP9/zR3cFwvxbslNKMt7Fy/C/sKOhiZzUT1601vOp8V0rfNlRpOq5dQ2Ri8tJjJAf0HNGZm9EhFgcjEJcuKpoFrAJKbnTWjWSFSIo+4lotuIVM6jhAUZWW0o76MQ9NK3xT7vr2TvoFMC=";

    private static final String FILES_PATH = "/files/";
    /** The operator's web pages (agreement, privacy policy, about), served from resources. */
    private static final String PAGES_PATH = "/page/";
    private static final String PAGES = "/stubs/server/pages/";
    /** The IM service's endpoints (ImApi): the IM SDK stand-in sends plain forms, not encrypted ones. */
    static final String IM_PATH = "/nim/";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final PrivateKey privateKey;
    private final State state = new State();
    private final Seed seed;
    private final Path filesDir;
    /** Endpoints by path; each group of endpoints adds its own. */
    private final Map<String, Endpoint> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        seed = Seed.load();
        filesDir = Files.createTempDirectory("planet-server-files");
        for (String name : seed.files) {
            try (InputStream in = BackendServer.class.getResourceAsStream(Seed.FILES + name)) {
                if (in == null) {
                    throw new IOException("seed names a missing file " + Seed.FILES + name);
                }
                Files.copy(in, filesDir.resolve(name));
            }
        }
        new UserApi(this).addTo(routes);
        new PayApi(this).addTo(routes);
        new LabelApi(this).addTo(routes);
        new BlogApi(this).addTo(routes);
        new GiftApi(this).addTo(routes);
        new WalletApi(this).addTo(routes);
        new VoiceApi(this).addTo(routes);
        new SocialApi(this).addTo(routes);
        new CommentApi(this).addTo(routes);
        new ChatApi(this).addTo(routes);
        new HomeApi(this).addTo(routes);
        new MsgApi(this).addTo(routes);
        new ImApi(this).addTo(routes);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the port (0 = a free port), bound to 127.0.0.1 only. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> paths = Files.walk(filesDir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The operator publishes a new version of the app (same package file, new version name). */
    public void releaseVersion(String version) {
        synchronized (state) {
            seed.appVersion.appVersion = version;
        }
    }

    /** The last SMS code sent to that phone, or null. */
    public String lastSms(String phone) {
        return state.lastSms(phone);
    }

    public State state() {
        return state;
    }

    Seed seed() {
        return seed;
    }

    /** The stored file of that name, or null if the server stores none. */
    Path storedFile(String name) {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        Path file = filesDir.resolve(name);
        return Files.isRegularFile(file) ? file : null;
    }

    /** Stores bytes under a new name that keeps the extension; returns the name. */
    String storeFile(String extension, byte[] bytes) throws IOException {
        String name = "f" + state.randomHex(8) + extension;
        Files.write(filesDir.resolve(name), bytes);
        return name;
    }

    /** The absolute URL under which the stored file of that name is served. */
    String fileUrl(String name) {
        return origin() + FILES_PATH + name;
    }

    /** The SMS gateway's part: the code goes to standard output. */
    void sendSms(String phone, String code) {
        System.out.println("SMS " + phone + " " + code);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILES_PATH)) {
                serveFile(exchange, path.substring(FILES_PATH.length()));
            } else if (path.startsWith(PAGES_PATH)) {
                servePage(exchange, path.substring(PAGES_PATH.length()));
            } else {
                answer(exchange, dispatch(path, exchange));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(String path, HttpExchange exchange) {
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            return Reply.refuse("404", "接口不存在: " + path);
        }
        Request request;
        try {
            List<Upload> uploads = new ArrayList<>();
            Map<String, String> form = readForm(exchange, uploads);
            request = new Request(path.startsWith(IM_PATH) ? form : decrypt(form), uploads);
        } catch (Exception e) {
            return Reply.refuse("400", "请求无法解密: " + e);
        }
        try {
            synchronized (state) {
                return endpoint.answer(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.refuse("500", String.valueOf(e));
        }
    }

    /** A file that came with a multipart request. */
    static final class Upload {
        final String field;
        final String filename;
        final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The fields of a form-encoded or multipart body; a multipart body's files go to uploads. */
    private static Map<String, String> readForm(HttpExchange exchange, List<Upload> uploads) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(raw, type.substring(type.indexOf("boundary=") + 9), fields, uploads);
            return fields;
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Splits a multipart body at its boundary: parts with a filename are files, the rest fields. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> fields, List<Upload> uploads) {
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (next < 0 || text.startsWith("--", start + delimiter.length())) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (filename != null) {
                uploads.add(new Upload(name, filename, content));
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        int at = headers.indexOf(" " + param + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + param + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + param.length() + 3;
        return new String(headers.substring(from, headers.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * Undoes the app's encryption: {@code key} is the RSA-encrypted AES key string, {@code data}
     * the Base64 of a 16-byte IV and the AES/CBC cipher text of a JSON object of parameters. No
     * data and no key means no parameters.
     */
    private Map<String, String> decrypt(Map<String, String> form) throws GeneralSecurityException {
        String data = form.get("data");
        String key = form.get("key");
        Map<String, String> params = new HashMap<>();
        if (data == null && key == null) {
            return params;
        }
        if (data == null || key == null) {
            throw new GeneralSecurityException("data and key must come together");
        }
        Base64.Decoder base64 = Base64.getMimeDecoder();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] keyBytes = rsa.doFinal(base64.decode(key));
        int size = keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32;
        byte[] raw = base64.decode(data);
        if (raw.length <= 16) {
            throw new GeneralSecurityException("data too short");
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyBytes, size), "AES"),
                new IvParameterSpec(raw, 0, 16));
        String json = new String(aes.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
        JsonObject object;
        try {
            object = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new GeneralSecurityException("data is not a JSON object: " + json);
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (!value.isJsonNull()) {
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = storedFile(URLDecoder.decode(name, StandardCharsets.UTF_8));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        if (file.getFileName().toString().endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static void servePage(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                ? null : BackendServer.class.getResourceAsStream(PAGES + name);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body;
        try (InputStream page = in) {
            body = page.readAllBytes();
        }
        String type = name.endsWith(".html") || name.endsWith(".jsp") ? "text/html;charset=utf-8"
                : URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on args[0] or 18080, prints its origin and runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.origin());
    }
}
