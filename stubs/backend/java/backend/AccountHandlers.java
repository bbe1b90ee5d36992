package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/** Log-in (token), the user's own data (/me) and push-token registration. */
class AccountHandlers {
    static void register(Backend b) {
        // LoginService: Basic client credentials (any pair is accepted), form grant_type=password.
        b.route("POST", "/json/token", r -> {
            String auth = r.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return oauthError(401, "invalid_client", "Client credentials missing.");
            ObjectNode user = Backend.find(b.core().path("users"), "email", String.valueOf(r.form("username")).trim().toLowerCase());
            if (!"password".equals(r.form("grant_type")) || user == null || !user.path("password").asText().equals(r.form("password"))) {
                return oauthError(400, "invalid_grant", "Pogrešna e-mail adresa ili lozinka.");
            }
            return Reply.json(Reply.obj().put("access_token", b.login(user)).put("facebook_id", user.path("facebook_id").textValue()));
        });
        b.route("GET", "/json/v9/me", r -> r.user() == null ? forbidden() : Reply.json(me(r.user())));
        // FirebaseRegistrationService: POST token=<t> registers, GET ?token=<t> removes.
        b.route("POST|GET", "/json/notifications/firebase/token", r -> {
            if (r.user() == null) return forbidden();
            ArrayNode tokens = ((ObjectNode) r.user()).withArray("firebaseTokens");
            for (int i = tokens.size() - 1; i >= 0; i--) {
                if (tokens.get(i).asText().equals(r.param("token"))) tokens.remove(i);
            }
            if (r.method.equals("POST")) tokens.add(r.param("token"));
            return Reply.json(Reply.obj().put("error", false).put("message", "OK"));
        });
    }

    /** The user as /json/v9/me shows it (UserInfo): without password and push tokens. */
    static ObjectNode me(JsonNode user) {
        return ((ObjectNode) user.deepCopy()).without(List.of("password", "firebaseTokens"));
    }

    static Reply forbidden() { return Reply.error(403, "Sesija je istekla, prijavite se ponovo."); }

    private static Reply oauthError(int status, String error, String description) {
        return Reply.json(status, Reply.obj().put("error", error).put("error_description", description));
    }
}
