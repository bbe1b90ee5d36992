package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** The home screen: a category's ads, its promotion and top dealers (data/home.json), the top offer. */
class HomeHandlers {
    static void register(Backend b) {
        b.route("GET", "/json/v2/getRandomAds/(?<cat>\\d+)/unlimited", r -> {
            ArrayNode ads = Backend.JSON.createArrayNode();
            for (JsonNode ad : CoreHandlers.activeAds(b, r.group("cat"))) {
                ads.addObject().put("AdID", ad.path("id").asInt()).put("title", ad.path("title").asText())
                        .put("price", CoreHandlers.price(ad)).put("year", ad.path("year").asText())
                        .put("new", ad.path("new").asBoolean()).put("photoLink", ad.path("photos").path(0).asText() + ".jpg");
            }
            return Reply.payload(Reply.obj().put("basePath", b.base() + "/photos/").set("ads", ads));
        });
        b.route("GET", "/json/v4/homePageBottomPromotion/(?<cat>\\d+)", r -> {
            JsonNode home = b.data("home");
            ArrayNode dealers = Backend.JSON.createArrayNode();
            for (JsonNode sid : home.path("topDealers").path(r.group("cat"))) {
                JsonNode dealer = Backend.find(b.core().path("dealers"), "sid", sid.asText());
                long active = 0;
                for (JsonNode ad : b.core().path("ads")) {
                    if (CoreHandlers.active(ad) && ad.path("ownerId").equals(dealer.path("userId"))) active++;
                }
                dealers.addObject().put("sid", dealer.path("sid").asText()).put("companyName", dealer.path("companyName").asText())
                        .put("logo", b.photoUrl(dealer.path("logo").asText())).put("activeAds", active);
            }
            JsonNode promotion = home.path("promotions").path(r.group("cat"));
            ObjectNode reply = Reply.obj().set("topDealerData", dealers);
            if (promotion.isObject()) {
                ObjectNode shown = reply.putObject("notificationData").setAll((ObjectNode) promotion);
                if (promotion.has("icon")) shown.put("icon", b.photoUrl(promotion.path("icon").asText()));
            }
            return Reply.json(reply);
        });
        b.route("GET", "/json/v1/topOffer/homepage", r -> {
            ArrayNode offers = Backend.JSON.createArrayNode();
            for (JsonNode ad : b.core().path("ads")) {
                if (!ad.path("topOffer").asBoolean() || !CoreHandlers.active(ad)) continue;
                offers.addObject().put("adId", ad.path("id").asText()).put("title", ad.path("title").asText())
                        .put("price", CoreHandlers.price(ad)).put("year", ad.path("year").asText()).put("new", ad.path("new").asBoolean())
                        .put("brandName", CoreHandlers.brandName(b, ad)).put("modelName", CoreHandlers.modelName(b, ad))
                        .put("topOfferImage", b.photoUrl(ad.path("photos").path(0).asText() + ".jpg"));
            }
            return Reply.payload(Reply.obj().put("totalResults", String.valueOf(offers.size())).set("classifieds", offers));
        });
    }
}
