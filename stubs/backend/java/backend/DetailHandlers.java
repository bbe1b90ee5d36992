package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * An ad's detail and views, the exchange rate, following (picked ads, sold ones and the purchase
 * claim), consents given while following, the logged call to a seller, reports, and all ads of an
 * owner. Picked lists, views, calls, reports, purchases and the rate are kept in data/detail.json.
 */
class DetailHandlers {
    static final int PAGE = 25;

    static void register(Backend b) {
        ObjectNode detail = b.data("detail");
        b.route("GET", "/json/v5/getAdDetails/(?<id>\\d+)", r -> {
            JsonNode ad = ad(b, r.group("id"));
            if (ad == null) return Reply.json(Reply.obj().put("error", true).put("message", "Oglas ne postoji."));
            if (!CoreHandlers.active(ad)) {
                return Reply.json(Reply.obj().put("error", false).put("delete", true).put("message", "Oglas više nije aktivan."));
            }
            return Reply.payload(details(b, ad));
        });
        b.route("GET", "/json/v2/getAdDetails/(?<id>\\d+)/inactive", r -> {
            JsonNode ad = ad(b, r.group("id"));
            if (r.user() == null || ad == null || !ad.path("ownerId").equals(r.user().path("userId"))) {
                return AccountHandlers.forbidden();
            }
            return Reply.payload(details(b, ad));
        });
        // The credit calculator's euro-to-dinar rate.
        b.route("GET", "/json/v1/exchange-rate", r -> Reply.payload(Reply.obj().set("conversionRate", detail.path("exchangeRate"))));
        b.route("POST", "/json/v3/incViews/(?<id>\\d+)", r -> {
            ObjectNode views = detail.with("views");
            views.put(r.group("id"), views.path(r.group("id")).asInt() + 1);
            return Reply.json(Reply.obj().put("error", false));
        });

        b.route("GET", "/json/v1/classifieds/(?<id>\\d+)/isPicked", r -> r.user() == null ? AccountHandlers.forbidden()
                : Reply.json(Reply.obj().put("error", "false").put("isPicked", indexOf(picked(detail, r.user()), r.group("id")) >= 0)));
        b.route("GET", "/json/v1/classified/pick/(?<id>\\d+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            JsonNode ad = ad(b, r.group("id"));
            if (ad == null || !CoreHandlers.active(ad)) return message(true, "Oglas nije aktivan.");
            ArrayNode picked = picked(detail, r.user());
            if (indexOf(picked, r.group("id")) < 0) picked.add(ad.path("id").asInt());
            return message(false, "Oglas je sačuvan u oglase koje pratite.");
        });
        b.route("GET", "/json/v1/classified/unPick/(?<id>\\d+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ArrayNode picked = picked(detail, r.user());
            int at = indexOf(picked, r.group("id"));
            if (at < 0) return message(true, "Ne pratite ovaj oglas.");
            picked.remove(at);
            return message(false, "Oglas je uklonjen iz oglasa koje pratite.");
        });
        b.route("GET", "/json/v5/classifieds/picked", r -> pickedList(b, detail, r, "active"));
        b.route("GET", "/json/v4/classifieds/picked/sold", r -> pickedList(b, detail, r, "sold"));
        // The consents that ConsentsDialog sends: {id: "1"|"0"}, kept with the user's answers.
        b.route("PUT", "/json/v1/consents/secure", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode given = ((ObjectNode) r.user()).with("consents");
            r.formMap().forEach((id, values) -> given.put(id, "1".equals(values.get(0))));
            return Reply.payload(Reply.obj().put("message", "Saglasnosti su sačuvane."));
        });

        b.route("POST", "/json/v1/classified/(?<cat>\\d+)/(?<id>\\d+)/call", r -> {
            if (ad(b, r.group("id")) == null) return Reply.error(404, "Oglas ne postoji.");
            detail.withArray("calls").addObject().put("adId", Integer.parseInt(r.group("id")))
                    .put("category", r.group("cat")).put("time", LocalDateTime.now().toString());
            return Reply.json(Reply.obj().put("error", false));
        });

        b.route("GET", "/json/v2/reports/(?<cat>\\d+)", r -> {
            JsonNode types = detail.path("reportTypes").path(r.group("cat"));
            if (types.isMissingNode()) return Reply.json(Reply.obj().put("error", true).putArray("reports"));
            return Reply.json(Reply.obj().put("error", false).set("reports", types));
        });
        // ReportDialog: classifiedId, categoryId, type, wrong_data (the subtype), comment, email.
        b.route("POST", "/json/v2/report", r -> {
            JsonNode type = Backend.find(detail.path("reportTypes").path(r.form("categoryId")), "id", r.form("type"));
            String comment = r.form("comment") == null ? "" : r.form("comment").trim();
            if (ad(b, r.form("classifiedId")) == null || type == null) return messages(true, "Prijava nije ispravna.");
            if (type.path("mustComment").asBoolean() && comment.isEmpty()) return messages(true, "Za ovaj razlog prijave unesite komentar.");
            ObjectNode report = detail.withArray("reports").addObject().put("classifiedId", Integer.parseInt(r.form("classifiedId")))
                    .put("type", type.path("id").asInt()).put("comment", comment).put("email", r.form("email"));
            if (r.form("wrong_data") != null && !"-1".equals(r.form("wrong_data"))) report.put("subtype", Integer.parseInt(r.form("wrong_data")));
            return messages(false, "Hvala, prijava je poslata.");
        });

        // "I bought it": the text to confirm, then the claim, which ends following the ad.
        b.route("GET", "/json/purchase/buyer/text", r -> r.user() == null ? AccountHandlers.forbidden()
                : Reply.payload(Reply.obj().put("text", detail.path("purchaseText").asText())));
        b.route("POST", "/json/purchase/(?<id>\\d+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            JsonNode ad = ad(b, r.group("id"));
            if (ad == null) return Reply.error(404, "Oglas ne postoji.");
            ArrayNode purchases = detail.withArray("purchases");
            int purchaseId = purchases.size() + 1;
            purchases.addObject().put("purchaseId", purchaseId).put("adId", ad.path("id").asInt())
                    .put("buyerId", r.user().path("userId").asInt()).put("sellerId", ad.path("ownerId").asInt()).put("confirmed", "false");
            ArrayNode picked = picked(detail, r.user());
            int at = indexOf(picked, r.group("id"));
            if (at >= 0) picked.remove(at);
            return message(false, "Kupovina je zabeležena.");
        });

        b.route("GET", "/json/v2/getUserAds/(?<owner>\\d+)", r -> {
            JsonNode owner = Backend.find(b.core().path("users"), "userId", r.group("owner"));
            if (owner == null) return Reply.error(404, "Oglašivač ne postoji.");
            List<JsonNode> ads = new ArrayList<>();
            for (JsonNode ad : b.core().path("ads")) {
                if (CoreHandlers.active(ad) && ad.path("ownerId").equals(owner.path("userId"))) ads.add(ad);
            }
            int page = Math.max(1, r.query("page") == null ? 1 : Integer.parseInt(r.query("page")));
            JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", r.group("owner"));
            ObjectNode user = Reply.obj().put("totalResults", ads.size()).put("userId", owner.path("userId").asInt())
                    .put("dealerId", dealer == null ? 0 : dealer.path("sid").asInt()).put("showOtherAds", true).put("showGrades", dealer != null);
            ArrayNode shown = user.putArray("classifieds");
            for (int i = (page - 1) * PAGE; i < Math.min(ads.size(), page * PAGE); i++) shown.add(classified(b, ads.get(i)));
            return Reply.payload(user);
        });
    }

    static JsonNode ad(Backend b, String id) { return id == null ? null : Backend.find(b.core().path("ads"), "id", id); }

    /** The ad ids that the user follows. */
    static ArrayNode picked(ObjectNode detail, JsonNode user) {
        return detail.with("picked").withArray(user.path("userId").asText());
    }

    private static int indexOf(ArrayNode ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).asText().equals(id)) return i;
        }
        return -1;
    }

    /** The followed ads in the given status, in the order they were followed. */
    private static Reply pickedList(Backend b, ObjectNode detail, Req r, String status) {
        if (r.user() == null) return AccountHandlers.forbidden();
        ObjectNode user = Reply.obj();
        ArrayNode shown = user.putArray("classifieds");
        for (JsonNode id : picked(detail, r.user())) {
            JsonNode ad = ad(b, id.asText());
            if (ad != null && status.equals(ad.path("status").asText())) shown.add(classified(b, ad));
        }
        return Reply.payload(user.put("totalResults", shown.size()));
    }

    /** A list row: Classified as AdHolder shows it. */
    static ObjectNode classified(Backend b, JsonNode ad) {
        ObjectNode c = Reply.obj().put("AdID", ad.path("id").asInt()).put("title", ad.path("title").asText())
                .put("subtitle", ad.path("year").asText() + ". godište, " + ad.path("mileage").asLong() + " km")
                .put("city", ad.path("city").asText()).put("year", ad.path("year").asText()).put("price", CoreHandlers.price(ad))
                .put("new", ad.path("new").asBoolean());
        c.putObject("adImages").put("basePath", b.base() + "/photos/").set("images", ad.path("photos"));
        return c;
    }

    /** The payloadData of getAdDetails: the variables of the ad-detail layout document. */
    static ObjectNode details(Backend b, JsonNode ad) {
        String id = ad.path("id").asText();
        JsonNode owner = Backend.find(b.core().path("users"), "userId", ad.path("ownerId").asText());
        JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", ad.path("ownerId").asText());
        int pickedCount = 0;
        for (JsonNode ids : b.data("detail").path("picked")) {
            if (indexOf((ArrayNode) ids, id) >= 0) pickedCount++;
        }
        ObjectNode d = Reply.obj().put("title", ad.path("title").asText()).put("category", ad.path("category").asText())
                .put("url", "https://www.vehicle-market.example/oglas/" + id).put("ownerId", ad.path("ownerId").asText())
                .put("aclType", owner.path("aclType").asText()).put("userType", owner.path("aclType").asText())
                .put("description", ad.path("description").asText()).put("pickedCount", pickedCount)
                .put("views", b.data("detail").path("views").path(id).asInt()).put("hasGenerationInfo", false);
        if (dealer != null) d.put("sid", dealer.path("sid").asText());
        d.putObject("images").put("basePath", b.base() + "/photos/").put("dealer_watermark", false).set("images", ad.path("photos"));
        d.putObject("price").put("price", CoreHandlers.price(ad));
        d.putObject("creditInfo").put("isSoGeClient", false).put("title", ad.path("title").asText())
                .put("price", ad.path("price").asText()).put("carYear", ad.path("year").asText())
                .put("vehicleCondition", ad.path("new").asBoolean() ? "new" : "used");
        d.putArray("details").add(row("Godište", ad.path("year").asText())).add(row("Kilometraža", ad.path("mileage").asLong() + " km"))
                .add(row("Gorivo", ad.path("fuel").asText())).add(row("Mesto", ad.path("city").asText()));
        ObjectNode contact = d.putObject("contact").put("allow_contact", true).put("city", ad.path("city").asText())
                .put("link_type", owner.path("aclType").asText());
        contact.putArray(dealer == null ? "cellphones" : "phones").add(owner.path("contact").path("phone").asText());
        if (dealer != null) contact.put("agencyName", dealer.path("companyName").asText()).put("address", owner.path("contact").path("address").asText());
        // The seller's grades as ContactModel reads them; none (null) while it has none to show.
        String seller = ad.path("ownerId").asText();
        List<JsonNode> grades = DealersHandlers.showGrades(b, seller) ? DealersHandlers.ratings(b, seller) : List.of();
        contact.set("rating", grades.isEmpty() ? null : Reply.obj().put("averageGrade", DealersHandlers.average(grades)).put("numberOfGrades", grades.size()));
        for (JsonNode generation : b.data("content").path("generations")) {
            if (generation.path("brandId").equals(ad.path("brandId")) && generation.path("modelId").equals(ad.path("modelId"))
                    && ad.path("year").asInt() >= generation.path("yearFrom").asInt() && ad.path("year").asInt() <= generation.path("yearTo").asInt()) {
                d.put("hasGenerationInfo", true).put("generationInfoId", generation.path("id").asText())
                        .put("brandId", ad.path("brandId").asText()).put("modelId", ad.path("modelId").asText())
                        .put("generationInfoTitle", generation.path("generationInfo").path("title").asText());
            }
        }
        return d;
    }

    private static ObjectNode row(String title, String value) { return Reply.obj().put("title", title).put("value", value); }

    /** {"error":..,"message":..} as PickAdsService and UnPickAdsService read it. */
    private static Reply message(boolean error, String text) { return Reply.json(Reply.obj().put("error", error).put("message", text)); }

    /** GeneralErrorMessageList: the message as a list. */
    private static Reply messages(boolean error, String text) {
        ObjectNode reply = Reply.obj().put("error", error);
        reply.putArray("message").add(text);
        return Reply.json(reply);
    }
}
