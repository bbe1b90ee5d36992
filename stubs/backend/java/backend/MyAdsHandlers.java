/*
 * Registers request handlers that list, sort and page the signed-in user's ads and change their
 * status, top-offer flag and home feature by editing the shared core and myads JSON nodes in
 * place. Per-ad extras such as expiry, home feature and statistics are kept in the myads data
 * under the ad's id, and list rows are built from both sources by row.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * My ads: the user's active and inactive ads (core.json's ads whose ownerId is the user's id),
 * deactivate, activate, renew, delete with its survey, republish, the free home feature, top
 * offers, the ad-position popup and ad statistics. Per-ad state that core.json lacks (home
 * feature, expiry, pending payments), the limits, statistics and survey types are in myads.json.
 */
class MyAdsHandlers {
    static final int PAGE = 25;

    static void register(Backend b) {
        ObjectNode my = b.data("myads");
        b.route("GET", "/json/v5/classifieds/(?<list>active|inactive)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            boolean active = r.group("list").equals("active");
            String term = r.query("searchTerm") == null ? "" : r.query("searchTerm").toLowerCase(Locale.ROOT);
            List<JsonNode> ads = new ArrayList<>();
            for (JsonNode ad : own(b, r.user())) {
                if (CoreHandlers.active(ad) == active && ad.path("title").asText().toLowerCase(Locale.ROOT).contains(term)) ads.add(ad);
            }
            // sortValues.txt: 1 newest, 2 oldest, 3 price ascending, 4 price descending.
            Comparator<JsonNode> oldest = Comparator.comparing((JsonNode a) -> a.path("created").asText()).thenComparingInt(a -> a.path("id").asInt());
            Comparator<JsonNode> cheapest = Comparator.comparingInt(a -> a.path("price").asInt());
            Comparator<JsonNode> order = switch (String.valueOf(r.query("sortingType"))) {
                case "2" -> oldest;
                case "3" -> cheapest;
                case "4" -> cheapest.reversed();
                default -> oldest.reversed();
            };
            ads.sort(order);
            int page = Math.max(1, parseInt(r.query("page"), 1));
            ObjectNode out = Reply.obj().put("totalResults", ads.size());
            ArrayNode rows = out.putArray("classifieds");
            for (JsonNode ad : ads.subList(Math.min(ads.size(), (page - 1) * PAGE), Math.min(ads.size(), page * PAGE))) {
                rows.add(row(b, ad, active));
            }
            JsonNode pack = my.path("packages").path(r.user().path("userId").asText());
            out.put("hasBreachedAdLimit", !pack.isMissingNode() && activeCount(b, r.user(), null) >= pack.path("limit").asInt());
            if (!pack.isMissingNode()) {
                out.put("packageName", pack.path("name").asText()).put("startBusinessExtendedAdPrice", pack.path("extendedAdPrice").asDouble());
            }
            return Reply.json(out);
        });
        b.route("PUT", "/json/classified/(?<id>\\d+)/unpublish", r -> {
            ObjectNode ad = own(b, r);
            if (ad == null || !CoreHandlers.active(ad)) return Reply.error(404, "Vaš oglas ne postoji ili je već deaktiviran.");
            ad.put("status", "inactive").put("topOffer", false);
            return Reply.json(Reply.obj().put("message", "Oglas je deaktiviran."));
        });
        // GetActivateAd (publish: paymentType, dealerExtended), ActivateAddWithExtended (publish or
        // renew: extended=1&paymentType), RenewAdService (v5 renew: dealerExtended).
        b.route("PUT", "/json/v[35]/classified/(?<id>\\d+)/(?<option>publish|renew)", r -> {
            ObjectNode ad = own(b, r);
            boolean renew = r.group("option").equals("renew");
            String wanted = renew ? "expired" : "inactive";
            if (ad == null || !(wanted.equals(ad.path("status").asText()) || renew && CoreHandlers.active(ad))) {
                return Reply.error(400, renew ? "Vaš oglas ne postoji ili ne može biti obnovljen." : "Oglas nije moguće aktivirati.");
            }
            if (renew && CoreHandlers.active(ad)) {
                state(b, ad).put("expiring", "0");
                return Reply.json(Reply.obj().put("error", false).put("message", "Oglas je obnovljen na 30 dana."));
            }
            boolean extended = "1".equals(r.param("extended")), imported = ad.path("imported").asBoolean(), extra = overLimit(b, r.user(), ad);
            if (extra && !extended && !"true".equals(r.param("dealerExtended"))) {
                return Reply.json(400, Reply.obj().put("error", true).put("exception", "ExtendedNotice")
                        .put("message", "Dostigli ste broj besplatnih oglasa u ovoj kategoriji. Dodatni oglas se plaća."));
            }
            ObjectNode reply = Reply.obj().put("error", false);
            // An imported ad is paid as an extra one is, at its own price, over the limit or not.
            if (imported || extra && extended) {
                String payment = String.valueOf(r.param("paymentType"));
                int price = b.core().path("prices").path(ad.path("category").asText())
                        .path(imported ? "importedClassifiedCredit" : "extendedClassifiedCredit").asInt();
                if (payment.equals("credit")) {
                    ObjectNode user = (ObjectNode) r.user();
                    double credit = user.path("credit").asDouble();
                    if (credit < price) return Reply.error(400, "Nemate dovoljno kredita.");
                    user.put("credit", String.valueOf(Math.round(credit - price)));
                } else {
                    // Cash, postfin or SMS: the ad waits for the payment.
                    ad.put("status", "waitingPayment");
                    String text = "EO " + ad.path("id").asText();
                    if (payment.equals("sms")) {
                        return Reply.json(reply.put("message", "Pošaljite SMS da biste aktivirali dodatni oglas.")
                                .set("sms", Reply.obj().put("number", 6274).put("text", text)));
                    }
                    return Reply.json(reply.put("message", "<p>Uplatite " + price + " din na račun 160-1234567-89, poziv na broj "
                            + ad.path("id").asText() + ".</p>"));
                }
            }
            ad.put("status", "active");
            state(b, ad).put("expiring", "0").put("extended", extra);
            return Reply.json(reply.put("message", (renew ? "Oglas je obnovljen" : "Oglas je aktiviran") + (extra ? " kao dodatni oglas." : ".")));
        });
        b.route("DELETE", "/json/v1/classified/(?<id>\\d+)/(?<list>active|inactive)", r -> {
            ObjectNode ad = own(b, r);
            if (ad == null || "deleted".equals(ad.path("status").asText())
                    || CoreHandlers.active(ad) != r.group("list").equals("active")) {
                return Reply.error(404, "Oglas ne postoji.");
            }
            ad.put("status", "deleted").put("topOffer", false);
            return Reply.json(Reply.obj().put("message", "Oglas je obrisan."));
        });
        b.route("GET", "/json/v1/classified/deleteSurveyTypes", r -> r.user() == null ? AccountHandlers.forbidden()
                : Reply.json(Reply.obj().put("error", false).set("reports", my.path("deleteSurveyTypes"))));
        b.route("POST", "/json/v1/classified/(?<id>\\d+)/deleteSurvey", r -> {
            ObjectNode ad = own(b, r);
            if (ad == null || !"deleted".equals(ad.path("status").asText()) || !surveyType(my, parseInt(r.form("type"), -1))) {
                return Reply.json(Reply.obj().put("error", true).put("finalMessage", "Anketa nije sačuvana."));
            }
            my.withArray("deleteSurveys").addObject().put("adId", ad.path("id").asInt()).put("type", parseInt(r.form("type"), -1))
                    .put("comment", r.form("input_field")).put("showSold", "1".equals(r.form("show_sold")));
            return Reply.json(Reply.obj().put("error", false).put("finalMessage", "Hvala Vam."));
        });
        b.route("GET", "/json/classified/(?<id>\\d+)/duplicate/message", r -> {
            ObjectNode ad = own(b, r);
            if (ad == null || !CoreHandlers.active(ad)) return Reply.error(200, "");
            ObjectNode action = Reply.obj();
            ArrayNode buttons = action.putArray("buttons");
            if (canRePublish(ad)) {
                action.put("message", "Oglas \"" + ad.path("title").asText() + "\" biće ponovo postavljen kao nov oglas.");
                buttons.addObject().put("title", "Postavi ponovo").put("action", "activate");
                buttons.addObject().put("title", "Odustani").put("action", "cancel");
            } else {
                action.put("message", "Oglas možete ponovo postaviti 7 dana nakon postavljanja.");
                buttons.addObject().put("title", "U redu").put("action", "cancel");
            }
            return Reply.payload(action);
        });
        b.route("POST", "/json/classified/(?<id>\\d+)/duplicate", r -> {
            ObjectNode ad = own(b, r);
            if (ad == null || !CoreHandlers.active(ad) || !canRePublish(ad)) return Reply.error(200, "Oglas nije moguće ponovo postaviti.");
            ObjectNode copy = ad.deepCopy();
            int id = 0;
            for (JsonNode a : b.core().path("ads")) id = Math.max(id, a.path("id").asInt());
            copy.put("id", id + 1).put("created", LocalDate.now().toString()).put("topOffer", false);
            b.core().withArray("ads").add(copy);
            return Reply.payload(Reply.obj().put("AdID", id + 1).put("message", "Oglas je ponovo postavljen."));
        });
        b.route("PUT", "/json/classified/(?<id>\\d+)/(?<action>feature|unFeature)/home", r -> {
            ObjectNode ad = own(b, r);
            boolean on = r.group("action").equals("feature");
            ObjectNode state = ad == null ? null : state(b, ad);
            if (state == null || !CoreHandlers.active(ad) || !(on ? "gratis" : "featured").equals(homeFeatured(state))) {
                return Reply.error(400, on ? "Besplatno isticanje nije dostupno za ovaj oglas." : "Oglas nije istaknut na naslovnoj.");
            }
            state.put("homeFeatured", on ? "featured" : "gratis");
            ArrayNode intervals = my.with("stats").with(ad.path("id").asText()).withArray("intervals");
            if (on) {
                intervals.addObject().put("type", "home").put("from", 0);
            } else {
                for (JsonNode i : intervals) if (i.path("type").asText().equals("home") && !i.has("to")) ((ObjectNode) i).put("to", 0);
            }
            return Reply.json(Reply.obj().put("message", on ? "Vaš oglas je istaknut na naslovnoj strani."
                    : "Istaknuće na naslovnoj strani je isključeno."));
        });
        b.route("GET", "/json/v1/topOffer/check", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode out = Reply.obj();
            ArrayNode offers = out.putArray("activeOffers");
            for (JsonNode ad : topOffers(b, r.user())) offers.addObject().put("adId", ad.path("id").asText()).put("title", ad.path("title").asText());
            return Reply.json(out.put("allowance", allowance(my, r.user())));
        });
        b.route("POST", "/json/v1/topOffer/(?<id>\\d+)/(?<action>activate|deactivate)", r -> {
            ObjectNode ad = own(b, r);
            boolean on = r.group("action").equals("activate");
            if (ad == null || !CoreHandlers.active(ad) || ad.path("topOffer").asBoolean() == on
                    || on && topOffers(b, r.user()).size() >= allowance(my, r.user())) {
                return Reply.json(Reply.obj().put("error", true).put("message", "Preporuka nije moguća."));
            }
            ad.put("topOffer", on);
            return Reply.json(Reply.obj().put("error", false).put("message", on ? "Oglas je preporučen." : "Preporuka je povučena."));
        });
        b.route("POST", "/json/v1/topOffer/(?<from>\\d+)/swap/(?<to>\\d+)", r -> {
            ObjectNode from = own(b, r.user(), r.group("from")), to = own(b, r.user(), r.group("to"));
            if (from == null || to == null || !from.path("topOffer").asBoolean() || to.path("topOffer").asBoolean() || !CoreHandlers.active(to)) {
                return Reply.json(Reply.obj().put("error", true).put("message", "Zamena nije moguća."));
            }
            from.put("topOffer", false);
            to.put("topOffer", true);
            return Reply.json(Reply.obj().put("error", false).put("message", "Preporuka je zamenjena."));
        });
        // The user's active ad placed lowest in its category (newest first) that isn't featured (as My ads shows it).
        b.route("GET", "/json/featureAdsPopUp", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            JsonNode worst = null;
            int worstPosition = 0;
            for (JsonNode ad : own(b, r.user())) {
                ObjectNode row = row(b, ad, true);
                if (!CoreHandlers.active(ad) || row.path("featured").asBoolean() || "featured".equals(row.path("homeFeatured").asText())) continue;
                List<JsonNode> category = CoreHandlers.activeAds(b, ad.path("category").asText());
                category.sort(Comparator.comparing((JsonNode a) -> a.path("created").asText()).thenComparingInt(a -> a.path("id").asInt()).reversed());
                int position = category.indexOf(ad) + 1;
                if (position > worstPosition) {
                    worst = ad;
                    worstPosition = position;
                }
            }
            if (worst == null) return Reply.error(200, "");
            return Reply.payload(Reply.obj()
                    .put("title", "Vaš oglas <b>" + worst.path("title").asText() + "</b> je na <b>" + worstPosition + ".</b> mestu u pretrazi.")
                    .put("featureDescription", "<p>Istaknut oglas se prikazuje na vrhu pretrage.</p>")
                    .put("benefits", "<ul><li>Više pregleda</li><li>Brža prodaja</li></ul>")
                    .<ObjectNode>set("adData", BrowseHandlers.classified(b, worst)).set("adDataForFeature", row(b, worst, true)));
        });
        // Views per day (newest first), totals and feature intervals, dated back from today.
        b.route("GET", "/json/v5/classified/(?<id>\\d+)/stats", r -> {
            ObjectNode ad = own(b, r);
            if (ad == null) return Reply.error(404, "Oglas ne postoji.");
            JsonNode stats = my.path("stats").path(ad.path("id").asText());
            ObjectNode out = Reply.obj();
            ArrayNode views = out.putArray("views");
            int[] totals = new int[3];
            LocalDate today = LocalDate.now();
            for (int day = 0; day < stats.path("days").size(); day++) {
                JsonNode counts = stats.path("days").get(day);
                ObjectNode view = views.addObject().put("datum", today.minusDays(day + 1).toString());
                String[] keys = {"views_site", "views_mobile", "views_other"};
                for (int k = 0; k < 3; k++) {
                    view.put(keys[k], counts.path(k).asText());
                    totals[k] += counts.path(k).asInt();
                }
            }
            out.putObject("stats").put("views_total", String.valueOf(totals[0])).put("views_mobile_total", String.valueOf(totals[1]))
                    .put("views_other_total", String.valueOf(totals[2])).put("views_search", stats.path("search").asInt())
                    .put("views_home", stats.path("home").asInt()).put("views_xl", stats.path("xl").asInt());
            ArrayNode intervals = out.putArray("featuredIntervals");
            for (JsonNode i : stats.path("intervals")) {
                ObjectNode interval = intervals.addObject().put("type", i.path("type").asText())
                        .put("featureFrom", today.minusDays(i.path("from").asInt()) + " 10:00:00");
                if (i.has("to")) interval.put("featureTo", today.minusDays(i.path("to").asInt()) + " 10:00:00");
            }
            return Reply.json(out);
        });
    }

    /** The user's ads in data order, deleted ones left out. */
    static List<JsonNode> own(Backend b, JsonNode user) {
        List<JsonNode> ads = new ArrayList<>();
        for (JsonNode ad : b.core().path("ads")) {
            if (ad.path("ownerId").equals(user.path("userId")) && !"deleted".equals(ad.path("status").asText())) ads.add(ad);
        }
        return ads;
    }

    static ObjectNode own(Backend b, JsonNode user, String id) {
        ObjectNode ad = user == null ? null : Backend.find(b.core().path("ads"), "id", id);
        return ad != null && ad.path("ownerId").equals(user.path("userId")) ? ad : null;
    }

    private static ObjectNode own(Backend b, Req r) { return own(b, r.user(), r.group("id")); }

    private static ObjectNode state(Backend b, JsonNode ad) { return b.data("myads").with("ads").with(ad.path("id").asText()); }

    private static String homeFeatured(JsonNode state) { return state.path("homeFeatured").asText("possible"); }

    /** Republishing is offered a week after the ad was posted. */
    private static boolean canRePublish(JsonNode ad) {
        return !LocalDate.parse(ad.path("created").asText()).isAfter(LocalDate.now().minusDays(7));
    }

    private static int activeCount(Backend b, JsonNode user, String category) {
        int count = 0;
        for (JsonNode ad : own(b, user)) {
            if (CoreHandlers.active(ad) && (category == null || ad.path("category").asText().equals(category))) count++;
        }
        return count;
    }

    /** A dealer's package counts all categories; a private user gets a few free ads per category. */
    static boolean overLimit(Backend b, JsonNode user, JsonNode ad) {
        JsonNode pack = b.data("myads").path("packages").path(user.path("userId").asText());
        if (!pack.isMissingNode()) return activeCount(b, user, null) >= pack.path("limit").asInt();
        return activeCount(b, user, ad.path("category").asText()) >= b.data("myads").path("userLimitPerCategory").asInt();
    }

    private static List<JsonNode> topOffers(Backend b, JsonNode user) {
        List<JsonNode> offers = new ArrayList<>();
        for (JsonNode ad : own(b, user)) if (ad.path("topOffer").asBoolean() && CoreHandlers.active(ad)) offers.add(ad);
        return offers;
    }

    private static int allowance(JsonNode my, JsonNode user) {
        return my.path("packages").path(user.path("userId").asText()).path("topOffers").asInt();
    }

    private static boolean surveyType(JsonNode my, int id) {
        for (JsonNode type : my.path("deleteSurveyTypes")) {
            if (type.path("id").asInt() == id) return true;
            for (JsonNode sub : type.path("subTypes")) if (sub.path("id").asInt() == id) return true;
        }
        return false;
    }

    private static String tagBlock(JsonNode ad) {
        return ad.path("year").asText() + ". | " + String.format(Locale.GERMANY, "%,d km", ad.path("mileage").asInt())
                + " | " + ad.path("fuel").asText();
    }

    /**
     * A row of the list (ClassifiedMyAds); the active list sends featured as "true"/"false", the inactive one as "1"/"0".
     * The features paid on the payment screen are the ad's own flags in core.json (PaymentHandlers).
     */
    static ObjectNode row(Backend b, JsonNode ad, boolean activeList) {
        ObjectNode state = state(b, ad);
        boolean featured = state.path("featured").asBoolean() || ad.path("featured").asBoolean();
        String status = ad.path("status").asText();
        ObjectNode row = Reply.obj().put("AdID", ad.path("id").asText()).put("category", ad.path("category").asText())
                .put("title", ad.path("title").asText()).put("tagBlock", tagBlock(ad)).put("city", ad.path("city").asText())
                .put("images", String.valueOf(ad.path("photos").size())).put("price", ad.path("price").asInt())
                .put("new", ad.path("new").asBoolean()).put("status", status)
                .put("featured", activeList ? String.valueOf(featured) : featured ? "1" : "0")
                .put("featured_xl", ad.path("featuredXl").asBoolean()).put("featured_topSearch", ad.path("topSearch").asBoolean())
                .put("featured_dealerAds", ad.path("featuring").asBoolean()).put("featured_topOffer", ad.path("topOffer").asBoolean())
                .put("homeFeatured", ad.path("homeFeatured").asText(homeFeatured(state)))
                .put("expiring", state.path("expiring").asText("0")).put("expiring7", "0").put("imported", ad.path("imported").asBoolean())
                .put("oldExtended", false).put("zamena", false).put("forbidImportedFeaturing", false).put("enableXLFeature", true);
        ArrayNode photos = row.putArray("photoLink");
        if (ad.path("photos").size() > 0) {
            // The main photo in the list's two sizes; the list shows the second.
            String photo = ad.path("photos").get(0).asText();
            photos.add(b.photoUrl(photo + "-120x90.jpg")).add(b.photoUrl(photo + "-370x278.jpg"));
        }
        if (activeList) row.put("canRePublish", canRePublish(ad));
        if (status.equals("expired")) {
            JsonNode user = Backend.find(b.core().path("users"), "userId", ad.path("ownerId").asText());
            row.put("extendingStatus", overLimit(b, user, ad) ? "Extend" : "Normal");
        }
        for (String key : new String[]{"waitingPaymentForFeature", "featureCashMessage", "feature_sms_message", "sms"}) {
            JsonNode from = state.has(key) ? state : ad;
            if (from.has(key)) row.set(key, from.get(key));
        }
        return row;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }
}
