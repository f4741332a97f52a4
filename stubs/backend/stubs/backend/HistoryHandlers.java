// Part of the stand-in backend (stubs/backend): trip history from finished orders, details, invoice, promo codes.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import stubs.backend.BackendState.Order;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class HistoryHandlers {

    /** Service id of taxi rides in the history filter. */
    static final int SERVICE_RIDE = 1;
    /** Service id of tips paid to venues' staff. */
    static final int SERVICE_TIP = 6;
    /** Promo discount types: 1 fixed amount, 2 percent. */
    static final int PROMO_FIXED = 1;
    /** Customer-care reasons offered on a trip. */
    static final String[] CARES = {"Driver was rude", "Wrong fare", "Lost item"};

    static void register(Router router, BackendState state) {
        long day = 24 * 3600;
        synchronized (state) {
            state.promoCodes.put("WELCOME500", promoCode(500, PROMO_FIXED, "Yerevan", OrderHandlers.now() + 30 * day));
            state.promoCodes.put("SPRING10", promoCode(10, 2, "Yerevan", OrderHandlers.now() - day));
            state.promoCodes.put("GYUMRI300", promoCode(300, PROMO_FIXED, "other", OrderHandlers.now() + 30 * day));
        }
        // ?offset&limit&services -> [PastOrderResponseModel]: the account's completed, not hidden orders and paid tips, newest first
        router.route("GET", "main", "customers/orders/rides/list-v2", call -> {
            BackendState.Account account = call.account();
            int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
            int limit = call.param("limit") == null ? 20 : Integer.parseInt(call.param("limit"));
            List<String> services = call.params("services");
            synchronized (state) {
                List<Order> finished = finished(state, account);
                List<JsonObject> items = new ArrayList<>();
                for (Order order : finished) {
                    if (services.isEmpty() || services.contains(String.valueOf(order.service))) {
                        TariffHandlers.Route route = route(order);
                        JsonObject item = new JsonObject();
                        item.addProperty("order_id", order.id);
                        item.addProperty("service_id", order.service);
                        item.addProperty("type_id", String.valueOf(order.tariffId));
                        item.add("address_from", order.addresses.get(0).get("address"));
                        item.add("address_to", order.addresses.get(order.addresses.size() - 1).get("address"));
                        item.addProperty("distance", String.format(java.util.Locale.ROOT, "%.0f", route.distance)); // metres
                        item.addProperty("time", String.valueOf((long) route.duration));
                        item.addProperty("fare", order.fare);
                        item.addProperty("currency", TariffHandlers.CURRENCY);
                        item.addProperty("completed_at", iso(order.finishedAt));
                        item.addProperty("historyId", (int) order.id);
                        items.add(item);
                    }
                }
                if (services.isEmpty() || services.contains(String.valueOf(SERVICE_TIP))) {
                    for (JsonObject tip : tips(state, account)) {
                        TipsHandlers.Branch branch = TipsHandlers.branchOf(tip.get("uid").getAsString());
                        JsonObject item = new JsonObject();
                        item.add("order_id", tip.get("historyId"));
                        item.addProperty("service_id", SERVICE_TIP);
                        item.addProperty("address_from", branch.place.full());
                        item.add("fare", tip.get("amount"));
                        item.addProperty("currency", TariffHandlers.CURRENCY);
                        item.addProperty("completed_at", iso(tip.get("paidAt").getAsLong()));
                        item.add("historyId", tip.get("historyId"));
                        item.addProperty("company", branch.company);
                        items.add(item);
                    }
                }
                // newest first over rides and tips
                items.sort((a, b) -> b.get("completed_at").getAsString().compareTo(a.get("completed_at").getAsString()));
                // Offsets count from 1: the app asks for 0 (the start) first, then 21, 41… (prevKey = offset - 20)
                int from = Math.max(offset - 1, 0);
                JsonArray page = new JsonArray();
                for (int i = from; i < items.size() && i < from + limit; i++) page.add(items.get(i));
                return Answer.data(page);
            }
        });

        // -> [FailedOrderResponseModel]: the account's trips whose charge failed or is being retried
        router.route("GET", "main", "customers/orders/rides/fails", call -> {
            BackendState.Account account = call.account();
            JsonArray fails = new JsonArray();
            synchronized (state) {
                for (Order order : finished(state, account)) {
                    if (order.chargeStatus == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("order_id", order.id);
                    item.addProperty("service_id", order.service);
                    item.addProperty("typeId", String.valueOf(order.tariffId));
                    item.add("address_from", order.addresses.get(0).get("address"));
                    item.add("address_to", order.addresses.get(order.addresses.size() - 1).get("address"));
                    item.addProperty("fare", order.fare);
                    item.addProperty("currency", TariffHandlers.CURRENCY);
                    item.addProperty("completed_at", iso(order.finishedAt));
                    item.addProperty("historyId", (int) order.id);
                    item.addProperty("charging_status", order.chargeStatus);
                    fails.add(item);
                    // The bank settles a recharge once the app has seen it charging
                    if ("Charging".equals(order.chargeStatus)) order.chargeStatus = null;
                }
            }
            return Answer.data(fails);
        });

        // ?id -> OrderDetailsResponseModel (ListingData) of a finished order
        router.route("GET", "main", "customers/orders/rides/details", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonObject tip = tips(state, account).stream()
                        .filter(t -> t.get("historyId").getAsString().equals(call.param("id"))).findFirst().orElse(null);
                if (tip != null) return Answer.data(tipDetails(account, tip));
                Order order = finishedOrder(state, account, call.param("id"));
                JsonObject manufacturer = new JsonObject();
                JsonObject car = new JsonObject();
                JsonObject orderPart = new JsonObject();
                orderPart.addProperty("order_id", order.id);
                if (order.driver != null) {
                    manufacturer.addProperty("name", order.driver.carModel);
                    car.add("manufacturer", manufacturer);
                    orderPart.add("car", car);
                }
                JsonObject data = new JsonObject();
                data.add("order", orderPart);
                if (order.driver != null) {
                    JsonObject driver = new JsonObject();
                    driver.addProperty("first_name", order.driver.firstName);
                    data.add("driver", driver);
                }
                if (order.rating != null) {
                    JsonObject rate = new JsonObject();
                    rate.addProperty("rating", order.rating);
                    data.add("rate", rate);
                }
                JsonObject actions = new JsonObject();
                actions.addProperty("invoice", true);
                actions.addProperty("rate", order.rating == null);
                actions.addProperty("block", order.driver != null);
                actions.addProperty("delete", true);
                actions.addProperty("customer_care", true);
                data.add("actions", actions);
                account.blacklist.forEach((id, driver) -> {
                    if (order.driver != null && driver.equals(order.driver.id)) data.addProperty("blacklist_id", id);
                });
                JsonObject payment = account.payments.get(order.paymentId);
                JsonObject paid = new JsonObject();
                paid.addProperty("method", payment != null && payment.has("card_number") ? 2 : 1);
                if (payment != null && payment.has("card_number")) {
                    paid.add("card_number", payment.get("card_number"));
                    paid.addProperty("card_type", payment.get("card_type").getAsString());
                }
                data.add("payment", paid);
                JsonArray addresses = new JsonArray();
                order.addresses.forEach(a -> {
                    JsonObject address = new JsonObject();
                    address.add("address", a.get("address"));
                    addresses.add(address);
                });
                data.add("addresses", addresses);
                data.addProperty("history_id", (int) order.id);
                JsonArray path = new JsonArray();
                for (int i = 0; i < order.addresses.size(); i++) {
                    double[] stop = order.stop(i);
                    JsonObject point = new JsonObject();
                    point.addProperty("lat", stop[0]);
                    point.addProperty("lng", stop[1]);
                    path.add(point);
                }
                data.add("path", path);
                data.addProperty("distance", route(order).distance); // metres
                data.addProperty("fare", order.fare);
                data.addProperty("discount", discount(state, order));
                data.addProperty("wait_time", order.arrivedAt != null && order.startedAt != null ? order.startedAt - order.arrivedAt : 0);
                data.addProperty("create_date", iso(order.createdAt));
                data.addProperty("completed_date", iso(order.finishedAt));
                data.addProperty("currency", TariffHandlers.CURRENCY);
                data.addProperty("service_id", order.service);
                data.addProperty("shared", false);
                return Answer.data(data);
            }
        });

        // ?orderId -> InvoiceBaseResponseModel {total, online, rating, comment, orderId, currency, completed, blacklisted,
        // invoice: [{id, unit, order, price, metric, discount, displayName}]}: base fare, distance, options, discount
        router.route("GET", "main", "customers/orders/rides/invoice", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = finishedOrder(state, account, call.param("orderId"));
                int index = TariffHandlers.carTypeIndex(String.valueOf(order.tariffId));
                double km = route(order).distance / 1000;
                JsonArray lines = new JsonArray();
                lines.add(invoiceLine(1, "Base fare", TariffHandlers.BASE_FARE[index], 1, false));
                lines.add(invoiceLine(2, "Distance", TariffHandlers.PER_KM[index] * km, km, false));
                double options = order.fare - TariffHandlers.BASE_FARE[index] - TariffHandlers.PER_KM[index] * km;
                lines.add(invoiceLine(3, "Options, minimum fare and surge", Math.round(options), 1, false));
                int discount = discount(state, order);
                if (discount > 0) lines.add(invoiceLine(4, "Promo " + order.promo, -discount, 1, true));
                JsonObject payment = account.payments.get(order.paymentId);
                JsonObject data = new JsonObject();
                data.addProperty("total", (double) order.fare - discount);
                data.addProperty("online", payment != null && payment.has("card_number"));
                if (order.rating != null) data.addProperty("rating", order.rating);
                data.addProperty("comment", order.feedback);
                data.addProperty("orderId", order.id);
                data.addProperty("currency", TariffHandlers.CURRENCY);
                data.addProperty("completed", iso(order.finishedAt));
                data.addProperty("blacklisted", order.driver != null && account.blacklist.containsValue(order.driver.id));
                data.add("invoice", lines);
                return Answer.data(data);
            }
        });

        // ?orderId&offset -> the invoice as a PDF file
        router.route("GET", "main", "customers/orders/rides/invoice/pdf", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = finishedOrder(state, account, call.param("orderId"));
                String text = "Invoice " + order.id + ": " + order.fare + " " + TariffHandlers.CURRENCY;
                String page = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Count 0/Kids[]>>endobj\n% "
                        + text + "\ntrailer<</Root 1 0 R>>\n%%EOF\n";
                return Answer.html(page).header("Content-Type", "application/pdf");
            }
        });

        // ?lang&type -> [CustomerCareResponseModel {careId, careType, careTypeText}]
        router.route("GET", "main", "customers/orders/customerCares", call -> {
            call.account();
            JsonArray cares = new JsonArray();
            for (int i = 0; i < CARES.length; i++) {
                JsonObject care = new JsonObject();
                care.addProperty("careId", i + 1);
                care.addProperty("careType", "user");
                care.addProperty("careTypeText", CARES[i]);
                cares.add(care);
            }
            return Answer.data(cares);
        });

        // CustomerCareSubmitRequest {careId, orderId}: the complaint is kept
        router.route("POST", "main", "customers/orders/customerCares", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                finishedOrder(state, account, string(body, "orderId"));
                int care = Integer.parseInt(string(body, "careId"));
                if (care < 1 || care > CARES.length) throw new Failure(404, "Unknown care reason");
                account.complaints.add(body);
            }
            return Answer.ok();
        });

        // AddToBlackListRequest {orderId} -> BlacklistResponseModel {error, blacklistId}: the trip's driver is blocked
        router.route("POST", "main", "customers/orders/blacklists", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = finishedOrder(state, account, string(call.json(), "orderId"));
                if (order.driver == null) throw new Failure(400, "No driver to block");
                if (account.blacklist.containsValue(order.driver.id)) throw new Failure(400, "Driver already blocked");
                long id = state.newId();
                account.blacklist.put(id, order.driver.id);
                JsonObject data = new JsonObject();
                data.addProperty("error", false);
                data.addProperty("blacklistId", id);
                return Answer.data(data);
            }
        });

        // ?id (blacklist id): the driver is unblocked
        router.route("DELETE", "main", "customers/orders/blacklists", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                String id = call.param("id");
                if (id == null || account.blacklist.remove(Long.valueOf(id)) == null) throw new Failure(404, "Unknown blacklist id " + id);
            }
            return Answer.data(new JsonObject()); // ResponseModel<Unit>: the app reads a 200 without data as a failure
        });

        // RechargeOrderRequestModel {orderId, userPaymentId}: a failed charge is tried again with that payment
        router.route("PUT", "main", "customers/orders/rides/recharge", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = finishedOrder(state, account, string(body, "orderId"));
                if (!"Failed".equals(order.chargeStatus)) throw new Failure(400, "Nothing to pay for trip " + order.id);
                order.paymentId = PaymentHandlers.payment(account, string(body, "userPaymentId"));
                order.chargeStatus = "Charging";
            }
            return Answer.data(new JsonObject());
        });

        // ?id: the trip leaves the history list
        router.route("DELETE", "main", "customers/orders/rides/hide", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                finishedOrder(state, account, call.param("id")).hidden = true;
            }
            return Answer.data(new JsonObject()); // the app reads a 200 without data as a failure
        });

        // PromoCodeRequest {code} -> PromoVerificationResponseModel {message}; the code joins the account's promos.
        // Unknown, expired, another region 400, already added 400.
        router.route("POST", "main", "customers/accounts/discounts", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            String code = string(body, "code") != null ? string(body, "code") : string(body, "promo");
            synchronized (state) {
                JsonObject promo = code == null ? null : state.promoCodes.get(code.trim().toUpperCase());
                if (promo == null) throw new Failure(400, "Promo code not found");
                if (promo.get("expiresAt").getAsLong() < OrderHandlers.now()) throw new Failure(400, "Promo code has expired");
                double[] at = {account.lat != null ? account.lat : AccountHandlers.DEFAULT_LAT,
                        account.lng != null ? account.lng : AccountHandlers.DEFAULT_LNG};
                if (!promo.get("region").getAsString().equals(RouteHandlers.inArea(at) ? "Yerevan" : "other")) {
                    throw new Failure(400, "Promo code is not valid in your region");
                }
                for (JsonObject added : account.promos) {
                    if (code.trim().toUpperCase().equals(added.get("source").getAsString())) throw new Failure(400, "Promo code already added");
                }
                JsonObject item = new JsonObject();
                item.addProperty("amount", promo.get("amount").getAsString());
                item.addProperty("count", 1);
                item.addProperty("discount_type", promo.get("type").getAsInt() == PROMO_FIXED ? 2 : 1); // the app reads 1 as percent
                item.addProperty("type_id", 1);
                item.addProperty("source", code.trim().toUpperCase());
                item.addProperty("is_credit_card_required", false);
                item.addProperty("expiration_date", Instant.ofEpochSecond(promo.get("expiresAt").getAsLong()).toString());
                JsonObject group = new JsonObject();
                group.add("region", promo.get("region"));
                JsonArray tariffs = new JsonArray();
                for (Object[] carType : RouteHandlers.CAR_TYPES) tariffs.add((String) carType[1]);
                group.add("tariffs", tariffs);
                JsonArray groups = new JsonArray();
                groups.add(group);
                item.add("tariff_groups", groups);
                account.promos.add(item);
                JsonObject data = new JsonObject();
                data.addProperty("message", "Promo code " + code.trim().toUpperCase() + " added: " + promo.get("amount").getAsString()
                        + (promo.get("type").getAsInt() == PROMO_FIXED ? " " + TariffHandlers.CURRENCY : "%") + " off");
                return Answer.data(data);
            }
        });
    }

    /** A finished trip of the account from Republic Square to the Cascade, driven by the first driver (tests' past trips). */
    static long pastTrip(BackendState state, String phone, boolean chargeFailed) {
        synchronized (state) {
            Order order = new Order(state.newId(), state.accountOrCreate(phone));
            order.tariffId = 1;
            order.addresses = new ArrayList<>(List.of(stop(40.1776, 44.5126, "Republic Square"), stop(40.1912, 44.5152, "Cascade")));
            order.paymentId = order.account.defaultPaymentId;
            order.fare = TariffHandlers.fare(state, 1, route(order).distance, 0);
            order.driver = state.drivers.get(0);
            order.finishedAt = OrderHandlers.now();
            order.status = Order.COMPLETED;
            order.chargeStatus = chargeFailed ? "Failed" : null;
            state.orders.put(order.id, order);
            return order.id;
        }
    }

    /** The app's date form: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC). */
    static String iso(long epochSeconds) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(Instant.ofEpochSecond(epochSeconds));
    }

    private static JsonObject stop(double lat, double lng, String name) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject address = new JsonObject();
        address.add("location", location);
        address.addProperty("address", name);
        return address;
    }

    /** The stand-in's promo codes: tests add more with StandInBackend.addPromoCode. */
    static JsonObject promoCode(int amount, int type, String region, long expiresAt) {
        JsonObject promo = new JsonObject();
        promo.addProperty("amount", amount);
        promo.addProperty("type", type);
        promo.addProperty("region", region);
        promo.addProperty("expiresAt", expiresAt);
        return promo;
    }

    private static List<Order> finished(BackendState state, BackendState.Account account) {
        List<Order> list = new ArrayList<>();
        for (Order order : state.orders.values()) {
            if (order.account == account && order.status == Order.COMPLETED && !order.hidden) list.add(order);
        }
        Collections.reverse(list);
        return list;
    }

    /** The account's paid tips (tip sessions the tips-pay host authorised), as they are kept. */
    private static List<JsonObject> tips(BackendState state, BackendState.Account account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject session : state.tipSessions.values()) {
            if (session.has("historyId") && account.mobile.equals(session.get("mobile").getAsString())) list.add(session);
        }
        return list;
    }

    /** TipsDetailsResponseModel of a paid tip: payee, amount, date, the card and the venue's place. */
    private static JsonObject tipDetails(BackendState.Account account, JsonObject tip) {
        String uid = tip.get("uid").getAsString();
        TipsHandlers.Branch branch = TipsHandlers.branchOf(uid);
        JsonObject payee = new JsonObject();
        payee.addProperty("company", branch.company);
        for (String[] employee : branch.employees) if (employee[0].equals(uid)) payee.addProperty("name", employee[1]);
        JsonObject address = new JsonObject();
        address.addProperty("address", branch.place.full());
        address.addProperty("lat", branch.place.lat);
        address.addProperty("lng", branch.place.lng);
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        JsonObject order = new JsonObject();
        order.add("order_id", tip.get("historyId"));
        JsonObject data = new JsonObject();
        data.add("addresses", addresses);
        data.add("amount", tip.get("amount"));
        data.addProperty("create_date", iso(tip.get("paidAt").getAsLong()));
        data.addProperty("currency", TariffHandlers.CURRENCY);
        data.add("order", order);
        data.add("payee", payee);
        JsonObject card = account.payments.get((long) Double.parseDouble(tip.get("paymentId").getAsString()));
        if (card != null) data.add("payment", card);
        data.addProperty("service_id", SERVICE_TIP);
        return data;
    }

    private static Order finishedOrder(BackendState state, BackendState.Account account, String id) {
        Order order = OrderHandlers.order(state, account, id);
        if (order.status != Order.COMPLETED || order.hidden) throw new Failure(404, "No finished trip " + id);
        return order;
    }

    private static TariffHandlers.Route route(Order order) {
        return TariffHandlers.route(TariffHandlers.stops(OrderHandlers.addressArray(order.addresses)));
    }

    /** The promo discount on an order's fare, from the code it was placed with. */
    private static int discount(BackendState state, Order order) {
        JsonObject promo = order.promo == null ? null : state.promoCodes.get(order.promo.toUpperCase());
        if (promo == null) return 0;
        int amount = promo.get("amount").getAsInt();
        return Math.min(order.fare, promo.get("type").getAsInt() == PROMO_FIXED ? amount : order.fare * amount / 100);
    }

    private static JsonObject invoiceLine(int id, String name, double price, double metric, boolean discount) {
        JsonObject line = new JsonObject();
        line.addProperty("id", id);
        line.addProperty("unit", 1);
        line.addProperty("order", id);
        line.addProperty("price", price);
        line.addProperty("metric", metric);
        line.addProperty("discount", discount);
        line.addProperty("displayName", name);
        return line;
    }
}
