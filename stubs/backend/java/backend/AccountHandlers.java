/*
 * Registers the account routes on the given Backend, whose handlers read and change its users and
 * the account document in place instead of calling real mail, SMS, OAuth or Facebook services.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.UUID;

/**
 * The account: log-in (password and Facebook token, with the Graph /me of the Facebook accounts in
 * data/account.json), the user's own data (/me and its change), registration by e-mail or SMS
 * code, activation, lost password, terms and consents, log-out and push-token registration.
 * E-mails and SMS messages are not sent: they are kept in account.json's "outbox", newest last.
 */
class AccountHandlers {
    /** The site host of the links in e-mails, as the app reads them (LoginActivity, ChangePasswordActivity). */
    static final String SITE_HOST = "www.vehicle-market.example";

    static void register(Backend b) {
        ObjectNode account = b.data("account");
        // LoginService: Basic client credentials (any pair is accepted), form grant_type=password.
        b.route("POST", "/json/token", r -> {
            String auth = r.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return oauthError(401, "invalid_client", "Client credentials missing.");
            ObjectNode user = userByEmail(b, r.form("username"));
            if (!"password".equals(r.form("grant_type")) || user == null || !user.path("password").asText().equals(r.form("password"))) {
                return oauthError(400, "invalid_grant", "Pogrešna e-mail adresa ili lozinka.");
            }
            if (!user.path("active").asBoolean(true)) return oauthError(400, "invalid_grant", "Nalog nije aktiviran.");
            return Reply.json(Reply.obj().put("access_token", b.login(user)).put("facebook_id", user.path("facebook_id").textValue()));
        });
        // LoginFacebookService: the Facebook token becomes the app's token; an unknown person gets an account.
        b.route("GET", "/json/v5/token/facebook", r -> {
            JsonNode fb = Backend.find(account.path("facebookAccounts"), "accessToken", r.query("access_token"));
            if (fb == null) return oauthError(400, "invalid_grant", "Unable to verify the Facebook access token.");
            ObjectNode user = Backend.find(b.core().path("users"), "facebook_id", fb.path("id").asText());
            if (user == null) user = userByEmail(b, fb.path("email").asText());
            if (user == null) {
                String[] name = fb.path("name").asText().split(" ", 2);
                user = newUser(b, fb.path("email").asText(), null);
                user.with("contact").put("firstName", name[0]).put("lastName", name.length > 1 ? name[1] : "");
            }
            user.put("facebook_id", fb.path("id").asText()).put("active", true);
            return Reply.json(Reply.obj().put("access_token", b.login(user, r.query("access_token"))));
        });
        // Graph API /me of the Facebook SDK (FacebookSdk.setFacebookDomain points it here).
        b.route("GET", "/v[0-9.]+/me", r -> {
            JsonNode fb = Backend.find(account.path("facebookAccounts"), "accessToken", r.query("access_token"));
            if (fb == null) {
                return Reply.json(400, Reply.obj().set("error", Reply.obj().put("message", "Invalid OAuth access token.")
                        .put("type", "OAuthException").put("code", 190)));
            }
            // Any fields query parameter is ignored here, so only id and name come back, unlike
            // the Graph API, which returns the fields the request asks for.
            return Reply.json(Reply.obj().put("id", fb.path("id").asText()).put("name", fb.path("name").asText()));
        });
        b.route("GET", "/json/v9/me", r -> r.user() == null ? forbidden() : Reply.json(me(r.user())));
        // UpdateUserInfoService (PUT json/v1/user): the contact data and JMBG of the logged-in user.
        b.route("PUT", "/json/v1/user", r -> {
            if (r.user() == null) return forbidden();
            if (!String.valueOf(r.form("jmbg")).matches("\\d{13}")) return success(false, "JMBG mora imati 13 cifara.");
            ObjectNode user = (ObjectNode) r.user();
            user.put("jmbg", r.form("jmbg"));
            user.with("contact").put("firstName", r.form("firstName")).put("lastName", r.form("lastName"))
                    .put("address", r.form("address")).put("phone", r.form("phone"));
            return success(true, "Podaci su sačuvani.");
        });
        b.route("GET", "/json/logout", r -> {
            b.logout(r.token());
            return Reply.json(Reply.obj().put("error", false).put("message", "OK"));
        });
        b.route("GET", "/json/validateEmail", r -> userByEmail(b, r.query("email")) == null
                ? message(true, "Ne postoji nalog sa ovom e-mail adresom.")
                : message(false, "OK"));
        b.route("GET", "/json/classifieds/count", r -> {
            int count = 0;
            for (JsonNode ad : b.core().path("ads")) if (CoreHandlers.active(ad)) count++;
            return Reply.json(Reply.obj().put("error", false).put("message", String.valueOf(count)));
        });
        b.route("GET", "/json/lostPassword", r -> {
            ObjectNode user = userByEmail(b, r.query("email"));
            if (user == null) return message(true, "Ne postoji nalog sa ovom e-mail adresom.");
            String hash = UUID.randomUUID().toString().replace("-", "");
            account.with("passwordResets").put(hash, user.path("email").asText());
            send(account, user.path("email").asText(), "Promena lozinke",
                    "https://" + SITE_HOST + "/promena-sifre?hash=" + hash + "&email=" + user.path("email").asText());
            return message(false, "Poslali smo vam e-mail sa linkom za promenu lozinke.");
        });
        b.route("POST", "/json/v5/lostPassword/change", r -> {
            JsonNode email = account.with("passwordResets").remove(String.valueOf(r.form("hash")));
            ObjectNode user = email == null ? null : userByEmail(b, email.asText());
            if (user == null) return message(true, "Link za promenu lozinke nije važeći.");
            user.put("password", r.form("password"));
            return message(false, "Lozinka je promenjena.");
        });
        // SendActivationCodeService: any 2xx means sent; errors carry {"message": "..."}.
        b.route("POST", "/json/v2/sms-code", r -> {
            if (userByEmail(b, r.form("email")) != null) return Reply.json(450, Reply.obj().put("message", "Nalog sa ovom e-mail adresom već postoji."));
            if (!String.valueOf(r.form("number")).matches("\\d{6,7}")) return Reply.json(400, Reply.obj().put("message", "Broj telefona nije ispravan."));
            String phone = r.form("prefix") + r.form("number");
            String code = String.valueOf(1000 + (int) (Math.random() * 9000));
            account.with("smsCodes").put(phone, code);
            send(account, phone, "SMS", "Vaš kod za potvrdu: " + code + " (važi petnaest minuta)");
            return Reply.json(Reply.obj().put("error", false).put("message", "Kod je poslat."));
        });
        // RegisterService: errors as {"error": true, "message": ["..."]}; 450 when the e-mail is taken.
        b.route("POST", "/json/v1/registration", r -> {
            String email = String.valueOf(r.form("email")).trim();
            if (userByEmail(b, email) != null) return Reply.json(450, Reply.obj().set("message", list("Nalog sa ovom e-mail adresom već postoji.")));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return registrationError("E-mail adresa nije ispravna.");
            if (r.form("password[first]") == null || !r.form("password[first]").equals(r.form("password[second]"))) {
                return registrationError("Lozinke se ne poklapaju.");
            }
            boolean sms = "sms".equals(r.form("verifiedVia"));
            String phone = r.form("cellphonePrefix") == null || r.form("cellphoneNumber") == null ? null : r.form("cellphonePrefix") + r.form("cellphoneNumber");
            if (sms && (phone == null || !account.with("smsCodes").path(phone).asText().equals(r.form("cellphoneCode")))) {
                return registrationError("Kod za potvrdu nije ispravan.");
            }
            ObjectNode user = newUser(b, email, r.form("password[first]"));
            // The registration form has the terms ticked.
            user.put("acceptedTermsAndConditions", true).with("contact").put("phone", phone);
            ObjectNode given = user.with("consents");
            for (JsonNode consent : consentList(account)) {
                if (r.form(consent.path("id").asText()) != null) given.put(consent.path("id").asText(), "1".equals(r.form(consent.path("id").asText())));
            }
            if (sms) {
                account.with("smsCodes").remove(phone);
                return message(false, "Nalog je kreiran.");
            }
            String hash = UUID.randomUUID().toString().replace("-", "");
            user.put("active", false).put("activationHash", hash);
            send(account, email, "Aktivacija naloga",
                    "https://" + SITE_HOST + "/aktivacija-naloga?userId=" + user.path("userId").asInt() + "&hash=" + hash);
            return message(false, "Poslali smo vam e-mail sa linkom za aktivaciju naloga.");
        });
        b.route("POST", "/json/v5/activateUser", r -> {
            ObjectNode user = Backend.find(b.core().path("users"), "userId", r.form("userId"));
            if (user == null || !user.path("activationHash").asText().equals(r.form("hash"))) {
                return message(true, "Link za aktivaciju nije važeći.");
            }
            user.put("active", true).remove("activationHash");
            return message(false, "Nalog je aktiviran.");
        });
        // The consents of registration, and all of them with the logged-in user's answers.
        b.route("GET", "/json/v1/consents", r -> Reply.payload(consentList(account)));
        b.route("GET", "/json/v1/consents/secure", r -> {
            if (r.user() == null) return forbidden();
            ArrayNode consents = consentList(account).deepCopy();
            for (JsonNode consent : consents) markGiven(consent, r.user().path("consents"));
            // Following an ad asks for them only while one of them is unanswered.
            if ("ad_follow".equals(r.query("screen")) && !unanswered(consents, r.user().path("consents"))) return Reply.payload(Backend.JSON.createArrayNode());
            return Reply.payload(consents);
        });
        // PutAcceptTermsService: the terms are accepted; acceptedConsents=1 gives every consent.
        b.route("PUT", "/json/v2/user/acceptTerms", r -> {
            if (r.user() == null) return forbidden();
            ObjectNode user = (ObjectNode) r.user();
            user.put("acceptedTermsAndConditions", true);
            if ("1".equals(r.query("acceptedConsents"))) giveAll(consentList(account), user.with("consents"));
            return success(true, "Uslovi korišćenja su prihvaćeni.");
        });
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

    /** The user as /json/v9/me shows it (UserInfo): without password, push tokens and account state. */
    static ObjectNode me(JsonNode user) {
        return ((ObjectNode) user.deepCopy()).without(List.of("password", "firebaseTokens", "active", "activationHash", "consents"));
    }

    static Reply forbidden() { return Reply.error(403, "Sesija je istekla, prijavite se ponovo."); }

    private static ObjectNode userByEmail(Backend b, String email) {
        return email == null ? null : Backend.find(b.core().path("users"), "email", email.trim().toLowerCase());
    }

    /** A new plain user (as the first user of core.json), with the terms not yet accepted. */
    private static ObjectNode newUser(Backend b, String email, String password) {
        ArrayNode users = (ArrayNode) b.core().path("users");
        int id = 0;
        for (JsonNode u : users) id = Math.max(id, u.path("userId").asInt());
        ObjectNode user = users.get(0).deepCopy();
        user.without(List.of("facebook_id", "jmbg", "mod", "modMessage", "firebaseTokens", "consents"));
        user.put("userId", id + 1).put("email", email.toLowerCase()).put("password", password).put("aclType", "user")
                .put("credit", "0").put("acceptedTermsAndConditions", false).put("isAccountNew", true)
                .put("unreadNotifications", 0).put("unreadMessages", 0);
        user.putObject("contact");
        users.add(user);
        return user;
    }

    private static ArrayNode consentList(ObjectNode account) { return (ArrayNode) account.path("consents"); }

    private static void markGiven(JsonNode consent, JsonNode given) {
        if (!consent.has("id")) return;
        ((ObjectNode) consent).put("selected", given.path(consent.path("id").asText()).asBoolean(false));
        for (JsonNode sub : consent.path("subconsents")) markGiven(sub, given);
    }

    private static boolean unanswered(JsonNode consents, JsonNode given) {
        for (JsonNode consent : consents) {
            if (consent.has("id") && !given.has(consent.path("id").asText()) || unanswered(consent.path("subconsents"), given)) return true;
        }
        return false;
    }

    private static void giveAll(JsonNode consents, ObjectNode given) {
        for (JsonNode consent : consents) {
            if (consent.has("id")) given.put(consent.path("id").asText(), true);
            giveAll(consent.path("subconsents"), given);
        }
    }

    private static void send(ObjectNode account, String to, String subject, String text) {
        account.withArray("outbox").addObject().put("to", to).put("subject", subject).put("text", text);
    }

    private static ArrayNode list(String text) { return Backend.JSON.createArrayNode().add(text); }

    private static Reply registrationError(String text) { return Reply.json(Reply.obj().put("error", true).set("message", list(text))); }

    /** {"error": ..., "message": ...} with HTTP 200, the only answer these services report. */
    private static Reply message(boolean error, String text) { return Reply.json(Reply.obj().put("error", error).put("message", text)); }

    /** GeneralSuccessError. */
    private static Reply success(boolean success, String text) {
        return Reply.json(Reply.obj().put("error", !success).put("success", success).put("message", text));
    }

    private static Reply oauthError(int status, String error, String description) {
        return Reply.json(status, Reply.obj().put("error", error).put("error_description", description));
    }
}
