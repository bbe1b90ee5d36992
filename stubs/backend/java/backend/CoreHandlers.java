package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/** Photos, the prices file and the JSON documents (forms, layouts); helpers for core.json's ads. */
class CoreHandlers {
    static void register(Backend b) {
        b.route("GET", "/photos/(?<name>[^/]+)", r -> {
            byte[] image = b.photo(r.group("name"));
            if (image == null) return Reply.error(404, "No photo " + r.group("name"));
            return Reply.bytes(image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
        });
        b.route("GET", "/json/v2/allPrices", r -> document(b.core().path("prices"), r));
        // e.g. /json/v2/jsonDocument/details?category=26: data/documents.json {"details": {"26": {...}}}
        b.route("GET", "/json/v2/jsonDocument/(?<source>\\w+)", r -> {
            JsonNode doc = b.data("documents").path(r.group("source")).path(r.query("category"));
            if (doc.isMissingNode()) return Reply.error(200, "Dokument nije pronađen.");
            return document(doc, r);
        });
    }

    /** A document in DataResponseModel's envelope; empty data when the app holds this version. */
    static Reply document(JsonNode doc, Req r) {
        return Reply.data(doc.path("version").asText().equals(r.query("version")) ? Reply.obj() : doc);
    }

    /** The active ads of a category, in data order. */
    static List<JsonNode> activeAds(Backend b, String category) {
        List<JsonNode> ads = new ArrayList<>();
        for (JsonNode ad : b.core().path("ads")) {
            if (ad.path("category").asText().equals(category) && active(ad)) ads.add(ad);
        }
        return ads;
    }

    static boolean active(JsonNode ad) { return "active".equals(ad.path("status").asText()); }

    /** The price as the app shows it, e.g. "5950 €". */
    static String price(JsonNode ad) { return ad.path("price").asText() + " €"; }

    static String brandName(Backend b, JsonNode ad) { return brand(b, ad).path("name").asText(); }

    static String modelName(Backend b, JsonNode ad) {
        JsonNode model = Backend.find(brand(b, ad).path("models"), "id", ad.path("modelId").asText());
        return model == null ? "" : model.path("name").asText();
    }

    private static JsonNode brand(Backend b, JsonNode ad) {
        JsonNode brand = Backend.find(b.core().path("brands"), "id", ad.path("brandId").asText());
        return brand == null ? Reply.obj() : brand;
    }
}
