/*
 * Builds the seller's business routes on data shared through Backend ("business", "core",
 * "messages", "documents"). register first fills the purchase form's brand list from core brands
 * of category 26, copies the business forms into "documents", and posts a confirm-sale
 * notification for each unconfirmed purchase; it then adds routes that read and change those nodes
 * in place. Order, template and thread ids come from stored counters or from the highest id found.
 * Bills and specifications are rendered as one-page PDFs by pdf. A seller answers only
 * unconfirmed, undenied purchases of their own ads, and answering or deleting a purchase removes
 * its notification through dropQuestion.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The seller's business (data/business.json): credit packages, orders and history (the balance is
 * the user's "credit" in core.json), bills with their invoice, slip and specification PDFs made
 * from the bill's data, potential buyers (followers of the user's ads) with offer templates and
 * offers (an offer opens an inbox thread in messages.json), the purchase ad ("kupovina") with its
 * form and exit survey, dealer advertising requests, and bought vehicles with the seller's
 * confirmation (asked through a notification in messages.json). Nothing here pays an order.
 */
class BusinessHandlers {
    private static final int BUYERS_PAGE = 10;

    static void register(Backend b) {
        ObjectNode biz = b.data("business");
        // The forms of the purchase ad, its exit survey and the dealer request are served by the
        // documents route; the brands of the purchase form come from core.json.
        for (JsonNode component : biz.path("documents").path("advertisingPurchase").path("AdvertisingCars").path("requestParams")) {
            if ("brand".equals(component.path("ID").asText())) {
                ArrayNode values = ((ObjectNode) component).putArray("values");
                for (JsonNode brand : b.core().path("brands")) {
                    if (brand.path("category").asInt() == 26) values.addObject().put(brand.path("id").asText(), brand.path("name").asText());
                }
            }
        }
        biz.path("documents").fields().forEachRemaining(e -> b.data("documents").set(e.getKey(), e.getValue()));
        for (JsonNode purchase : biz.path("purchases")) askSeller(b, purchase);

        // Credits (CreditsActivity).
        b.route("GET", "/json/v2/credit/page", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode page = biz.path("creditPage").deepCopy();
            page.set("prices", prices(b, r.user()));
            return Reply.payload(page);
        });
        b.route("GET", "/json/credit/prices", r -> r.user() == null ? AccountHandlers.forbidden() : Reply.json(prices(b, r.user())));
        b.route("GET", "/json/v1/credit/history", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            String id = r.user().path("userId").asText();
            ObjectNode history = Reply.obj().put("error", false);
            history.set("creditHistory", history(biz.path("creditHistory").path(id), r.user().path("credit").asText("0")));
            if (biz.path("limitedCreditHistory").has(id)) {
                history.set("limitedCreditHistory", history(biz.path("limitedCreditHistory").path(id), r.user().path("limitedCredit").asText("0")));
            }
            return Reply.json(history);
        });
        // OrderCreditsService: a promotion (no "error" key) while checkPromotion=1, else the order.
        b.route("POST", "/json/v1/credit", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            JsonNode pack = Backend.find(biz.path("creditPackages"), "creditAmount", r.form("amount"));
            if (pack == null) return Reply.error(400, "Paket kredita ne postoji.");
            if (unpaid(b, r.user()) != null) return Reply.error(409, "Već imate neplaćenu porudžbinu kredita.");
            JsonNode promotion = Backend.find(biz.path("creditPromotions"), "amount", r.form("amount"));
            if ("1".equals(r.form("checkPromotion")) && promotion != null) {
                return Reply.json(Reply.obj().set("promotionInstructions", promotion.path("promotionInstructions")));
            }
            int id = biz.path("nextOrderId").asInt();
            biz.put("nextOrderId", id + 1);
            ObjectNode order = biz.withArray("creditOrders").addObject().put("orderId", String.valueOf(id))
                    .put("userId", r.user().path("userId").asInt()).put("amount", pack.path("creditAmount").asInt())
                    .put("price", pack.path("price").asInt()).put("reference", String.valueOf(2600000 + id)).put("date", LocalDate.now().toString());
            return message(false, instructions(b, order));
        });
        b.route("GET", "/json/v1/credit/instructions/(?<id>\\w+)", r -> {
            JsonNode order = order(b, r);
            return order == null ? message(true, "Porudžbina ne postoji.") : message(false, instructions(b, order));
        });
        b.route("DELETE", "/json/v1/credit/(?<id>\\w+)", r -> {
            JsonNode order = order(b, r);
            if (order == null) return message(true, "Porudžbina ne postoji.");
            ArrayNode orders = (ArrayNode) biz.path("creditOrders");
            for (int i = 0; i < orders.size(); i++) if (orders.get(i) == order) orders.remove(i);
            return message(false, "Porudžbina od " + order.path("amount").asInt() + " kredita je otkazana.");
        });

        // Bills (BillsActivity, BillsAdapter).
        b.route("GET", "/json/v2/moji-racuni/(?<tab>unpaid|paid)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ArrayNode bills = Backend.JSON.createArrayNode();
            for (JsonNode bill : bills(b, r.user())) {
                if (bill.path("paid").asBoolean() != "paid".equals(r.group("tab"))) continue;
                ObjectNode row = bills.addObject().put("id", bill.path("id").asText()).put("pdf", bill.path("pdf").asText())
                        .put("date", bill.path("date").asText()).put("amountToPay", bill.path("amount").asInt() + " din")
                        .put("bankAccount", biz.path("bank").path("account").asText()).put("bankCallNumber", bill.path("bankCallNumber").asText());
                if (bill.has("specification")) row.put("specification", "/json/profil-oglasivaca/specification/" + bill.path("id").asText());
            }
            ObjectNode payload = Reply.obj().put("extended_costs", sum(biz.path("extendedAds").path(r.user().path("userId").asText())));
            payload.set("bills", bills);
            return Reply.payload(payload);
        });
        b.route("GET", "/json/faktura/(?<id>\\d+)/(?<pdf>[\\w-]+)", r -> {
            JsonNode bill = bill(b, r);
            if (bill == null || !bill.path("pdf").asText().equals(r.group("pdf"))) return Reply.error(404, "Račun ne postoji.");
            List<String> lines = new ArrayList<>(List.of("Racun br. " + bill.path("pdf").asText(), "Datum: " + bill.path("date").asText(),
                    "Kupac: " + name(r.user()), ""));
            for (JsonNode item : bill.path("items")) lines.add(item.path("text").asText() + ": " + item.path("amount").asInt() + " din");
            lines.add("Ukupno: " + bill.path("amount").asInt() + " din" + (bill.path("paid").asBoolean() ? " (placeno)" : ""));
            return Reply.bytes("application/pdf", pdf(lines));
        });
        b.route("GET", "/json/uplatnica-pdf/(?<id>\\d+)", r -> {
            JsonNode bill = bill(b, r);
            if (bill == null) return Reply.error(404, "Račun ne postoji.");
            return Reply.bytes("application/pdf", pdf(List.of("Nalog za uplatu", "Uplatilac: " + name(r.user()),
                    "Svrha uplate: racun " + bill.path("pdf").asText(), "Primalac: " + biz.path("bank").path("recipient").asText(),
                    "Iznos: " + bill.path("amount").asInt() + " din", "Racun primaoca: " + biz.path("bank").path("account").asText(),
                    "Poziv na broj: " + bill.path("bankCallNumber").asText())));
        });
        b.route("GET", "/json/profil-oglasivaca/specification(/(?<id>\\d+))?", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            JsonNode items = biz.path("extendedAds").path(r.user().path("userId").asText());
            String title = "Specifikacija dodatnih oglasa za tekuci mesec";
            if (r.group("id") != null) {
                JsonNode bill = bill(b, r);
                if (bill == null || !bill.has("specification")) return Reply.error(404, "Specifikacija ne postoji.");
                items = bill.path("specification");
                title = "Specifikacija uz racun " + bill.path("pdf").asText();
            }
            List<String> lines = new ArrayList<>(List.of(title, name(r.user()), ""));
            for (JsonNode item : items) lines.add(item.path("text").asText() + ": " + item.path("amount").asText() + " din");
            lines.add("Ukupno: " + sum(items) + " din");
            return Reply.bytes("application/pdf", pdf(lines));
        });

        // Potential buyers (PotentialBuyersActivity, SendingOffersActivity).
        b.route("GET", "/json/potential-buyers", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode f : biz.path("followers")) {
                JsonNode ad = Backend.find(b.core().path("ads"), "id", f.path("adId").asText());
                if (ad == null || !ad.path("ownerId").equals(r.user().path("userId"))) continue;
                if (f.path("picked").asBoolean() && !"1".equals(r.query("showPicked"))) continue;
                rows.add(buyer(b, f, ad));
            }
            int page = Math.max(1, Integer.parseInt(r.query("page") == null ? "1" : r.query("page")));
            ArrayNode shown = Backend.JSON.createArrayNode();
            for (int i = (page - 1) * BUYERS_PAGE; i < Math.min(rows.size(), page * BUYERS_PAGE); i++) shown.add(rows.get(i));
            return Reply.payload(shown);
        });
        b.route("GET", "/json/potential-buyers/templates", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ArrayNode templates = Backend.JSON.createArrayNode();
            for (JsonNode t : biz.path("offerTemplates")) {
                if (t.path("userId").equals(r.user().path("userId"))) templates.addObject().put("id", t.path("id").asText())
                        .put("title", t.path("title").asText()).put("text", t.path("text").asText());
            }
            return Reply.payload(templates);
        });
        // OfferTemplatesAdapter reads templateId from a reply whose "error" is absent or false.
        b.route("POST", "/json/potential-buyers/template/(create|(?<id>\\d+)/save)", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            String content = r.form("content");
            if (content == null || content.isBlank()) return message(true, "Šablon ponude je prazan.");
            ObjectNode template = r.group("id") == null ? null : Backend.find(biz.path("offerTemplates"), "id", r.group("id"));
            if (template == null || !template.path("userId").equals(r.user().path("userId"))) {
                int count = 0;
                for (JsonNode t : biz.path("offerTemplates")) if (t.path("userId").equals(r.user().path("userId"))) count++;
                int id = biz.path("nextTemplateId").asInt();
                biz.put("nextTemplateId", id + 1);
                template = biz.withArray("offerTemplates").addObject().put("id", String.valueOf(id))
                        .put("userId", r.user().path("userId").asInt()).put("title", "Ponuda " + count);
            }
            template.put("text", content);
            return Reply.json(Reply.obj().put("message", "Šablon ponude je sačuvan.").put("templateId", template.path("id").asText()));
        });
        b.route("POST", "/json/potential-buyers/send-offer", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode f = follower(biz, r.form("buyerID"), r.form("classifiedId"));
            JsonNode ad = Backend.find(b.core().path("ads"), "id", r.form("classifiedId"));
            if (f == null || ad == null || !ad.path("ownerId").equals(r.user().path("userId"))) return Reply.error(200, "Kupac ne prati ovaj oglas.");
            if (r.form("content") == null || r.form("content").isBlank()) return Reply.error(200, "Ponuda je prazna.");
            String text = r.form("content") + ("1".equals(r.form("add_classified_data"))
                    ? "\n\n" + ad.path("title").asText() + ", " + CoreHandlers.price(ad) : "");
            ObjectNode thread = thread(b, ad, r.user().path("userId").asInt(), f.path("userId").asInt(), text);
            if (thread == null) return Reply.error(500, "Poruka nije poslata.");
            f.put("threadId", thread.path("id").asText());
            return Reply.payload(Reply.obj().put("message", "Ponuda je poslata.").put("threadId", thread.path("id").asText()));
        });

        // The purchase ad (AdvertisingInfoActivity, AdvertisingPurchaseActivity, SurveyActivity).
        b.route("GET", "/json/kupovina", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode payload = Reply.obj().put("promotionText", biz.path("purchaseAdText").asText());
            payload.set("advertisingPurchaseInfo", biz.path("purchaseAds").path(r.user().path("userId").asText()).deepCopy());
            return Reply.payload(payload);
        });
        // The purchase ad is kept by the form's component ids, so the form shows it again as it was.
        b.route("POST", "/json/kupovina", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ObjectNode ad = Reply.obj();
            for (JsonNode c : biz.path("documents").path("advertisingPurchase").path("AdvertisingCars").path("requestParams")) {
                String id = c.path("ID").asText();
                JsonNode fields = c.path("serverFields");
                if (fields.has("fromFieldOnServer")) {
                    String from = String.valueOf(r.form(fields.path("fromFieldOnServer").asText())).replace("null", "");
                    String to = String.valueOf(r.form(fields.path("toFieldOnServer").asText())).replace("null", "");
                    if (!from.isBlank() || !to.isBlank()) ad.putArray(id).add(from).add(to);
                } else if ("dropDown".equals(c.path("type").asText()) && !r.formList(id).isEmpty()) {
                    r.formList(id).forEach(ad.putArray(id)::add);
                } else if (r.form(id) != null && !r.form(id).isBlank()) {
                    ad.put(id, r.form(id));
                }
            }
            if (!ad.has("brand") && !ad.has("model") && !ad.has("price") && !ad.has("year")) return Reply.error(200, "Forma nije prosledjena");
            biz.with("purchaseAds").set(r.user().path("userId").asText(), ad);
            int found = 0;
            for (JsonNode a : b.core().path("ads")) if (matches(ad, a)) found++;
            return Reply.payload(Reply.obj().put("promotionText", "Sačuvali smo tvoju kupovinu. Trenutno joj odgovara <b>" + found
                    + "</b> oglasa, a o novim ćemo te obaveštavati."));
        });
        b.route("DELETE", "/json/kupovina", r -> {
            String token = r.header("access_token") != null ? r.header("access_token") : r.token();
            JsonNode user = b.userOf(token);
            if (user == null) return AccountHandlers.forbidden();
            biz.with("purchaseAds").remove(user.path("userId").asText());
            return Reply.json(Reply.obj().put("error", false).put("message", "Oglašavanje kupovine je obrisano."));
        });
        // AdvertisingOfferActivity: a dealer's request to advertise, kept for the sales team.
        b.route("POST", "/json/v2/dealer/registration", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            for (String field : List.of("companyName", "contactPerson", "phone")) {
                if (r.form(field) == null || r.form(field).isBlank()) return message(true, "Popunite sva obavezna polja.");
            }
            ObjectNode request = biz.withArray("dealerRequests").addObject().put("userId", r.user().path("userId").asInt());
            r.formMap().forEach((key, values) -> request.put(key, values.get(0)));
            return message(false, "Zahtev je primljen.");
        });

        // Bought vehicles (MyVehiclesActivity) and the seller's confirmation (ConfirmSoldDialog).
        b.route("GET", "/json/moja-vozila", r -> {
            if (r.user() == null) return AccountHandlers.forbidden();
            ArrayNode vehicles = Backend.JSON.createArrayNode();
            for (JsonNode p : biz.path("purchases")) {
                if (p.path("buyerId").equals(r.user().path("userId")) && !p.path("denied").asBoolean()) vehicles.add(vehicle(b, p));
            }
            return Reply.payload(Reply.obj().set("vehicles", vehicles));
        });
        b.route("DELETE", "/json/purchase/(?<id>\\d+)", r -> {
            ArrayNode purchases = (ArrayNode) biz.path("purchases");
            for (int i = 0; i < purchases.size(); i++) {
                JsonNode p = purchases.get(i);
                if (r.user() != null && p.path("purchaseId").asText().equals(r.group("id")) && p.path("buyerId").equals(r.user().path("userId"))) {
                    purchases.remove(i);
                    dropQuestion(b, r.group("id"));
                    return Reply.json(Reply.obj().put("error", false).put("message", "Vozilo je uklonjeno."));
                }
            }
            return Reply.error(404, "Kupovina ne postoji.");
        });
        b.route("GET", "/json/purchase/show/(?<id>\\d+)", r -> {
            ObjectNode p = sale(b, r);
            if (p == null) return Reply.error(200, "Kupovina ne postoji.");
            JsonNode ad = Backend.find(b.core().path("ads"), "id", p.path("adId").asText());
            JsonNode buyer = Backend.find(b.core().path("users"), "userId", p.path("buyerId").asText());
            return Reply.payload(Reply.obj().put("image", b.photoUrl(ad.path("photos").path(0).asText())).put("title", ad.path("title").asText())
                    .put("text", "<b>" + name(buyer) + "</b> je označio da je " + p.path("date").asText()
                            + " kupio ovo vozilo od vas. Da li ste mu prodali vozilo?"));
        });
        b.route("POST", "/json/purchase/(?<id>\\d+)/(?<answer>confirm|deny)", r -> {
            ObjectNode p = sale(b, r);
            if (p == null) return message(true, "Kupovina ne postoji.");
            boolean yes = "confirm".equals(r.group("answer"));
            p.put(yes ? "confirmed" : "denied", true);
            dropQuestion(b, r.group("id"));
            return message(false, yes ? "Hvala, prodaja je potvrđena." : "Hvala, kupac je obavešten da prodaja nije potvrđena.");
        });
    }

    /** CreditPricesEntity: the packages and the user's unpaid order (package 0 when none). */
    private static ObjectNode prices(Backend b, JsonNode user) {
        ObjectNode prices = Reply.obj();
        prices.set("prices", b.data("business").path("creditPackages").deepCopy());
        JsonNode order = unpaid(b, user);
        prices.putObject("unpaid").put("package", order == null ? 0 : order.path("amount").asInt())
                .put("orderId", order == null ? null : order.path("orderId").asText());
        return prices;
    }

    private static JsonNode unpaid(Backend b, JsonNode user) {
        return Backend.find(b.data("business").path("creditOrders"), "userId", user.path("userId").asText());
    }

    private static JsonNode order(Backend b, Req r) {
        JsonNode order = Backend.find(b.data("business").path("creditOrders"), "orderId", r.group("id"));
        return r.user() == null || order == null || !order.path("userId").equals(r.user().path("userId")) ? null : order;
    }

    /** The payment instructions, in the form CreditsActivity cuts the amount and reference out of. */
    private static String instructions(Backend b, JsonNode order) {
        JsonNode bank = b.data("business").path("bank");
        return "Porudžbina " + order.path("amount").asInt() + " kredita. Uplatite:\n\nIznos:  " + order.path("price").asInt() + ".00\n\n"
                + "Račun primaoca: " + bank.path("account").asText() + "\nPrimalac: " + bank.path("recipient").asText()
                + "\nPoziv na broj:  " + order.path("reference").asText();
    }

    /** The stored history ending with today's balance. */
    private static ArrayNode history(JsonNode stored, String balance) {
        ArrayNode history = Backend.JSON.createArrayNode().addAll((ArrayNode) (stored.isArray() ? stored : Backend.JSON.createArrayNode()));
        String today = LocalDate.now().toString();
        if (history.isEmpty() || !history.get(history.size() - 1).path("date").asText().equals(today)) {
            history.addObject().put("date", today).put("balance", balance).put("added", "0");
        }
        return history;
    }

    private static List<JsonNode> bills(Backend b, JsonNode user) {
        List<JsonNode> bills = new ArrayList<>();
        for (JsonNode bill : b.data("business").path("bills")) if (bill.path("userId").equals(user.path("userId"))) bills.add(bill);
        return bills;
    }

    private static JsonNode bill(Backend b, Req r) {
        if (r.user() == null) return null;
        for (JsonNode bill : bills(b, r.user())) if (bill.path("id").asText().equals(r.group("id"))) return bill;
        return null;
    }

    private static double sum(JsonNode items) {
        double sum = 0;
        for (JsonNode item : items) sum += item.path("amount").asDouble();
        return sum;
    }

    private static String name(JsonNode user) {
        return user.path("contact").path("firstName").asText() + " " + user.path("contact").path("lastName").asText();
    }

    private static ObjectNode follower(ObjectNode biz, String userId, String adId) {
        for (JsonNode f : biz.path("followers")) {
            if (f.path("userId").asText().equals(userId) && f.path("adId").asText().equals(adId)) return (ObjectNode) f;
        }
        return null;
    }

    /** Buyer: a follower of the ad; the buttons follow whether the phone is shown and an offer was sent. */
    private static ObjectNode buyer(Backend b, JsonNode f, JsonNode ad) {
        JsonNode user = Backend.find(b.core().path("users"), "userId", f.path("userId").asText());
        boolean phone = f.path("showPhone").asBoolean();
        boolean sent = f.has("threadId");
        ObjectNode row = Reply.obj().put("buyerID", f.path("userId").asText()).put("adID", ad.path("id").asText())
                .put("name", name(user)).put("city", user.path("contact").path("address").asText()).put("adTitle", ad.path("title").asText())
                .put("followStarted", f.path("since").asText())
                .put("action", sent ? (phone ? "offerSentOrCall" : "offerSent") : (phone ? "callOrSendOffer" : "sendOffer"));
        if (phone) row.put("phoneNumber", user.path("contact").path("phone").asText());
        if (sent) row.put("threadId", f.path("threadId").asText());
        return row;
    }

    /** The inbox thread of the seller and buyer about the ad (messages.json), with the offer added. */
    private static ObjectNode thread(Backend b, JsonNode ad, int seller, int buyer, String text) {
        ObjectNode messages = b.data("messages");
        if (messages == null) return null;
        ObjectNode thread = null;
        int threadId = 500, messageId = 0;
        for (JsonNode t : messages.path("threads")) {
            threadId = Math.max(threadId, t.path("id").asInt());
            for (JsonNode m : t.path("messages")) messageId = Math.max(messageId, m.path("id").asInt());
            if (t.path("classifiedId").asText().equals(ad.path("id").asText()) && has(t, seller) && has(t, buyer)) {
                thread = (ObjectNode) t;
            }
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (thread == null) {
            thread = messages.withArray("threads").addObject().put("id", threadId + 1).put("classifiedId", ad.path("id").asInt());
            thread.putArray("participants").add(buyer).add(seller);
            thread.putArray("lockedBy");
            thread.putArray("deletedFor");
            thread.putArray("messages").addObject().put("id", ++messageId).put("sender", 0).put("type", "system").put("date", now).put("seen", true);
        }
        thread.withArray("messages").addObject().put("id", messageId + 1).put("sender", seller).put("type", "message")
                .put("text", text).put("date", now).put("seen", false);
        return thread;
    }

    private static boolean has(JsonNode thread, int user) {
        for (JsonNode id : thread.path("participants")) if (id.asInt() == user) return true;
        return false;
    }

    /** An active car ad within the purchase ad's brands, models, price and year. */
    private static boolean matches(JsonNode purchase, JsonNode ad) {
        return CoreHandlers.active(ad) && ad.path("category").asInt() == 26 && within(purchase.path("brand"), ad.path("brandId"))
                && within(purchase.path("model"), ad.path("modelId")) && between(purchase.path("price"), ad.path("price").asLong())
                && between(purchase.path("year"), ad.path("year").asLong());
    }

    private static boolean within(JsonNode chosen, JsonNode value) {
        for (JsonNode c : chosen) if (c.asText().equals(value.asText())) return true;
        return chosen.isEmpty();
    }

    private static boolean between(JsonNode fromTo, long value) {
        String from = fromTo.path(0).asText(), to = fromTo.path(1).asText();
        return (!from.matches("\\d+") || value >= Long.parseLong(from)) && (!to.matches("\\d+") || value <= Long.parseLong(to));
    }

    /** Vehicle: the bought ad, its seller's phones and the actions under it. */
    private static ObjectNode vehicle(Backend b, JsonNode p) {
        JsonNode ad = Backend.find(b.core().path("ads"), "id", p.path("adId").asText());
        String seller = ad.path("ownerId").asText();
        JsonNode user = Backend.find(b.core().path("users"), "userId", seller);
        boolean rated = false;
        JsonNode dealers = b.data("dealers");
        for (JsonNode rating : dealers == null ? Backend.JSON.createArrayNode() : dealers.path("ratings")) {
            rated |= rating.path("ownerId").asText().equals(seller) && rating.path("graderId").asText().equals(p.path("buyerId").asText());
        }
        ObjectNode v = Reply.obj().put("purchaseId", p.path("purchaseId").asText()).put("confirmed", p.path("confirmed").asText())
                .put("dealerCanBeEvaluated", p.path("confirmed").asBoolean() && !rated).put("dealerId", seller)
                .put("price", "<b>" + CoreHandlers.price(ad) + "</b> " + ad.path("title").asText())
                .put("imageURL", b.photoUrl(ad.path("photos").path(0).asText()) + ".jpg");
        v.putArray("phoneNumbers").add(user.path("contact").path("phone").asText());
        ArrayNode actions = v.putArray("actions");
        actions.addObject().put("text", "Kupljeno " + p.path("date").asText() + " od: " + name(user)).put("fullSize", true)
                .put("bgdColor", "#FFFFFF").put("textColor", "#000000");
        ObjectNode messages = b.data("messages");
        for (JsonNode t : messages == null ? Backend.JSON.createArrayNode() : messages.path("threads")) {
            if (t.path("classifiedId").asText().equals(ad.path("id").asText()) && has(t, p.path("buyerId").asInt())) {
                actions.addObject().put("text", "Poruke sa prodavcem").put("fullSize", true).put("bgdColor", "#F7931F").put("textColor", "#FFFFFF")
                        .putObject("redirect").put("screen", "thread").put("thread_id", t.path("id").asText());
            }
        }
        return v;
    }

    /** The purchase of one of the user's ads that the seller has not answered yet. */
    private static ObjectNode sale(Backend b, Req r) {
        ObjectNode p = Backend.find(b.data("business").path("purchases"), "purchaseId", r.group("id"));
        if (r.user() == null || p == null || p.path("confirmed").asBoolean() || p.path("denied").asBoolean()) return null;
        JsonNode ad = Backend.find(b.core().path("ads"), "id", p.path("adId").asText());
        return ad.path("ownerId").equals(r.user().path("userId")) ? p : null;
    }

    /** A notification asking the seller to confirm an unanswered purchase (messages.json). */
    private static void askSeller(Backend b, JsonNode p) {
        ObjectNode messages = b.data("messages");
        JsonNode ad = Backend.find(b.core().path("ads"), "id", p.path("adId").asText());
        if (messages == null || ad == null || p.path("confirmed").asBoolean()) return;
        messages.withArray("notifications").addObject().put("id", "8" + p.path("purchaseId").asText())
                .put("userId", ad.path("ownerId").asInt()).put("new", false).put("subject", "Potvrdite prodaju vozila")
                .put("body", "Kupac je označio da je kupio <b>" + ad.path("title").asText() + "</b>.")
                .put("date", p.path("date").asText() + " 12:00:00")
                .putObject("redirect").put("screen", "confirmSold").put("purchaseId", p.path("purchaseId").asText());
    }

    private static void dropQuestion(Backend b, String purchaseId) {
        ObjectNode messages = b.data("messages");
        if (messages == null) return;
        for (Iterator<JsonNode> it = messages.withArray("notifications").elements(); it.hasNext(); ) {
            if (it.next().path("redirect").path("purchaseId").asText().equals(purchaseId)) it.remove();
        }
    }

    private static Reply message(boolean error, String text) {
        return Reply.json(Reply.obj().put("error", error).put("success", !error).put("message", text));
    }

    /** A one-page PDF (Helvetica, WinAnsi) with the given lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 790 Td");
        for (String line : lines) {
            String plain = line.replace("č", "c").replace("ć", "c").replace("Č", "C").replace("Ć", "C").replace("đ", "dj").replace("Đ", "Dj");
            text.append(" (").append(plain.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        String stream = text.append(" ET").toString();
        byte[] content = stream.getBytes(java.nio.charset.Charset.forName("windows-1252"));
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                null, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n");
            if (objects[i] == null) {
                write(out, "<< /Length " + content.length + " >>\nstream\n");
                out.writeBytes(content);
                write(out, "\nendstream");
            } else {
                write(out, objects[i]);
            }
            write(out, "\nendobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) write(out, String.format("%010d 00000 n \n", offset));
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
