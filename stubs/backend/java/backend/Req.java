package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A request as the stand-in backend's handlers see it. */
public class Req {
    /** A multipart part: a file (filename set) or a field. */
    public record Part(String name, String filename, String contentType, byte[] data) {
        public String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    public final Backend backend;
    public final String method;
    public final String path;
    public final byte[] body;
    private final HttpExchange ex;
    private final Matcher match;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();

    Req(Backend backend, HttpExchange ex, Matcher match) throws Exception {
        this.backend = backend;
        this.ex = ex;
        this.match = match;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        body = ex.getRequestBody().readAllBytes();
        query = parse(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(header("Content-Type"));
        if (type.contains("form-urlencoded")) {
            form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        } else if (type.contains("multipart/")) {
            parseParts(type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
        }
    }

    /** A named group of the route's path regex. */
    public String group(String name) { return match.group(name); }

    /** A positional group of the route's path regex. */
    public String group(int i) { return match.group(i); }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    public String query(String key) { return first(query, key); }

    /** A field of a url-encoded or multipart body. */
    public String form(String key) { return first(form, key); }

    /** All values of a field, sent as "key" or "key[]". */
    public List<String> formList(String key) {
        List<String> all = new ArrayList<>(form.getOrDefault(key, List.of()));
        all.addAll(form.getOrDefault(key + "[]", List.of()));
        return all;
    }

    /** A query parameter, else a body field. */
    public String param(String key) { return query(key) != null ? query(key) : form(key); }

    public Map<String, List<String>> queryMap() { return query; }

    public Map<String, List<String>> formMap() { return form; }

    public JsonNode json() throws Exception {
        return body.length == 0 ? MissingNode.getInstance() : Backend.JSON.readTree(body);
    }

    public List<Part> parts() { return parts; }

    /** The token sent as "Authorization: Bearer t" or as access_token in the query or body. */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) return auth.substring(7).trim();
        return param("access_token");
    }

    /** The logged-in user (a node of core.json's users), or null. */
    public JsonNode user() { return backend.userOf(token()); }

    private static String first(Map<String, List<String>> map, String key) {
        List<String> values = map.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Map<String, List<String>> parse(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // sent unencoded, e.g. a raw '%'
        }
    }

    private void parseParts(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + Pattern.quote(boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (chunk.startsWith("--") || end < 0) continue;
            String head = chunk.substring(0, end);
            String data = chunk.substring(end + 4).replaceFirst("\r\n$", "");
            String name = head.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            String file = head.contains("filename=") ? head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            String type = head.matches("(?is).*content-type:.*") ? head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1") : null;
            Part part = new Part(name, file, type, data.getBytes(StandardCharsets.ISO_8859_1));
            parts.add(part);
            if (file == null) form.computeIfAbsent(name, k -> new ArrayList<>()).add(part.text());
        }
    }
}
