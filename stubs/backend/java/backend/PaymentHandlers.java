package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Paying for an ad's promotions: featured in search, XL, home page, top of search, re-upgrade and
 * the dealer's other ads, and the card payment page. Billing is not rebuilt. Credits are taken from
 * the user's balance in core.json at once, and refused when it is too low. An SMS or card payment
 * is a purchase (data/payment.json) that stays unpaid, with the ad waiting for it, until markPaid
 * is called: no route reaches it, a test calls it where the bank or the SMS operator would answer.
 * A paid feature sets the ad's flags in core.json (featured, featuredXl, homeFeatured, topSearch,
 * reUpgraded, featuring) that My ads and search read. The forms (featurePayments, cardPayments)
 * are served by the documents route.
 */
public class PaymentHandlers {
    static void register(Backend b) {
        ObjectNode pay = b.data("payment");
        pay.path("documents").fields().forEachRemaining(e -> b.data("documents").putObject(e.getKey()).set("", e.getValue()));

        // HighlightSearchAddService, FeatureXLAdService, HighlightAddService: the form's
        // paymentType and adDuration. A refusal is a 400 whose message the screen shows.
        b.route("PUT", "/json/v4/classified/(?<id>\\d+)/feature/search", r -> feature(b, r, "featured"));
        b.route("PUT", "/json/v2/classified/(?<id>\\d+)/feature/XL", r -> feature(b, r, "xlAd"));
        b.route("PUT", "/json/v4/classified/(?<id>\\d+)/feature/home", r -> feature(b, r, "homeFeatured"));
        // PaymentApiService.featureTopSearch: token and paymentType in the query, UniversalResponse.
        b.route("PUT", "/json/v4/classified/(?<id>\\d+)/feature/topsearch", r -> {
            Object result = order(b, r, "topSearchAd");
            if (result instanceof String refusal) return Reply.json(Reply.obj().put("error", true).put("message", refusal));
            return Reply.payload(Reply.obj().put("message", ((ObjectNode) result).path("message").asText()));
        });
        // The re-upgrade (token in the query, credits) and the dealer's other ads (token, duration
        // 15 and credit in the body): GeneralErrorMessage and ServerResponseV4Classified payloads.
        b.route("PUT", "/json/v2/classified/(?<id>\\d+)/feature/reUpgrade", r -> {
            Object result = order(b, r, "reUpgrade");
            if (result instanceof String refusal) return Reply.error(200, refusal);
            return Reply.payload(((ObjectNode) result).put("error", false));
        });
        b.route("PUT", "/json/v2/classified/(?<id>\\d+)/feature/dealerAds", r -> {
            Object result = order(b, r, "otherAds");
            if (result instanceof String refusal) return Reply.error(200, refusal);
            ObjectNode reply = Reply.obj().put("error", false);
            reply.putArray("message").add(((ObjectNode) result).path("message").asText());
            return Reply.payload(reply);
        });
        // CardPaymentActivity: the card form's values with id (the ad) and type (the feature).
        b.route("POST", "/json/cc/init", r -> {
            ObjectNode ad = own(b, r.user(), r.form("id"));
            if (ad == null) return Reply.error(200, "Oglas nije pronađen.");
            String type = String.valueOf(r.form("type"));
            long amount = price(b, ad, type, r.form("duration"));
            if (amount < 0) return Reply.error(200, "Ova usluga se ne plaća karticom.");
            ObjectNode purchase = purchase(b, ad, type, r.form("duration"), amount, "card");
            return Reply.payload(Reply.obj().put("purchaseId", purchase.path("purchaseId").asText()));
        });
        // WebViewActivity: the bank's page, which answers what the purchase's state is.
        b.route("GET", "/json/cc/init-redirect/(?<id>[^/]+)", r -> {
            JsonNode purchase = Backend.find(pay.path("purchases"), "purchaseId", r.group("id"));
            if (purchase == null || r.user() == null || !purchase.path("userId").equals(r.user().path("userId"))) {
                return Reply.error(404, "Kupovina nije pronađena.");
            }
            boolean paid = purchase.path("paid").asBoolean();
            String html = "<html><body><h3>Plaćanje karticom</h3><p>Iznos: " + purchase.path("amount").asText() + " din</p>"
                    + (paid ? "<p>Plaćanje je uspešno.</p><button onclick=\"Android.showAd('true')\">Pogledaj oglas</button>"
                    : "<p>Plaćanje nije izvršeno.</p><button onclick=\"Android.closeScreen('false')\">Moji oglasi</button>")
                    + "</body></html>";
            return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * Marks an SMS or card purchase paid and gives the ad its feature; false for an unknown or
     * already paid purchase. Only tests call it.
     */
    public static boolean markPaid(Backend b, String purchaseId) {
        ObjectNode purchase = Backend.find(b.data("payment").path("purchases"), "purchaseId", purchaseId);
        if (purchase == null || purchase.path("paid").asBoolean()) return false;
        purchase.put("paid", true);
        apply(Backend.find(b.core().path("ads"), "id", purchase.path("adId").asText()), purchase.path("type").asText());
        return true;
    }

    /** A feature's reply (V3: message, SMS number and text, or card instructions) or its refusal. */
    private static Reply feature(Backend b, Req r, String option) {
        Object result = order(b, r, option);
        return result instanceof String refusal ? Reply.error(400, refusal) : Reply.json(((ObjectNode) result).put("error", false));
    }

    /** Takes the payment for the user's active ad: the reply's fields, or the refusal's text. */
    private static Object order(Backend b, Req r, String option) {
        JsonNode user = r.user();
        ObjectNode ad = own(b, user, r.group("id"));
        if (ad == null || !CoreHandlers.active(ad)) return "Vaš oglas ne postoji ili nije aktivan.";
        if (option.equals("featured") && ad.path("featured").asBoolean()) return "Oglas je već istaknut u pretrazi.";
        if (option.equals("xlAd") && ad.path("featuredXl").asBoolean()) return "Oglas je već XL oglas.";
        if (option.equals("reUpgrade") && !ad.path("featured").asBoolean()) return "Reisticati se mogu samo istaknuti oglasi.";
        if (option.equals("otherAds") && !"dealer".equals(user.path("aclType").asText())) return "Isticanje ponude je dostupno prodavcima.";
        String duration = r.param("adDuration") != null ? r.param("adDuration") : r.param("duration");
        long amount = price(b, ad, option, duration);
        if (amount < 0) return "Cena usluge nije dostupna.";
        ObjectNode reply = Reply.obj();
        // The re-upgrade is sent without a payment type: it is paid with credits.
        switch (r.param("paymentType") == null && option.equals("reUpgrade") ? "credit" : String.valueOf(r.param("paymentType"))) {
            case "credit" -> {
                long credit = user.path("credit").asLong();
                if (credit < amount) return "Nemate dovoljno kredita (potrebno " + amount + ", na računu " + credit + ").";
                ((ObjectNode) user).put("credit", String.valueOf(credit - amount));
                apply(ad, option);
                reply.put("message", "Plaćeno je " + amount + " kredita. Na računu je ostalo " + (credit - amount) + " kredita.");
            }
            case "sms" -> {
                JsonNode sms = b.data("payment").path("sms");
                String text = String.format(sms.path("text").asText(), purchase(b, ad, option, duration, amount, "sms").path("purchaseId").asText());
                ad.put("waitingPaymentForFeature", option);
                reply.put("message", "Pošaljite SMS " + text + " na broj " + sms.path("number").asText() + " (" + amount + " din).")
                        .put("number", sms.path("number").asText()).put("textToSend", text);
                reply.putObject("sms").put("number", sms.path("number").asText()).put("text", text);
            }
            case "creditCard" -> {
                ad.put("waitingPaymentForFeature", option);
                reply.put("creditCardInstructions", "Plaćanje platnom karticom.").put("amount", String.valueOf(amount));
                if (duration != null) reply.put("adDuration", duration);
            }
            default -> {
                return "Izaberite način plaćanja.";
            }
        }
        return reply;
    }

    /** The option's price in the ad's category (allPrices), -1 when it has none. */
    private static long price(Backend b, JsonNode ad, String option, String duration) {
        String key = b.data("payment").path("prices").path(option).asText();
        if (key.endsWith("_")) key += option.equals("otherAds") || duration == null ? "15" : duration;
        JsonNode price = b.core().path("prices").path(ad.path("category").asText()).path(key);
        return key.isEmpty() || price.isMissingNode() ? -1 : price.asLong();
    }

    private static ObjectNode purchase(Backend b, JsonNode ad, String type, String duration, long amount, String method) {
        ObjectNode pay = b.data("payment");
        ObjectNode purchase = pay.withArray("purchases").addObject().put("purchaseId", "P" + (pay.path("purchases").size()))
                .put("adId", ad.path("id").asInt()).put("userId", ad.path("ownerId").asInt()).put("type", type)
                .put("amount", amount).put("method", method).put("paid", false);
        if (duration != null) purchase.put("duration", duration);
        return purchase;
    }

    /** The feature (or the activation or renewal of an extended or imported ad) that was paid. */
    private static void apply(ObjectNode ad, String option) {
        ad.remove("waitingPaymentForFeature");
        switch (option) {
            case "featured" -> ad.put("featured", true);
            case "xlAd" -> ad.put("featuredXl", true);
            case "homeFeatured" -> ad.put("homeFeatured", "featured");
            case "topSearchAd" -> ad.put("topSearch", true);
            case "reUpgrade" -> ad.put("reUpgraded", LocalDate.now().toString());
            case "otherAds" -> ad.put("featuring", true);
            default -> ad.put("status", "active");
        }
    }

    private static ObjectNode own(Backend b, JsonNode user, String id) {
        ObjectNode ad = user == null || id == null ? null : Backend.find(b.core().path("ads"), "id", id);
        return ad != null && ad.path("ownerId").equals(user.path("userId")) ? ad : null;
    }
}
