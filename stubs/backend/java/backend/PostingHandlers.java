/*
 * Handles posting and editing ads through routes registered on the Backend. create-ad stores a
 * draft with the next free id in the posting data, the photo routes change that draft's or ad's
 * photos list, and the submit route fills the ad from the form values. On submit, a draft moves
 * into core's ads; if it is marked extended, its credits are taken first or it is left waiting for
 * payment. Every route that takes an ad id goes through ownAd, which looks in core's ads before
 * the drafts and gives null unless the ad's ownerId matches the signed-in user. Upload and rotate
 * both name photos from one shared photoCount counter and advance it.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Posting and editing an ad: a new ad's id (a draft in data/posting.json until it is submitted),
 * the submission forms (served by the documents route), its photos (upload, order, rotate,
 * delete), the upload screen's texts, the parts suggestions and category change, and the submit
 * that stores the ad in core.json's ads, where search, the home feed and My ads read it.
 */
class PostingHandlers {
    static void register(Backend b) {
        ObjectNode posting = b.data("posting");
        // Each category's submission form from its template, with the brands of core.json.
        ObjectNode submission = b.data("documents").putObject("submission");
        posting.path("submission").fields().forEachRemaining(e -> {
            ObjectNode doc = posting.path("documents").path(e.getValue().asText()).deepCopy();
            doc.put("categoryID", e.getKey());
            String brandsOf = e.getValue().asText().equals("vehicle") ? e.getKey() : "26";
            for (JsonNode component : doc.path("requestParams")) {
                if (!"brand".equals(component.path("ID").asText())) continue;
                ArrayNode values = ((ObjectNode) component).putArray("values");
                for (JsonNode brand : b.core().path("brands")) {
                    if (brand.path("category").asText().equals(brandsOf)) values.addObject().put(brand.path("id").asText(), brand.path("name").asText());
                }
            }
            submission.set(e.getKey(), doc);
        });
        // What /me tells the form about the user (AddNewAdImagesActivity reads it as variables).
        for (JsonNode user : b.core().path("users")) {
            if (!user.has("adSubmissionInfo")) ((ObjectNode) user).set("adSubmissionInfo", posting.path("adSubmissionInfo"));
        }

        // AddNewAdObtainIdService: form category=<id>. Over the free limit (My ads' rule) the ad is an
        // extra one: paid with the ad by a private seller, billed at the month's end in a package.
        b.route("POST", "/json/v8/create-ad", r -> {
            JsonNode user = r.user();
            if (user == null) return AccountHandlers.forbidden();
            String category = String.valueOf(r.form("category"));
            if (!submission.has(category)) return Reply.error(400, "U ovoj kategoriji ne možete postaviti oglas.");
            ObjectNode draft = Reply.obj().put("id", nextId(b, posting)).put("category", Integer.parseInt(category))
                    .put("ownerId", user.path("userId").asInt()).put("status", "draft");
            JsonNode pack = b.data("myads").path("packages").path(user.path("userId").asText());
            boolean over = MyAdsHandlers.overLimit(b, user, draft);
            draft.put("extended", over && pack.isMissingNode()).putArray("photos");
            ((ArrayNode) posting.path("drafts")).add(draft);
            ObjectNode reply = Reply.obj().put("error", false).put("classifiedId", draft.path("id").asText())
                    .put("extended", draft.path("extended").asBoolean()).put("isStartBusinessExtended", over && !pack.isMissingNode())
                    .put("showSalesContact", false);
            if (over && !pack.isMissingNode()) {
                reply.put("packageName", pack.path("name").asText()).put("startBusinessExtendedAdPrice", pack.path("extendedAdPrice").asDouble());
            }
            return Reply.json(reply);
        });
        // GetEditAd (v4): the ad's form values under data, with its photos.
        b.route("GET", "/json/v4/classified/(?<id>\\d+)", r -> {
            ObjectNode ad = ownAd(b, posting, r);
            if (ad == null) return Reply.error(404, "Oglas nije pronađen.");
            ObjectNode data = Reply.obj().put("category", ad.path("category").asText()).put("brand", ad.path("brandId").asText())
                    .put("model", ad.path("modelId").asText()).put("title", ad.path("title").asText()).put("year", ad.path("year").asText())
                    .put("fuel", ad.path("fuel").asText()).put("mileage", ad.path("mileage").asText()).put("city", ad.path("city").asText())
                    .put("price", ad.path("price").asText()).put("description", ad.path("description").asText())
                    .put("condition", ad.path("new").asBoolean() ? "new" : "used").put("imagePath", b.base() + "/photos/");
            ArrayNode images = data.putArray("images");
            for (JsonNode photo : ad.path("photos")) images.addObject().put("filename", photo.asText() + ".jpg").put("basename", photo.asText());
            return Reply.json(Reply.obj().put("error", false).set("data", data));
        });
        // ImageUploadController: one multipart part "image" per request.
        b.route("POST", "/json/v2/classified/(?<id>\\d+)/images", r -> {
            ObjectNode ad = ownAd(b, posting, r);
            if (ad == null) return Reply.error(404, "Oglas nije pronađen.");
            Req.Part image = r.parts().stream().filter(p -> "image".equals(p.name()) && p.filename() != null).findFirst().orElse(null);
            if (image == null || image.data().length == 0) return Reply.error(400, "Fotografija nije poslata.");
            String name = ad.path("id").asText() + "-u" + posting.path("photoCount").asInt(1);
            posting.put("photoCount", posting.path("photoCount").asInt(1) + 1);
            b.addPhoto(name, image.data());
            ad.withArray("photos").add(name);
            return Reply.json(Reply.obj().put("success", true).put("imagePath", b.photoUrl(name + ".jpg")).put("imageName", name));
        });
        // ImageOrderService: filenames[] in display order; the ad's photos follow it.
        b.route("PUT", "/json/classified/(?<id>\\d+)/images/order", r -> {
            ObjectNode ad = ownAd(b, posting, r);
            if (ad == null) return Reply.error(404, "Oglas nije pronađen.");
            ArrayNode photos = ad.withArray("photos");
            List<String> order = new ArrayList<>();
            for (String name : r.formList("filenames")) {
                if (indexOf(photos, Backend.photoKey(name)) >= 0) order.add(Backend.photoKey(name));
            }
            photos.forEach(p -> { if (!order.contains(p.asText())) order.add(p.asText()); });
            photos.removeAll();
            order.forEach(photos::add);
            return Reply.json(Reply.obj().put("error", false).put("message", "Redosled je sačuvan."));
        });
        // GetRotateImage: direction=left|right; the photo is turned and saved under a new name.
        b.route("PUT", "/json/classified/(?<id>\\d+)/images/(?<name>[^/]+)/rotate", r -> {
            ObjectNode ad = ownAd(b, posting, r);
            String name = Backend.photoKey(r.group("name"));
            int index = ad == null ? -1 : indexOf(ad.withArray("photos"), name);
            if (index < 0) return Reply.error(404, "Fotografija nije pronađena.");
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(b.photo(name)));
            boolean left = "left".equals(r.form("direction"));
            BufferedImage out = new BufferedImage(src.getHeight(), src.getWidth(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < src.getWidth(); x++) {
                for (int y = 0; y < src.getHeight(); y++) {
                    out.setRGB(left ? y : src.getHeight() - 1 - y, left ? src.getWidth() - 1 - x : x, src.getRGB(x, y));
                }
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", jpeg);
            String rotated = name.replaceFirst("-r\\d+$", "") + "-r" + posting.path("photoCount").asInt(1);
            posting.put("photoCount", posting.path("photoCount").asInt(1) + 1);
            b.addPhoto(rotated, jpeg.toByteArray());
            ad.withArray("photos").set(index, rotated);
            return Reply.json(Reply.obj().put("imageName", rotated).put("imagePath", b.photoUrl(rotated + ".jpg")));
        });
        // DeleteImageSevice.
        b.route("DELETE", "/json/classified/(?<id>\\d+)/images/(?<name>[^/]+)", r -> {
            ObjectNode ad = ownAd(b, posting, r);
            int index = ad == null ? -1 : indexOf(ad.withArray("photos"), Backend.photoKey(r.group("name")));
            if (index < 0) return Reply.error(404, "Fotografija nije pronađena.");
            ad.withArray("photos").remove(index);
            return Reply.json(Reply.obj().put("error", false).put("message", "Fotografija je obrisana."));
        });
        // GetLoadingMessagesService: the upload screen's texts; a private seller who has used up the
        // free ads of a category is offered business terms.
        b.route("GET", "/json/v1/loading", r -> {
            JsonNode user = r.user();
            if (user == null) return AccountHandlers.forbidden();
            boolean offer = false;
            for (JsonNode ad : b.core().path("ads")) {
                offer |= CoreHandlers.active(ad) && ad.path("ownerId").asText().equals(user.path("userId").asText()) && MyAdsHandlers.overLimit(b, user, ad);
            }
            offer &= user.path("showOffer").asBoolean() && "user".equals(user.path("aclType").asText());
            return Reply.json(Reply.obj().put("error", false).put("showOffer", offer).set("displayMessages", posting.path("loading")));
        });
        // GetPartsAutocompleteService: the suggestions whose words occur in the term.
        b.route("GET", "/json/v1/classified/partsAutocomplete", r -> {
            String term = String.valueOf(r.query("term")).toLowerCase(Locale.ROOT);
            if (term.trim().length() < 3) return Reply.error(400, "Unesite najmanje 3 karaktera.");
            ArrayNode results = Backend.JSON.createArrayNode();
            for (JsonNode part : posting.path("parts")) {
                for (JsonNode word : part.path("words")) {
                    if (term.contains(word.asText())) {
                        results.add(((ObjectNode) part.deepCopy()).without("words"));
                        break;
                    }
                }
            }
            return Reply.json(Reply.obj().put("error", false).set("results", results));
        });
        // PutChangeCategoryService: category=<id>.
        b.route("PUT", "/json/v1/classified/(?<id>\\d+)/changeCategory", r -> {
            ObjectNode ad = ownAd(b, posting, r);
            if (ad == null) return Reply.error(404, "Oglas nije pronađen.");
            String category = String.valueOf(r.form("category"));
            if (!submission.has(category)) return Reply.json(Reply.obj().put("error", true).put("message", "Nepoznata kategorija."));
            ad.put("category", Integer.parseInt(category));
            return Reply.json(Reply.obj().put("error", false).put("classifiedId", ad.path("id").asText())
                    .put("extended", ad.path("extended").asBoolean()).put("showSalesContact", false));
        });
        // SubmitAdService: the form's values (component ids); a draft becomes an ad of core.json.
        b.route("PUT", "/json/v4/classified/(?<id>\\d+)", r -> {
            JsonNode user = r.user();
            ObjectNode ad = ownAd(b, posting, r);
            if (user == null) return AccountHandlers.forbidden();
            if (ad == null) return Reply.error(404, "Oglas nije pronađen.");
            boolean vehicle = "vehicle".equals(posting.path("submission").path(ad.path("category").asText()).asText());
            String title = r.form("title") != null ? r.form("title") : (vehicle ? brandModel(b, r) : null);
            if (title == null || title.isBlank()) return failed("Unesite naslov oglasa.");
            if (vehicle && (r.form("brand") == null || r.form("model") == null)) return failed("Izaberite marku i model.");
            ObjectNode reply = Reply.obj().put("error", false);
            boolean draft = "draft".equals(ad.path("status").asText());
            if (draft && ad.path("extended").asBoolean()) {
                String payment = String.valueOf(r.form("paymentType"));
                long price = b.core().path("prices").path(ad.path("category").asText()).path("extendedClassifiedCredit").asLong(0);
                if ("credit".equals(payment)) {
                    long credit = user.path("credit").asLong(0);
                    if (credit < price) return failed("Nemate dovoljno kredita za dodatni oglas (potrebno " + price + ").");
                    ((ObjectNode) user).put("credit", String.valueOf(credit - price));
                    ad.put("status", "active");
                } else if ("sms".equals(payment)) {
                    ad.put("status", "waitingPayment");
                    reply.put("hasInstructions", true).putObject("sms").put("number", posting.path("sms").path("number").asText())
                            .put("text", String.format(posting.path("sms").path("text").asText(), ad.path("id").asText()));
                    reply.putArray("message").add("Oglas će biti aktiviran kada stigne uplata SMS porukom.");
                } else if ("creditCard".equals(payment)) {
                    ad.put("status", "waitingPayment");
                    reply.putObject("creditCardInstructions").put("creditCardInstructions", "Plaćanje dodatnog oglasa platnom karticom.")
                            .put("amount", String.valueOf(price)).put("id", ad.path("id").asText());
                } else {
                    return failed("Izaberite način plaćanja dodatnog oglasa.");
                }
            } else if (draft) {
                ad.put("status", "active");
            }
            ad.put("title", title).put("brandId", text(r, "brand")).put("modelId", text(r, "model")).put("price", number(r.form("price")))
                    .put("year", text(r, "year")).put("new", "new".equals(r.form("condition"))).put("fuel", text(r, "fuel"))
                    .put("mileage", number(r.form("mileage"))).put("city", text(r, "city")).put("description", text(r, "description"));
            if (draft) {
                ad.put("topOffer", false).put("created", LocalDate.now().toString()).put("postedHoursAgo", 0);
                posting.withArray("drafts").remove(indexOf(posting.withArray("drafts"), ad));
                ((ArrayNode) b.core().path("ads")).add(ad.without("extended"));
            }
            boolean active = CoreHandlers.active(ad);
            reply.put("isActive", active).put("isPending", !active);
            if (draft && active && !ad.path("featured").asBoolean()) {
                ObjectNode promotion = reply.putObject("featurePromotionData").setAll((ObjectNode) posting.path("promotion").deepCopy());
                promotion.putObject("adData").put("AdID", ad.path("id").asInt()).put("title", title).put("price", CoreHandlers.price(ad))
                        .put("year", ad.path("year").asText()).put("city", ad.path("city").asText()).put("featured_xl", false)
                        .putObject("adImages").put("basePath", b.base() + "/photos/").set("images", ad.path("photos"));
                promotion.putObject("adDataForFeature").put("AdID", ad.path("id").asText()).put("category", ad.path("category").asText())
                        .put("title", title);
            }
            if (!reply.has("message")) reply.putArray("message").add(draft ? "Oglas je postavljen." : "Izmene su sačuvane.");
            return Reply.json(reply);
        });
    }

    /** The user's own ad or draft of the path's id, or null. */
    private static ObjectNode ownAd(Backend b, ObjectNode posting, Req r) {
        JsonNode user = r.user();
        if (user == null) return null;
        ObjectNode ad = Backend.find(b.core().path("ads"), "id", r.group("id"));
        if (ad == null) ad = Backend.find(posting.path("drafts"), "id", r.group("id"));
        return ad != null && ad.path("ownerId").asText().equals(user.path("userId").asText()) ? ad : null;
    }

    private static int nextId(Backend b, ObjectNode posting) {
        int max = 0;
        for (JsonNode ad : b.core().path("ads")) max = Math.max(max, ad.path("id").asInt());
        for (JsonNode ad : posting.path("drafts")) max = Math.max(max, ad.path("id").asInt());
        return max + 1;
    }

    private static int indexOf(ArrayNode array, Object value) {
        for (int i = 0; i < array.size(); i++) {
            if (value instanceof JsonNode ? array.get(i) == value : array.get(i).asText().equals(value)) return i;
        }
        return -1;
    }

    private static String brandModel(Backend b, Req r) {
        JsonNode brand = Backend.find(b.core().path("brands"), "id", String.valueOf(r.form("brand")));
        JsonNode model = brand == null ? null : Backend.find(brand.path("models"), "id", String.valueOf(r.form("model")));
        return model == null ? null : brand.path("name").asText() + " " + model.path("name").asText();
    }

    private static String text(Req r, String key) {
        return r.form(key) == null ? "" : r.form(key);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(String.valueOf(text).replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A refused submit (ServerResponseV4Classified: the message is a list). */
    private static Reply failed(String message) {
        ObjectNode reply = Reply.obj().put("error", true);
        reply.putArray("message").add(message);
        return Reply.json(reply);
    }
}
