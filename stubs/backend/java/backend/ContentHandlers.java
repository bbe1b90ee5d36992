package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * News, advices with votes, subscriptions and comments, car generation info, loan requests and
 * survey answers (data/content.json). The banks and survey documents are in documents.json.
 */
class ContentHandlers {
    static final int NEWS_PAGE = 4, ADVICES_PAGE = 3;
    static final String SIGN_UP_LINK = "https://www.site.example/advices-entry";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register(Backend b) {
        // News pages count from 0; an empty page ends the list.
        b.route("GET", "/json/v2/getNewsList", r -> {
            ArrayNode page = Backend.JSON.createArrayNode();
            for (JsonNode news : page(b.data("content").path("news"), intOf(r.query("page"), 0), NEWS_PAGE)) {
                page.add(((ObjectNode) news.deepCopy()).without(List.of("grade", "url", "htmlV2")));
            }
            return Reply.json(page);
        });
        b.route("GET", "/json/getNewsById/(?<id>\\d+)", r -> {
            JsonNode news = Backend.find(b.data("content").path("news"), "id", r.group("id"));
            if (news == null) return Reply.error(404, "Vest ne postoji.");
            return Reply.json(((ObjectNode) news.deepCopy()).without(List.of("id", "categoryID", "photoLink")));
        });

        // Advice pages count from 1; "all" (or no category) lists every category.
        b.route("GET", "/json/v1/advices", r -> {
            String category = r.query("category");
            List<JsonNode> inCategory = new ArrayList<>();
            for (JsonNode advice : advices(b)) {
                if (category == null || category.isEmpty() || "all".equals(category) || category.equals(advice.path("category").asText())) {
                    inCategory.add(advice);
                }
            }
            ArrayNode page = Backend.JSON.createArrayNode();
            for (JsonNode advice : page(inCategory, intOf(r.query("page"), 1) - 1, ADVICES_PAGE)) {
                String photo = b.photoUrl(advice.path("photo").asText() + ".jpg");
                page.addObject().put("id", advice.path("id").asText()).put("title", advice.path("title").asText())
                        .put("largeImage", photo).put("image", photo).put("categoryName", advice.path("categoryName").asText())
                        .put("publishDate", advice.path("publishDate").asText()).put("comments", String.valueOf(commentCount(advice)));
            }
            return Reply.json(Reply.obj().set("advices", page));
        });
        // A reader who is not subscribed gets the mailing-list sign-up link under the article.
        b.route("GET", "/json/v2/advice/(?<id>\\d+)", r -> {
            JsonNode advice = advice(b, r.group("id"));
            if (advice == null) return Reply.error(404, "Savet ne postoji.");
            String html = advice.path("html").asText();
            if (!"true".equals(r.query("subscribed"))) {
                html += "<p><a href=\"" + SIGN_UP_LINK + "\">Prijavi se na mailing listu</a></p>";
            }
            return Reply.json(Reply.obj().put("title", advice.path("title").asText()).put("publishDate", advice.path("publishDate").asText())
                    .put("vote", averageVote(advice)).put("html", html).put("category", advice.path("category").asText())
                    .put("comments", String.valueOf(commentCount(advice))).put("url", advice.path("url").asText()));
        });
        b.route("POST", "/json/v1/advice/(?<id>\\d+)/vote", r -> {
            JsonNode advice = advice(b, r.group("id"));
            int vote = intOf(r.form("vote"), 0);
            if (advice == null || vote < 1 || vote > 5) return Reply.error(400, "Ocena mora biti od 1 do 5.");
            ((ArrayNode) advice.path("votes")).add(vote);
            return Reply.json(Reply.obj().put("error", false).put("vote", averageVote(advice)));
        });
        // The app reads any reply holding "true" as subscribed.
        b.route("POST", "/json/v1/advice/subscribe", r -> {
            String email = String.valueOf(r.form("email")).trim();
            if (!EMAIL.matcher(email).matches()) return Reply.json(Reply.obj().put("success", 0).put("message", "Neispravna e-mail adresa."));
            ArrayNode subscribers = (ArrayNode) b.data("content").path("subscribers");
            if (!subscribers.toString().contains("\"" + email + "\"")) subscribers.add(email);
            return Reply.json(Reply.obj().put("success", true));
        });
        b.route("GET", "/json/v1/advice/comments/(?<id>\\d+)", r -> {
            JsonNode advice = advice(b, r.group("id"));
            if (advice == null) return Reply.error(404, "Savet ne postoji.");
            List<JsonNode> comments = new ArrayList<>();
            advice.path("comments").forEach(comments::add);
            String sort = r.query("sort");
            if ("liked".equals(sort) || "disliked".equals(sort)) {
                comments.sort(Comparator.comparingInt((JsonNode c) -> c.path(sort.equals("liked") ? "like" : "dislike").asInt()).reversed());
            } else if ("time".equals(sort)) {
                comments.sort(Comparator.comparing((JsonNode c) -> c.path("commentDate").asText()).reversed());
            }
            return Reply.json(Backend.JSON.createArrayNode().addAll(comments));
        });
        b.route("POST", "/json/v1/advice/comment/(?<id>\\d+)/(?<vote>like|dislike)", r -> {
            ObjectNode comment = comment(b, r.group("id"));
            if (comment == null) return Reply.json(Reply.obj().put("success", 0).put("message", "Komentar ne postoji."));
            String field = r.group("vote");
            comment.put(field, String.valueOf(comment.path(field).asInt() + 1));
            return Reply.json(Reply.obj().put("success", true));
        });
        // A reply (id_parrent) is added under its comment. The app reads a reply holding "false" as sent.
        b.route("POST", "/json/v1/advice/comment", r -> {
            JsonNode advice = advice(b, String.valueOf(r.form("id_node")));
            String name = String.valueOf(r.form("username")).trim(), text = String.valueOf(r.form("body")).trim();
            if (advice == null || name.isEmpty() || text.isEmpty() || !EMAIL.matcher(String.valueOf(r.form("email"))).matches()) {
                return Reply.error(400, "Komentar nije ispravan.");
            }
            ArrayNode list = (ArrayNode) advice.path("comments");
            if (r.form("id_parrent") != null) {
                ObjectNode parent = Backend.find(advice.path("comments"), "id", r.form("id_parrent"));
                if (parent == null) return Reply.error(404, "Komentar ne postoji.");
                list = (ArrayNode) parent.path("subComment");
            }
            ObjectNode comment = list.addObject().put("id", String.valueOf(nextCommentId(b))).put("name", name)
                    .put("commentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()))
                    .put("comment", text).put("like", "0").put("dislike", "0");
            if (r.form("id_parrent") == null) comment.putArray("subComment");
            return Reply.json(Reply.obj().put("error", false));
        });

        b.route("GET", "/json/v1/generation-info/(?<id>\\d+)", r -> {
            JsonNode generation = Backend.find(b.data("content").path("generations"), "id", r.group("id"));
            if (generation == null) return Reply.json(404, Reply.obj());
            ObjectNode info = ((ObjectNode) generation.path("generationInfo").deepCopy()).without(List.of("photo", "photoSource"));
            info.putArray("images").addObject().put("imagePath", b.base() + "/photos/")
                    .put("filename", generation.path("generationInfo").path("photo").asText() + ".jpg")
                    .put("source", generation.path("generationInfo").path("photoSource").asText());
            ObjectNode reply = Reply.obj().set("generationInfo", info);
            ObjectNode search = reply.putObject("ads");
            for (String key : List.of("brandId", "modelId", "yearFrom", "yearTo", "priceFrom", "priceTo")) {
                search.set(key, generation.path(key));
            }
            ArrayNode ads = search.putArray("ads");
            for (JsonNode ad : CoreHandlers.activeAds(b, "26")) {
                if (matches(ad, generation)) {
                    ObjectNode classified = ads.addObject().put("AdID", ad.path("id").asInt()).put("title", ad.path("title").asText())
                            .put("price", CoreHandlers.price(ad)).put("year", ad.path("year").asText()).put("new", ad.path("new").asBoolean());
                    classified.putObject("adImages").put("basePath", b.base() + "/photos/").putArray("images").add(ad.path("photos").path(0).asText() + ".jpg");
                }
            }
            search.put("numberOfAds", ads.size());
            if (generation.has("review")) {
                reply.putObject("mgData").set("review", generation.path("review"));
                ((ObjectNode) reply.path("mgData")).set("urls", generation.path("urls"));
            }
            return Reply.json(reply);
        });
        b.route("GET", "/json/v1/generation/(?<id>\\d+)/variations", r -> {
            JsonNode generation = Backend.find(b.data("content").path("generations"), "id", r.group("id"));
            return Reply.json(Reply.obj().set("variations", generation == null ? Backend.JSON.createArrayNode() : generation.path("variations")));
        });

        // A loan request for a bank of the banks document, with a way to reach the customer.
        b.route("POST", "/json/v1/loanRequest", r -> {
            JsonNode banks = b.data("documents").path("banks").path("Banks").path("requestParams");
            if (Backend.find(banks, "bankId", r.form("bank")) == null) return Reply.error(200, "Nepoznata banka.");
            if (isBlank(r.form("name")) || (isBlank(r.form("phone")) && isBlank(r.form("email")))) {
                return Reply.error(200, "Unesi ime i broj telefona ili email.");
            }
            if (doubleOf(r.form("amount")) <= 0 || intOf(r.form("period"), 0) <= 0) return Reply.error(200, "Iznos i rok kredita nisu ispravni.");
            ObjectNode request = ((ArrayNode) b.data("content").path("loanRequests")).addObject();
            r.formMap().forEach((key, values) -> request.put(key, values.get(0)));
            request.put("id", b.data("content").path("loanRequests").size());
            return Reply.payload(Reply.obj().put("id", request.path("id").asInt()));
        });
        // The survey document names this endpoint; every answer is kept with the user.
        b.route("POST", "/json/v1/survey/(?<name>\\w+)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            if (r.formMap().isEmpty()) return Reply.error(400, "Odgovori nisu poslati.");
            ObjectNode answer = ((ArrayNode) b.data("content").path("surveys")).addObject().put("survey", r.group("name"))
                    .put("userId", r.user().path("userId").asInt());
            r.formMap().forEach((key, values) -> answer.put(key, values.get(0)));
            return Reply.json(Reply.obj().put("error", false).put("message", "Hvala na odgovorima."));
        });
    }

