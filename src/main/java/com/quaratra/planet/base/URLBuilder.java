package com.quaratra.planet.base;

import org.json.JSONObject;

import java.util.Map;

/** Request parameters to the JSON that is encrypted, and server paths to absolute URLs. */
public class URLBuilder {
    /** The backend's origin; the paths the server hands out are relative to it. */
    public static final String HOST = "https://www.planet-app.example";

    public static String format(Map<String, ?> data) {
        // A map of type "a" to 1 becomes {"a":1}.
        return new JSONObject(data).toString().trim();
    }

    /** A server path as an absolute URL; an absolute URL stays as it is. */
    public static String getUrl(String path) {
        if (path == null || getContainsHttp(path)) return path;
        // Both "/a/b" and "a/b" become HOST + "/a/b".
        return HOST + (path.startsWith("/") ? path : "/" + path);
    }

    /** The path (with query) of a URL; a path stays as it is. */
    public static String getPath(String url) {
        if (url == null || !getContainsHttp(url)) return url;
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return slash < 0 ? "" : url.substring(slash);
    }

    public static boolean getContainsHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
