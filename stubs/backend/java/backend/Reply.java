package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A reply of the stand-in backend, and the envelopes that the app's parsers expect. */
public class Reply {
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** JSON from a Jackson tree, or from a String that already holds JSON. */
    public static Reply json(int status, Object json) {
        try {
            String text = json instanceof String s ? s : Backend.JSON.writeValueAsString(json);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Reply json(Object json) { return json(200, json); }

    public static Reply bytes(String contentType, byte[] data) { return new Reply(200, contentType, data); }

    public static Reply redirect(String url) {
        Reply r = new Reply(302, "text/plain", new byte[0]);
        r.headers.put("Location", url);
        return r;
    }

    /** {"error":false,"payloadData":...} (rest/model/ServerResponse, MyServiceResponse). */
    public static Reply payload(JsonNode payloadData) {
        return json(obj().put("error", false).set("payloadData", payloadData));
    }

    /** {"error":false,"message":null,"data":...} (DataResponseModel). */
    public static Reply data(JsonNode data) {
        return json(obj().put("error", false).putNull("message").set("data", data));
    }

    /** {"error":true,"message":...} with the status. */
    public static Reply error(int status, String message) {
        return json(status, obj().put("error", true).put("message", message));
    }

    public static ObjectNode obj() { return Backend.JSON.createObjectNode(); }
}
