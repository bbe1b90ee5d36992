package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Browsing and search: the ads of a search (v8, and v7 for a logged-in user), the top offers, the
 * newest ads and the most wanted models, the search forms (data/browse.json, their brand lists
 * from core.json) with the models of a brand, and the user's saved searches (bookmarks).
 */
class BrowseHandlers {
    static final int PAGE = 25;

    static void register(Backend b) {
        ObjectNode browse = b.data("browse");
        // The search forms are served by the documents route; each brand list comes from core.json.
        for (JsonNode doc : browse.path("search")) {
            for (JsonNode component : doc.path("requestParams")) {
                if ("brand".equals(component.path("ID").asText())) {
                    ArrayNode values = ((ObjectNode) component).putArray("values");
                    for (JsonNode brand : b.core().path("brands")) {
                        if (brand.path("category").asText().equals(doc.path("categoryID").asText())) {
                            values.addObject().put(brand.path("id").asText(), brand.path("name").asText());
                        }
                    }
                }
            }
        }
        b.data("documents").set("search", browse.path("search"));

        b.route("GET", "/json/v8/getAds", r -> Reply.payload(results(b, r, matching(b, r, false))));
        b.route("GET", "/json/v7/getSearchedAds", r -> r.user() == null ? Reply.error(403, "Sesija je istekla.")
                : Reply.payload(results(b, r, matching(b, r, false))));
        b.route("GET", "/json/v1/topOffer/search", r -> {
            // The list of top offers has no strips of the sellers' other ads.
            ObjectNode offers = results(b, r, matching(b, r, true));
            offers.path("classifieds").forEach(c -> ((ObjectNode) c).remove("featuringAds"));
            return Reply.payload(offers);
        });
        b.route("GET", "/json/getLast24hAds/(?<cat>\\d+)/(?<limit>\\d+)", r -> {
            ArrayNode ads = Backend.JSON.createArrayNode();
            int total = 0;
            for (JsonNode ad : CoreHandlers.activeAds(b, r.group("cat"))) {
                if (!newest(ad)) continue;
                if (total++ < Integer.parseInt(r.group("limit"))) ads.add(classified(b, ad));
            }
            return Reply.json(Reply.obj().put("totalResults", total).set("classifieds", ads));
        });
        b.route("GET", "/json/v2/getModelsByBrand/(?<brand>\\d+)", r -> {
            JsonNode brand = Backend.find(b.core().path("brands"), "id", r.group("brand"));
            if (brand == null) return Reply.error(404, "Nepoznata marka.");
            ArrayNode models = Backend.JSON.createArrayNode();
            brand.path("models").forEach(m -> models.addObject().put("id", m.path("id").asText()).put("name", m.path("name").asText()));
            return Reply.payload(models);
        });

        // Most wanted: bare JSON lists.
        b.route("GET", "/json/getMostWantedCarModels", r -> {
            ArrayNode cars = Backend.JSON.createArrayNode();
            for (JsonNode modelId : browse.path("mostWantedModels")) {
                for (JsonNode brand : b.core().path("brands")) {
                    JsonNode model = Backend.find(brand.path("models"), "id", modelId.asText());
                    if (model != null) {
                        cars.addObject().put("brandID", brand.path("id").asText()).put("brandName", brand.path("name").asText())
                                .put("modelID", model.path("id").asText()).put("modelName", model.path("name").asText());
                    }
                }
            }
            return Reply.json(cars);
        });
        b.route("GET", "/json/getMostWantedModels/(?<cat>\\d+)", r -> {
            ArrayNode brands = Backend.JSON.createArrayNode();
            for (JsonNode id : browse.path("mostWantedBrands").path(r.group("cat"))) {
                JsonNode brand = Backend.find(b.core().path("brands"), "id", id.asText());
                if (brand != null) brands.addObject().put("brandID", id.asText()).put("brandName", brand.path("name").asText());
            }
            return Reply.json(brands);
        });
        b.route("GET", "/json/getBrands/(?<cat>\\d+)", r -> {
            ArrayNode brands = Backend.JSON.createArrayNode();
            for (JsonNode brand : b.core().path("brands")) {
                if (!brand.path("category").asText().equals(r.group("cat"))) continue;
                if ("1".equals(r.query("last24h")) && newestOfBrand(b, r.group("cat"), brand.path("id").asText()) == 0) continue;
                brands.addObject().put("brandID", brand.path("id").asText()).put("brandName", brand.path("name").asText());
            }
            return Reply.json(brands);
        });
        b.route("GET", "/json/getSubTypes", r -> Reply.json(browse.path("subTypes")));
        b.route("GET", "/json/getRegistrations/(?<cat>\\d+)", r -> Reply.json(browse.path("registrations")));

        // Saved searches of the logged-in user.
        b.route("POST", "/json/v1/save-bookmark", r -> {
            JsonNode user = r.user();
            if (user == null) return Reply.error(403, "Da bi sačuvao pretragu moraš biti ulogovan.");
            JsonNode request = r.json();
            if (request.path("title").asText().isBlank()) return universal(true, "Sačuvana pretraga mora imati naziv.");
            ArrayNode bookmarks = (ArrayNode) browse.path("bookmarks");
            int id = 0;
            for (JsonNode bookmark : bookmarks) id = Math.max(id, bookmark.path("id").asInt());
            bookmarks.addObject().put("id", id + 1).put("userId", user.path("userId").asInt())
                    .put("title", request.path("title").asText()).put("category", request.path("category").asText())
                    .put("actionDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy.")))
                    .put("allowNotification", false).set("parameters", request.path("parameters"));
            return universal(false, "Pretraga je sačuvana.");
        });
        b.route("GET", "/json/v1/show-bookmarks", r -> {
            if (r.user() == null) return Reply.error(403, "Da bi video sačuvane pretrage moraš biti ulogovan.");
            ArrayNode shown = Backend.JSON.createArrayNode();
            for (JsonNode bookmark : browse.path("bookmarks")) {
                if (!bookmark.path("userId").equals(r.user().path("userId"))) continue;
                ObjectNode row = shown.addObject().put("id", bookmark.path("id").asInt()).put("title", bookmark.path("title").asText())
                        .put("category", bookmark.path("category").asText()).put("actionDate", bookmark.path("actionDate").asText())
                        .put("allowNotification", bookmark.path("allowNotification").asBoolean());
                row.set("tags", tags(b, bookmark.path("parameters")));
            }
            return Reply.json(Reply.obj().set("bookmarks", shown));
        });
        b.route("GET", "/json/v1/show-bookmark/(?<id>\\d+)", r -> {
            ObjectNode bookmark = ownBookmark(browse, r);
            if (bookmark == null) return Reply.error(404, "Sačuvana pretraga nije pronađena.");
            return Reply.json(Reply.obj().put("error", false).put("category", bookmark.path("category").asText())
                    .set("parameters", bookmark.path("parameters")));
        });
        b.route("DELETE", "/json/v1/delete-bookmark/(?<id>\\d+)", r -> {
            ObjectNode bookmark = ownBookmark(browse, r);
            if (bookmark == null) return Reply.error(404, "Sačuvana pretraga nije pronađena.");
            ArrayNode bookmarks = (ArrayNode) browse.path("bookmarks");
            for (int i = 0; i < bookmarks.size(); i++) {
                if (bookmarks.get(i) == bookmark) bookmarks.remove(i);
            }
            return universal(false, "Pretraga je obrisana.");
        });
        b.route("POST", "/json/v1/toggle-bookmark-notification/(?<id>\\d+)", r -> {
            ObjectNode bookmark = ownBookmark(browse, r);
            if (bookmark == null) return Reply.error(404, "Sačuvana pretraga nije pronađena.");
            boolean on = !bookmark.path("allowNotification").asBoolean();
            bookmark.put("allowNotification", on);
            return universal(false, on ? "Obaveštenja o novim oglasima su uključena." : "Obaveštenja o novim oglasima su isključena.");
        });
    }

    /** rest/util/UniversalResponse. */
    private static Reply universal(boolean error, String message) {
        ObjectNode reply = Reply.obj().put("error", error).put("message", message);
        reply.putObject("payloadData").put("message", message);
        return Reply.json(reply);
    }

    private static ObjectNode ownBookmark(JsonNode browse, Req r) {
        ObjectNode bookmark = Backend.find(browse.path("bookmarks"), "id", r.group("id"));
        return bookmark != null && r.user() != null && bookmark.path("userId").equals(r.user().path("userId")) ? bookmark : null;
    }

    /** The readable criteria of a saved search, e.g. {"brand": "Audi", "price": "do 15000 €"}. */
    private static ObjectNode tags(Backend b, JsonNode parameters) {
        ObjectNode tags = Reply.obj();
        JsonNode brand = Backend.find(b.core().path("brands"), "id", parameters.path("brand").asText());
        if (brand != null) {
            tags.put("brand", brand.path("name").asText());
            JsonNode model = Backend.find(brand.path("models"), "id", parameters.path("model").asText());
            if (model != null) tags.put("model", model.path("name").asText());
        }
        String price = range(parameters, "price", " €");
        if (!price.isEmpty()) tags.put("price", "Cena " + price);
        String year = range(parameters, "year", ".");
        if (!year.isEmpty()) tags.put("year", "Godište " + year);
        return tags;
    }

    private static String range(JsonNode parameters, String field, String unit) {
        String from = parameters.path(field + "_from").asText();
        String to = parameters.path(field + "_to").asText();
        return ((from.isEmpty() ? "" : "od " + from + unit) + (to.isEmpty() ? "" : " do " + to + unit)).trim();
    }

    /** Values sent as "key" or "key[]". */
    private static List<String> values(Req r, String key) {
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : r.queryMap().entrySet()) {
            if (e.getKey().equals(key) || e.getKey().equals(key + "[]")) all.addAll(e.getValue());
        }
        all.removeIf(String::isEmpty);
        return all;
    }

    /** The active ads of the query's category (all when none is given) that meet its criteria. */
    static List<JsonNode> matching(Backend b, Req r, boolean topOffers) {
        String category = r.query("category");
        List<String> brands = values(r, "brand");
        List<String> models = values(r, "model");
        boolean last24h = "1".equals(r.query("last24h")) || "true".equals(r.query("last24h"));
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode ad : b.core().path("ads")) {
            if (!CoreHandlers.active(ad) || (topOffers && !ad.path("topOffer").asBoolean())) continue;
            if (category != null && !category.isEmpty() && !category.equals("0") && !ad.path("category").asText().equals(category)) continue;
            if (!brands.isEmpty() && !brands.contains(ad.path("brandId").asText())) continue;
            if (!models.isEmpty() && !models.contains(ad.path("modelId").asText())) continue;
            if (!within(ad.path("price").asLong(), r.query("price_from"), r.query("price_to"))) continue;
            if (!within(ad.path("year").asLong(), r.query("year_from"), r.query("year_to"))) continue;
            if (last24h && !newest(ad)) continue;
            found.add(ad);
        }
        return found;
    }

    private static int newestOfBrand(Backend b, String category, String brandId) {
        int count = 0;
        for (JsonNode ad : CoreHandlers.activeAds(b, category)) {
            if (ad.path("brandId").asText().equals(brandId) && newest(ad)) count++;
        }
        return count;
    }

    private static boolean within(long value, String from, String to) {
        try {
            return (from == null || from.isBlank() || value >= Long.parseLong(from.trim()))
                    && (to == null || to.isBlank() || value <= Long.parseLong(to.trim()));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Posted in the last 24 hours: postedHoursAgo below 24, or created today or yesterday. */
    static boolean newest(JsonNode ad) {
        if (ad.has("postedHoursAgo")) return ad.path("postedHoursAgo").asInt() < 24;
        String created = ad.path("created").asText();
        return created.startsWith(LocalDate.now().toString()) || created.startsWith(LocalDate.now().minusDays(1).toString());
    }

    /** AdUser: one page of the ads, with the top-of-search ad and a specialised seller of the brand. */
    static ObjectNode results(Backend b, Req r, List<JsonNode> ads) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.query("page")));
        } catch (NumberFormatException e) {
            // first page
        }
        ObjectNode user = Reply.obj().put("totalResults", ads.size());
        ArrayNode shown = user.putArray("classifieds");
        for (int i = (page - 1) * PAGE; i < Math.min(ads.size(), page * PAGE); i++) shown.add(classified(b, ads.get(i)));
        for (JsonNode ad : ads) {
            if (ad.path("topSearch").asBoolean()) {
                user.set("topSearchAd", featuredAd(b, ad).put("brand", CoreHandlers.brandName(b, ad)).put("model", CoreHandlers.modelName(b, ad)));
                break;
            }
        }
        List<String> brands = values(r, "brand");
        for (JsonNode dealer : b.core().path("dealers")) {
            for (JsonNode speciality : dealer.path("specialisedFor")) {
                if (brands.contains(speciality.path("brandId").asText())) {
                    JsonNode brand = Backend.find(b.core().path("brands"), "id", speciality.path("brandId").asText());
                    JsonNode model = Backend.find(brand.path("models"), "id", String.join("", values(r, "model")));
                    user.putObject("specializedSeller").put("id", dealer.path("sid").asText())
                            .put("company_name", dealer.path("companyName").asText()).put("cellphone", dealer.path("cellphone").asText())
                            .put("url_alias", dealer.path("urlAlias").asText()).put("brandName", brand.path("name").asText())
                            .put("modelName", model == null ? "" : model.path("name").asText())
                            .put("dealer_logo", "/photos/" + dealer.path("logo").asText());
                }
            }
        }
        return user;
    }

    /** A search-result row (rest/model/Classified). */
    static ObjectNode classified(Backend b, JsonNode ad) {
        ObjectNode c = Reply.obj().put("AdID", ad.path("id").asInt()).put("title", ad.path("title").asText())
                .put("subtitle", ad.path("fuel").asText() + ", " + ad.path("mileage").asLong() + " km")
                .put("city", ad.path("city").asText()).put("featured", ad.path("featured").asBoolean())
                .put("new", ad.path("new").asBoolean()).put("year", ad.path("year").asText()).put("price", CoreHandlers.price(ad))
                .put("featured_xl", ad.path("featuredXl").asBoolean()).put("featured_topOffer", ad.path("topOffer").asBoolean())
                .put("km", ad.path("mileage").asInt()).put("sid", sid(b, ad));
        c.putArray("firstColumn").add(ad.path("year").asText() + ". godište").add(ad.path("fuel").asText());
        c.putArray("secondColumn").add(ad.path("mileage").asLong() + " km").add(ad.path("city").asText());
        c.set("adImages", images(b, ad));
        if (ad.path("featuring").asBoolean()) {
            ArrayNode others = c.putArray("featuringAds");
            for (JsonNode other : b.core().path("ads")) {
                if (other != ad && CoreHandlers.active(other) && other.path("ownerId").equals(ad.path("ownerId"))) {
                    others.addObject().put("AdID", other.path("id").asInt()).set("adImages", images(b, other));
                }
            }
        }
        return c;
    }

    private static ObjectNode images(Backend b, JsonNode ad) {
        ObjectNode images = Reply.obj().put("basePath", b.base() + "/photos/");
        images.set("images", ad.path("photos"));
        return images;
    }

    /** The dealer id of the ad's owner, empty for a private seller. */
    private static String sid(Backend b, JsonNode ad) {
        JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", ad.path("ownerId").asText());
        return dealer == null ? "" : dealer.path("sid").asText();
    }

    /** rest/model/HomeFeaturedAd. */
    private static ObjectNode featuredAd(Backend b, JsonNode ad) {
        ObjectNode f = Reply.obj().put("id", ad.path("id").asInt()).put("title", ad.path("title").asText())
                .put("price", CoreHandlers.price(ad)).put("year", ad.path("year").asInt()).put("km", ad.path("mileage").asInt())
                .put("city", ad.path("city").asText()).put("new", ad.path("new").asBoolean())
                .put("image_main", b.photoUrl(ad.path("photos").path(0).asText()));
        f.putObject("infobox_tags").put("fuel", ad.path("fuel").asText());
        return f;
    }
}
