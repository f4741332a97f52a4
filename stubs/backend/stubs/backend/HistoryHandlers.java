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
    /** Promo discount types: 1 fixed amount, 2 percent. */
    static final int PROMO_FIXED = 1;

    static void register(Router router, BackendState state) {
        long day = 24 * 3600;
        synchronized (state) {
            state.promoCodes.put("WELCOME500", promoCode(500, PROMO_FIXED, "Yerevan", OrderHandlers.now() + 30 * day));
            state.promoCodes.put("SPRING10", promoCode(10, 2, "Yerevan", OrderHandlers.now() - day));
            state.promoCodes.put("GYUMRI300", promoCode(300, PROMO_FIXED, "other", OrderHandlers.now() + 30 * day));
        }
        // ?offset&limit&services -> [PastOrderResponseModel]: the account's completed, not hidden orders, newest first
        router.route("GET", "main", "customers/orders/rides/list-v2", call -> {
            BackendState.Account account = call.account();
            int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
            int limit = call.param("limit") == null ? 20 : Integer.parseInt(call.param("limit"));
            String services = call.param("services");
            synchronized (state) {
                List<Order> finished = finished(state, account);
                JsonArray page = new JsonArray();
                if (services == null || services.isEmpty() || services.contains(String.valueOf(SERVICE_RIDE))) {
                    for (int i = offset; i < finished.size() && i < offset + limit; i++) {
                        Order order = finished.get(i);
                        TariffHandlers.Route route = route(order);
                        JsonObject item = new JsonObject();
                        item.addProperty("order_id", order.id);
                        item.addProperty("service_id", SERVICE_RIDE);
                        item.addProperty("type_id", String.valueOf(order.tariffId));
                        item.add("address_from", order.addresses.get(0).get("address"));
                        item.add("address_to", order.addresses.get(order.addresses.size() - 1).get("address"));
                        item.addProperty("distance", String.format("%.1f km", route.distance / 1000));
                        item.addProperty("time", TariffHandlers.minutes(route.distance) + " min");
                        item.addProperty("fare", order.fare);
                        item.addProperty("currency", TariffHandlers.CURRENCY);
                        item.addProperty("completed_at", Instant.ofEpochSecond(order.finishedAt).toString());
                        item.addProperty("historyId", (int) order.id);
                        page.add(item);
                    }
                }
                return Answer.data(page);
            }
        });

        // -> [FailedOrderResponseModel]: no charge fails on the stand-in
        router.route("GET", "main", "customers/orders/rides/fails", call -> {
            call.account();
            return Answer.data(new JsonArray());
        });

        // ?id -> OrderDetailsResponseModel (ListingData) of a finished order
        router.route("GET", "main", "customers/orders/rides/details", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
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
                data.add("actions", actions);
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
                data.addProperty("distance", route(order).distance / 1000);
                data.addProperty("fare", order.fare);
                data.addProperty("discount", discount(state, order));
                data.addProperty("wait_time", order.arrivedAt != null && order.startedAt != null ? order.startedAt - order.arrivedAt : 0);
                data.addProperty("create_date", Instant.ofEpochSecond(order.createdAt).toString());
                data.addProperty("completed_date", Instant.ofEpochSecond(order.finishedAt).toString());
                data.addProperty("currency", TariffHandlers.CURRENCY);
                data.addProperty("service_id", SERVICE_RIDE);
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
                data.addProperty("completed", Instant.ofEpochSecond(order.finishedAt).toString());
                data.addProperty("blacklisted", false);
                data.add("invoice", lines);
                return Answer.data(data);
            }
        });

        // ?id: the trip leaves the history list
        router.route("DELETE", "main", "customers/orders/rides/hide", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                finishedOrder(state, account, call.param("id")).hidden = true;
            }
            return Answer.ok();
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
