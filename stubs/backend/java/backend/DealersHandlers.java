package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dealers: search and its cities, the dealer's page (details, ads), and ratings of sellers: the
 * form, a grade, a seller's grades, the reply to a grade and the show-grades switch. Dealers come
 * from core.json, their details, the rating form and the ratings from data/dealers.json.
 */
class DealersHandlers {
    static final long DAY = 24 * 60 * 60 * 1000L;

    static void register(Backend b) {
        // GetDealersCitesService: the cities of the dealers of a type.
        b.route("GET", "/json/v3/(?<type>\\w+)/cities", r -> {
            ArrayNode cities = Backend.JSON.createArrayNode();
            for (JsonNode dealer : dealers(b, r.group("type"))) {
                if (!cities.toString().contains("\"" + dealer.path("city").asText() + "\"")) cities.add(dealer.path("city").asText());
            }
            return Reply.json(cities);
        });
        // GetDealerstService: page (20 a page), keyword, region (or county), city, dealer_type.
        b.route("GET", "/json/v3/getDealers", r -> {
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode dealer : dealers(b, String.valueOf(r.query("dealer_type")))) {
                JsonNode details = details(b, dealer);
                String keyword = blank(r.query("keyword")) ? "" : r.query("keyword").toLowerCase();
                if (!dealer.path("companyName").asText().toLowerCase().contains(keyword)) continue;
                if (!blank(r.query("region")) && !r.query("region").equals(details.path("region").asText())
                        && !r.query("region").equals(details.path("county").asText())) continue;
                if (!blank(r.query("city")) && !r.query("city").equals(dealer.path("city").asText())) continue;
                found.add(dealer);
            }
            int page = blank(r.query("page")) ? 1 : Integer.parseInt(r.query("page"));
            ArrayNode list = Backend.JSON.createArrayNode();
            for (JsonNode dealer : found.subList(Math.min(found.size(), (page - 1) * 20), Math.min(found.size(), page * 20))) {
                JsonNode info = details(b, dealer).path("info");
                list.addObject().put("sid", dealer.path("sid").asText()).put("userId", dealer.path("userId").asText())
                        .put("companyName", dealer.path("companyName").asText()).put("city", dealer.path("city").asText())
                        .put("region", details(b, dealer).path("region").asText()).put("address", info.path("address").asText())
                        .put("logo", b.photoUrl(dealer.path("logo").asText())).put("shouldShowLogo", true)
                        .put("latitude", info.path("latitude").asText("0")).put("longitude", info.path("longitude").asText("0"));
            }
            return Reply.json(Reply.obj().put("totalResults", found.size()).set("dealers", list));
        });
        // GetDealerDetailsService (read without the envelope).
        b.route("GET", "/json/v4/getDealerDetails/(?<sid>\\d+)", r -> {
            JsonNode dealer = Backend.find(b.core().path("dealers"), "sid", r.group("sid"));
            if (dealer == null) return Reply.error(404, "Prodavac nije pronađen.");
            String owner = dealer.path("userId").asText();
            ObjectNode info = ((ObjectNode) details(b, dealer).path("info").deepCopy()).put("ownerId", owner)
                    .put("companyName", dealer.path("companyName").asText()).put("city", dealer.path("city").asText())
                    .put("logl", b.photoUrl(dealer.path("logo").asText())).put("averageGrade", average(ratings(b, owner)));
            for (JsonNode image : info.path("swipeImages")) ((ObjectNode) image).put("image", b.photoUrl(image.path("image").asText()));
            ArrayNode categories = Backend.JSON.createArrayNode();
            for (JsonNode ad : b.core().path("ads")) {
                String category = ad.path("category").asText();
                if (CoreHandlers.active(ad) && ad.path("ownerId").asText().equals(owner) && !categories.toString().contains("\"" + category + "\"")) {
                    categories.addObject().put("categoryId", category);
                }
            }
            return Reply.json(Reply.obj().put("showOtherAds", details(b, dealer).path("showOtherAds").asBoolean())
                    .put("showGrades", showGrades(b, owner)).<ObjectNode>set("info", info).set("category", categories));
        });
        // GetDealersAdsService: ?&page=n&category=c&searchTerm=t, 25 a page.
        b.route("GET", "/json/v4/getDealerAds/(?<sid>\\d+)", r -> {
            JsonNode dealer = Backend.find(b.core().path("dealers"), "sid", r.group("sid"));
            if (dealer == null) return Reply.error(200, "Prodavac nije pronađen.");
            String term = blank(r.query("searchTerm")) ? "" : r.query("searchTerm").toLowerCase();
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode ad : b.core().path("ads")) {
                if (CoreHandlers.active(ad) && ad.path("ownerId").equals(dealer.path("userId"))
                        && (blank(r.query("category")) || ad.path("category").asText().equals(r.query("category")))
                        && ad.path("title").asText().toLowerCase().contains(term)) found.add(ad);
            }
            int page = blank(r.query("page")) ? 1 : Integer.parseInt(r.query("page"));
            ArrayNode classifieds = Backend.JSON.createArrayNode();
            for (JsonNode ad : found.subList(Math.min(found.size(), (page - 1) * 25), Math.min(found.size(), page * 25))) {
                ObjectNode row = classifieds.addObject().put("AdID", ad.path("id").asInt()).put("title", ad.path("title").asText())
                        .put("subtitle", ad.path("year").asText() + ". godište").put("city", ad.path("city").asText())
                        .put("new", ad.path("new").asBoolean()).put("price", CoreHandlers.price(ad))
                        .put("featured_topOffer", ad.path("topOffer").asBoolean()).put("searchType", "none");
                row.putArray("firstColumn").add(ad.path("fuel").asText());
                row.putArray("secondColumn").add(ad.path("mileage").asText() + " km");
                ObjectNode images = row.putObject("adImages").put("basePath", b.base() + "/photos/");
                ad.path("photos").forEach(images.putArray("images")::add);
            }
            return Reply.payload(Reply.obj().put("totalResults", found.size()).set("classifieds", classifieds));
        });
        // The grades of a seller as its page shows them (no log-in), and the user's own grades.
        b.route("GET", "/json/v2/grades/(?<sid>\\d+)", r -> {
            JsonNode dealer = Backend.find(b.core().path("dealers"), "sid", r.group("sid"));
            if (dealer == null) return Reply.error(200, "Prodavac nije pronađen.");
            return Reply.payload(allReviews(b, dealer.path("userId").asText(), false));
        });
        b.route("GET", "/json/v4/grades", r -> r.user() == null ? AccountHandlers.forbidden()
                : Reply.payload(allReviews(b, r.user().path("userId").asText(), true)));
        // DealerRateDialog: the form, with the user's earlier answers, then the grade (a JSON body).
        b.route("GET", "/json/v4/grade/(?<owner>\\d+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            if (r.user().path("userId").asText().equals(r.group("owner"))) return Reply.error(200, "Ne možete oceniti sami sebe.");
            if (Backend.find(b.core().path("users"), "userId", r.group("owner")) == null) return Reply.error(200, "Korisnik nije pronađen.");
            JsonNode earlier = rating(b, r.group("owner"), r.user().path("userId").asText());
            JsonNode dealer = Backend.find(b.core().path("dealers"), "userId", r.group("owner"));
            ObjectNode form = Reply.obj().put("dealerId", dealer == null ? 0 : dealer.path("sid").asInt())
                    .put("firstName", r.user().path("contact").path("firstName").asText())
                    .put("lastName", r.user().path("contact").path("lastName").asText())
                    .put("comment", earlier == null ? null : earlier.path("comment").asText());
            form.set("newGradeFormat", items(b, earlier == null ? Reply.obj() : earlier.path("grades"), false));
            return Reply.payload(form);
        });
        b.route("POST", "/json/v3/grade/(?<owner>\\d+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            JsonNode grade = r.json();
            String grader = r.user().path("userId").asText();
            if (grader.equals(r.group("owner"))) return status("FAILED", "Ne možete oceniti sami sebe.");
            if (!grade.path("termsAndConditions").asBoolean()) return status("FAILED_BUT_CONTINUE", "Prihvatite uslove postavljanja komentara.");
            for (JsonNode item : b.data("dealers").path("form")) {
                if (item.path("isRequired").asBoolean() && grade.path(item.path("id").asText()).isNull()) {
                    return status("FAILED_BUT_CONTINUE", "Popunite: " + item.path("errorMessage").asText());
                }
            }
            ObjectNode earlier = rating(b, r.group("owner"), grader);
            if (earlier != null && System.currentTimeMillis() - earlier.path("created").asLong() < DAY) {
                return status("FAILED", "Ocenu ovog prodavca možete da izmenite nakon što prođe 24h od prethodnog ocenjivanja.");
            }
            ObjectNode rating = earlier != null ? earlier : b.data("dealers").withArray("ratings").addObject()
                    .put("id", b.data("dealers").path("nextRatingId").asInt()).put("ownerId", r.group("owner")).put("graderId", grader);
            if (earlier == null) b.data("dealers").put("nextRatingId", rating.path("id").asInt() + 1);
            ObjectNode grades = rating.putObject("grades");
            for (JsonNode item : b.data("dealers").path("form")) grades.set(item.path("id").asText(), grade.path(item.path("id").asText()));
            rating.put("created", System.currentTimeMillis()).put("comment", grade.path("comment").asText())
                    .put("firstName", grade.path("grader").path("firstName").asText()).put("lastName", grade.path("grader").path("lastName").asText())
                    .remove(List.of("answer", "timeAnswer"));
            return Reply.json(Reply.obj().put("status", "SUCCESS").put("showGradesButton", showGrades(b, r.group("owner"))));
        });
        // DealerRatesAdapter: the seller's reply {"reply": text} to a grade of theirs.
        b.route("POST", "/json/grade/response/(?<id>\\d+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode rating = Backend.find(b.data("dealers").path("ratings"), "id", r.group("id"));
            if (rating == null || !rating.path("ownerId").asText().equals(r.user().path("userId").asText())) {
                return Reply.error(200, "Ocena nije pronađena.");
            }
            String reply = r.json().path("reply").asText().trim();
            if (reply.isEmpty()) return Reply.error(200, "Upišite odgovor.");
            rating.put("answer", reply).put("timeAnswer", date(System.currentTimeMillis()));
            return Reply.payload(Reply.obj().put("success", true).put("message", "Odgovor je sačuvan."));
        });
        // DealerRatesActivity: turns the public display of the user's grades on or off.
        b.route("POST", "/json/v1/show-grades", r -> {
            if (r.user() == null) return Reply.json(403, Reply.obj().put("success", false));
            String owner = r.user().path("userId").asText();
            ((ObjectNode) b.data("dealers").path("showGrades")).put(owner, !showGrades(b, owner));
            return Reply.json(Reply.obj().put("success", true).put("showGrades", showGrades(b, owner)));
        });
    }

    /** The dealers of a type of GetDealersCitesService / SearchDealersRequestUtil (all_sellers: all). */
    static List<JsonNode> dealers(Backend b, String type) {
        List<JsonNode> dealers = new ArrayList<>();
        for (JsonNode dealer : b.core().path("dealers")) {
            if (type.equals("all_sellers") || type.equals(details(b, dealer).path("type").asText())) dealers.add(dealer);
        }
        return dealers;
    }

    static JsonNode details(Backend b, JsonNode dealer) {
        return b.data("dealers").path("details").path(dealer.path("sid").asText());
    }

    static boolean showGrades(Backend b, String owner) {
        return b.data("dealers").path("showGrades").path(owner).asBoolean(true);
    }

    static List<JsonNode> ratings(Backend b, String owner) {
        List<JsonNode> ratings = new ArrayList<>();
        for (JsonNode rating : b.data("dealers").path("ratings")) {
            if (rating.path("ownerId").asText().equals(owner)) ratings.add(0, rating);
        }
        return ratings;
    }

    static ObjectNode rating(Backend b, String owner, String grader) {
        for (JsonNode rating : ratings(b, owner)) {
            if (rating.path("graderId").asText().equals(grader)) return (ObjectNode) rating;
        }
        return null;
    }

    static double average(List<JsonNode> ratings) {
        return ratings.stream().mapToDouble(g -> g.path("grades").path("overall").asDouble()).average().orElse(0);
    }

    /** AllReviews: the average row first, then the grades, newest first; to others none while grades are hidden. */
    static ObjectNode allReviews(Backend b, String owner, boolean own) {
        List<JsonNode> ratings = own || showGrades(b, owner) ? ratings(b, owner) : List.of();
        ObjectNode all = Reply.obj().put("showGrades", showGrades(b, owner)).put("numberOfGrades", ratings.size());
        ArrayNode reviews = all.putArray("reviews");
        if (!ratings.isEmpty()) reviews.addObject().put("type", "average").put("value", average(ratings));
        for (JsonNode rating : ratings) {
            ObjectNode review = reviews.addObject().put("id", rating.path("id").asText()).put("type", "grade")
                    .put("value", rating.path("grades").path("overall").asDouble()).put("date", date(rating.path("created").asLong()))
                    .put("firstName", rating.path("firstName").asText()).put("lastName", rating.path("lastName").asText())
                    .put("comment", rating.path("comment").asText()).put("isInappropriate", false)
                    .put("answer", rating.path("answer").textValue()).put("timeAnswer", rating.path("timeAnswer").textValue());
            review.set("newGradeFormat", items(b, rating.path("grades"), true));
        }
        return all;
    }

    /** The form's items with the given answers; shown in a grade, a single choice is titled by its answer. */
    static ArrayNode items(Backend b, JsonNode grades, boolean shown) {
        ArrayNode items = b.data("dealers").path("form").deepCopy();
        for (JsonNode node : items) {
            ObjectNode item = (ObjectNode) node;
            JsonNode answer = grades.path(item.path("id").asText());
            if (answer.isMissingNode() || answer.isNull()) continue;
            switch (item.path("type").asText()) {
                case "stars" -> item.put("value", answer.asDouble());
                case "multi_choice" -> item.set("selectedValues", answer);
                default -> {
                    item.put("selectedValue", answer.asInt());
                    JsonNode value = Backend.find(item.path("values"), "id", answer.asText());
                    if (shown && value != null) item.put("title", value.path("title").asText());
                }
            }
        }
        return items;
    }

    static Reply status(String status, String message) {
        return Reply.json(Reply.obj().put("status", status).put("message", message));
    }

    static String date(long millis) { return new SimpleDateFormat("dd.MM.yyyy.").format(new Date(millis)); }

    static boolean blank(String s) { return s == null || s.isEmpty(); }
}