    private static List<JsonNode> page(Iterable<JsonNode> all, int page, int size) {
        List<JsonNode> items = new ArrayList<>();
        int i = 0;
        for (JsonNode item : all) {
            if (page >= 0 && i >= page * size && i < (page + 1) * size) items.add(item);
            i++;
        }
        return items;
    }

    private static JsonNode advices(Backend b) { return b.data("content").path("advices"); }

    private static ObjectNode advice(Backend b, String id) { return Backend.find(advices(b), "id", id); }

    private static int commentCount(JsonNode advice) {
        int count = 0;
        for (JsonNode comment : advice.path("comments")) count += 1 + comment.path("subComment").size();
        return count;
    }

    private static String averageVote(JsonNode advice) {
        double sum = 0;
        for (JsonNode vote : advice.path("votes")) sum += vote.asInt();
        return advice.path("votes").size() == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / advice.path("votes").size());
    }

    /** A comment or a reply, by id, among all advices. */
    private static ObjectNode comment(Backend b, String id) {
        for (JsonNode advice : advices(b)) {
            for (JsonNode comment : advice.path("comments")) {
                if (comment.path("id").asText().equals(id)) return (ObjectNode) comment;
                ObjectNode reply = Backend.find(comment.path("subComment"), "id", id);
                if (reply != null) return reply;
            }
        }
        return null;
    }

    private static int nextCommentId(Backend b) {
        int max = 9000;
        for (JsonNode advice : advices(b)) {
            for (JsonNode comment : advice.path("comments")) {
                max = Math.max(max, comment.path("id").asInt());
                for (JsonNode reply : comment.path("subComment")) max = Math.max(max, reply.path("id").asInt());
            }
        }
        return max + 1;
    }

    /** An ad of the generation's model, years and (when given) price range. */
    private static boolean matches(JsonNode ad, JsonNode generation) {
        int year = ad.path("year").asInt(), price = ad.path("price").asInt();
        return ad.path("brandId").asText().equals(generation.path("brandId").asText())
                && ad.path("modelId").asText().equals(generation.path("modelId").asText())
                && year >= generation.path("yearFrom").asInt() && year <= generation.path("yearTo").asInt()
                && (generation.path("priceFrom").isNull() || price >= generation.path("priceFrom").asInt())
                && (generation.path("priceTo").isNull() || price <= generation.path("priceTo").asInt());
    }

    private static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static double doubleOf(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
