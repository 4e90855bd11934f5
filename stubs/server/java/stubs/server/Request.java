package stubs.server;

import java.util.List;
import java.util.Map;

/** The parameters of one request, as decrypted from its {@code data} field (all values strings). */
final class Request {
    private final Map<String, String> params;
    /** The files of a multipart request, in the order they came. */
    final List<BackendServer.Upload> uploads;

    Request(Map<String, String> params, List<BackendServer.Upload> uploads) {
        this.params = params;
        this.uploads = uploads;
    }

    /** The trimmed value of a parameter, or null when it is absent or blank. */
    String param(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    /** The parameter's value, or {@code fallback} when it is absent or blank. */
    String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    /** The page the request asks for (pageNum from 1, pageSize rows; 10 unless given). */
    <T> List<T> page(List<T> rows) {
        int size = number(param("pageSize"), 10);
        int from = Math.min(rows.size(), (number(param("pageNum"), 1) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
