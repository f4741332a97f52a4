// Part of the stand-in backend (stubs/backend): the account's orders, their route, payment, sharing, cancel and rating,
// and the driver's side (assign, arrive, start, finish), which tests trigger through StandInBackend.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stubs.backend.BackendState.Order;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class OrderHandlers {

    /** Cancel reasons (type user): id, text. */
    static final String[] CANCEL_REASONS = {"Driver is too far", "Changed my plans", "Ordered by mistake", "Other"};
    /** A preorder cancelled this close to its dispatch time pays the overage price. */
    static final int PREORDER_CANCEL_LOCK_MINUTES = 30;
    static final int PREORDER_OVERAGE_PRICE = 300;
    static final int MIN_TIP = 100;
    static final int MAX_TIP = 50000;

    static void register(Router router, BackendState state) {
        // ?version=1 -> ActiveOrders {orders: [OrderResponseModel]}
        router.route("GET", "main", "customers/orders/active", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonArray orders = new JsonArray();
                account.activeOrders(state).forEach(o -> orders.add(orderJson(state, o)));
                JsonObject data = new JsonObject();
                data.add("orders", orders);
                return Answer.data(data);
            }
        });

        // CreateOrderRequestModel -> OrderResponseModel; a fare that differs from the one computed now answers
        // 400 RequestOrderErrorResponseModel {error {code FARE_CHANGED | SURGE_ORDER}}
        router.route("POST", "main", "customers/orders", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = newOrder(state, account, body, "tariffId", "userPaymentId", "options", "fareEstimate");
                order.profileId = integer(body, "profileId");
                order.purposeId = longValue(body, "orderPurposeId");
                order.status = Order.SEARCHING;
                return placed(state, order);
            }
        });

        // CreatePreorderRequestModel (snake case keys, dispatch_time) -> OrderResponseModel, status upcoming
        router.route("POST", "main", "customers/shuttles/orders/preorder", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = newOrder(state, account, body, "tariff_id", "payment_id", "options", "fare_estimate");
                order.profileId = integer(body, "profile_id");
                order.purposeId = longValue(body, "orderPurposeId");
                String dispatchTime = string(body, "dispatch_time");
                if (dispatchTime == null) throw new Failure(400, "dispatch_time is required");
                // yyyy-MM-dd'T'HH:mm:ss without an offset is UTC; kept with its offset
                order.dispatchTime = dispatchTime.matches(".*(Z|[+-]\\d\\d:\\d\\d)") ? java.time.OffsetDateTime.parse(dispatchTime).toString()
                        : java.time.LocalDateTime.parse(dispatchTime).atOffset(java.time.ZoneOffset.UTC).toString();
                order.status = Order.UPCOMING;
                return placed(state, order);
            }
        });

        // ?order_id -> OrderEstimateResponseModel {timestamp (ETA, epoch s), polylines, segment_colors}
        router.route("GET", "main", "customers/orders/estimate", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                return Answer.data(estimate(state, order(state, account, call.param("order_id"))));
            }
        });

        // ?id&refund_amount: the order is cancelled, its driver freed
        router.route("DELETE", "main", "customers/orders", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = order(state, account, call.param("id"));
                if (order.status >= Order.PROCESSING) throw new Failure(400, "Order can no longer be cancelled");
                order.status = Order.CANCELED;
                order.finishedAt = now();
                if (order.driver != null) order.driver.busy = false;
                emitOrder(state, order, "cancelOrder");
            }
            return Answer.data(new JsonObject()); // {"data": {}}: the app takes an envelope without data as a failure
        });

        // ?lang&type=user -> [CancelReason {reasonId, reason}]
        router.route("GET", "main", "customers/orders/cancelReasons", call -> {
            call.account();
            JsonArray reasons = new JsonArray();
            for (int i = 0; i < CANCEL_REASONS.length; i++) {
                JsonObject reason = new JsonObject();
                reason.addProperty("reasonId", i + 1);
                reason.addProperty("reason", CANCEL_REASONS[i]);
                reasons.add(reason);
            }
            return Answer.data(reasons);
        });

        // UserCancelReasonRequestModel {orderId, reasonId}: only for a cancelled order
        router.route("POST", "main", "customers/orders/cancelReasons", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = order(state, account, string(body, "orderId"));
                Long reason = longValue(body, "reasonId");
                if (reason == null || reason < 1 || reason > CANCEL_REASONS.length) throw new Failure(400, "Unknown reason");
                if (order.status != Order.CANCELED) throw new Failure(400, "Order is not cancelled");
                order.cancelReasonId = reason;
            }
            return Answer.data(new JsonObject()); // {"data": {}}: the app takes an envelope without data as a failure
        });

        // ?order_id&lang -> OrderRefundDetailsResponseModel {amount, content}: a preorder is refunded in full until
        // the cancel lock before dispatch, then less the overage price
        router.route("GET", "main", "customers/orders/refundAmount", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = order(state, account, call.param("order_id"));
                boolean locked = order.dispatchTime != null && java.time.OffsetDateTime.parse(order.dispatchTime)
                        .toEpochSecond() - now() < PREORDER_CANCEL_LOCK_MINUTES * 60L;
                int refund = order.dispatchTime == null ? 0 : locked ? Math.max(0, order.fare - PREORDER_OVERAGE_PRICE) : order.fare;
                JsonObject data = new JsonObject();
                data.addProperty("amount", String.valueOf(refund));
                data.addProperty("content", "<p>" + (locked ? "Cancelling now costs " + PREORDER_OVERAGE_PRICE
                        + " " + TariffHandlers.CURRENCY + ". " : "Free cancellation. ") + "Refund: " + refund + " "
                        + TariffHandlers.CURRENCY + "</p>");
                return Answer.data(data);
            }
        });

        // PaymentOptions {paymentId, orderId, profileId, patch} -> OrderResponseModel
        router.route("PUT", "main", "customers/orders/payments", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = order(state, account, string(body, "orderId"));
                if (order.status >= Order.COMPLETED) throw new Failure(400, "Order is finished");
                order.paymentId = PaymentHandlers.payment(account, string(body, "paymentId"));
                Integer profile = integer(body, "profileId");
                if (profile != null) order.profileId = profile;
                emitOrder(state, order, "updateOrder");
                return Answer.data(orderJson(state, order));
            }
        });

        // OnMyWayRequestBody {orderId}: the passenger tells the waiting driver they are coming
        router.route("PUT", "main", "customers/orders", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = order(state, account, string(call.json(), "orderId"));
                if (order.status != Order.ACCEPTED && order.status != Order.WAITING) {
                    throw new Failure(400, "No driver is on the way");
                }
                order.onMyWay = true;
                emitOrder(state, order, "updateOrder");
            }
            return Answer.data(new JsonObject()); // {"data": {}}: the app takes an envelope without data as a failure
        });

        // ShareOrderRequestModel {order_id} -> ShareOrderUrlResponseModel {url}
        router.route("POST", "main", "customers/orders/share", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = order(state, account, string(call.json(), "order_id"));
                if (order.status >= Order.COMPLETED) throw new Failure(400, "Order is finished");
                if (order.shareToken == null) order.shareToken = state.randomToken(12);
                JsonObject data = new JsonObject();
                data.addProperty("url", "http://127.0.0.1:" + call.exchange.getLocalAddress().getPort()
                        + "/main/shared_order?token=" + order.shareToken);
                return Answer.data(data);
            }
        });

        // ?order_id: the link stops working
        router.route("DELETE", "main", "customers/orders/share", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                order(state, account, call.param("order_id")).shareToken = null;
            }
            return Answer.data(new JsonObject()); // {"data": {}}: the app takes an envelope without data as a failure
        });

        // ?token -> SharedOrderResponseModel; no such shared live order: 400 {error {code DELETED}}
        router.route("GET", "main", "customers/orders/share", call -> {
            BackendState.Account watcher = call.account();
            synchronized (state) {
                String token = call.param("token");
                Order order = token == null ? null : state.orders.values().stream()
                        .filter(o -> token.equals(o.shareToken)).findFirst().orElse(null);
                if (order == null || order.status >= Order.COMPLETED) return errorCode(400, "DELETED");
                if (!order.watchers.contains(watcher)) order.watchers.add(watcher);
                JsonObject data = orderJson(state, order);
                data.remove("payment");
                data.remove("promo");
                data.remove("actions");
                data.remove("change");
                data.add("estimation", estimate(state, order));
                data.addProperty("expiresAt", (now() + 3600) * 1000); // epoch ms: the app reads it as a joda DateTime
                data.addProperty("create_date", java.time.Instant.ofEpochSecond(order.createdAt).toString());
                return Answer.data(data);
            }
        });

        // DestinationPreviewRequestModel {order_id, addresses} -> ChangeDestinationAddressesResponseModel
        router.route("POST", "main", "customers/routes/change", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = changeable(state, account, body);
                if (order == null) return errorCode(400, "ORDER_NOT_IN_VALID_STATE");
                TariffHandlers.Route old = TariffHandlers.route(TariffHandlers.stops(addressArray(order.addresses)));
                TariffHandlers.Route changed = TariffHandlers.route(newStops(body));
                JsonObject data = new JsonObject();
                data.addProperty("old_polyline", old.polyline);
                data.addProperty("new_polyline", changed.polyline);
                data.add("segment_colors", changed.segmentColors);
                return Answer.data(data);
            }
        });

        // DestinationPreviewRequestModel -> ChangeDestinationPriceResponseModel {content, token}; the token holds the
        // new addresses and fare
        router.route("POST", "main", "customers/orders/changePreview", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = changeable(state, account, body);
                if (order == null) return errorCode(400, "ORDER_NOT_IN_VALID_STATE");
                int fare = TariffHandlers.fare(state, order.tariffId, TariffHandlers.route(newStops(body)).distance,
                        order.options.size());
                String token = state.randomToken(12);
                JsonObject preview = new JsonObject();
                preview.addProperty("order_id", order.id);
                preview.add("addresses", body.getAsJsonArray("addresses").deepCopy());
                preview.addProperty("fare", fare);
                state.routeChangeTokens.put(token, preview);
                JsonObject data = new JsonObject();
                data.addProperty("content", "New price: " + fare + " " + TariffHandlers.CURRENCY + " (was " + order.fare
                        + " " + TariffHandlers.CURRENCY + ")");
                data.addProperty("token", token);
                return Answer.data(data);
            }
        });

        // ChangeDestinationRequestModel {order_id, addresses, token} -> OrderResponseModel; errors:
        // 400 ORDER_NOT_IN_VALID_STATE, 410 TOKEN_INVALID (unknown, used or another route), 400 FARE_CHANGED
        router.route("PUT", "main", "customers/orders/route", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = changeable(state, account, body);
                if (order == null) return errorCode(400, "ORDER_NOT_IN_VALID_STATE");
                // The route editor sends an empty token (it asks for no price preview): the new route is priced here.
                String token = string(body, "token");
                boolean previewed = token != null && !token.isEmpty();
                JsonObject preview = previewed ? state.routeChangeTokens.get(token) : null;
                if (previewed && (preview == null || preview.get("order_id").getAsLong() != order.id
                        || !preview.get("addresses").equals(body.get("addresses")))) {
                    return errorCode(410, "TOKEN_INVALID");
                }
                if (previewed) state.routeChangeTokens.remove(token);
                int fare = TariffHandlers.fare(state, order.tariffId, TariffHandlers.route(newStops(body)).distance,
                        order.options.size());
                if (preview != null && fare != preview.get("fare").getAsInt()) return errorCode(400, "FARE_CHANGED");
                order.addresses = addresses(body.getAsJsonArray("addresses"));
                order.fare = fare;
                emitOrder(state, order, "updateOrder");
                return Answer.data(orderJson(state, order));
            }
        });

        // ?version=1&orderId -> RideStateResponseModel {state {actions {leaveTip}, tipDetails {isFloat, options, currency, maxAmount, minAmount}}}
        router.route("GET", "main", "customers/orders/rides/state", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                Order order = order(state, account, call.param("orderId"));
                JsonObject actions = new JsonObject();
                actions.addProperty("leaveTip", order.status == Order.COMPLETED && order.tip == null);
                JsonArray presets = new JsonArray();
                for (int preset : TipsHandlers.TIP_PRESETS) presets.add(preset);
                JsonObject tip = new JsonObject();
                tip.addProperty("isFloat", false);
                tip.add("options", presets);
                tip.addProperty("currency", TariffHandlers.CURRENCY);
                tip.addProperty("maxAmount", MAX_TIP);
                tip.addProperty("minAmount", MIN_TIP);
                JsonObject rideState = new JsonObject();
                rideState.add("actions", actions);
                rideState.add("tipDetails", tip);
                JsonObject data = new JsonObject();
                data.add("state", rideState);
                return Answer.data(data);
            }
        });

        // UserFeedbackRequestModel (order id, rate 1-5, comment; the older UserFeedback sends {id, rate, comment}): a completed order
        router.route("POST", "main", "customers/orders/rides/ratings", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = order(state, account, first(body, "orderId", "order_id", "id"));
                String rate = first(body, "rate", "rating", "stars");
                int stars = rate == null ? 0 : (int) Double.parseDouble(rate);
                if (order.status != Order.COMPLETED) throw new Failure(400, "Order is not completed");
                if (stars < 1 || stars > 5) throw new Failure(400, "Rating must be 1 to 5");
                order.rating = stars;
                order.feedback = first(body, "comment", "message", "feedback");
            }
            return Answer.data(new JsonObject()); // {"data": {}}: the app takes an envelope without data as a failure
        });

        // PostTipRequestModel {orderId, amount, cardId}: 100 to 50,000 AMD with one of the account's cards
        router.route("POST", "main", "customers/orders/rides/tip", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                Order order = order(state, account, string(body, "orderId"));
                Double amount = body.has("amount") && !body.get("amount").isJsonNull() ? body.get("amount").getAsDouble() : null;
                if (order.status != Order.COMPLETED) throw new Failure(400, "Order is not completed");
                if (amount == null || amount < MIN_TIP || amount > MAX_TIP) {
                    throw new Failure(400, "Tip must be " + MIN_TIP + " to " + MAX_TIP);
                }
                long card = PaymentHandlers.payment(account, string(body, "cardId"));
                if (!account.payments.get(card).has("card_number")) throw new Failure(400, "A tip needs a card");
                order.tip = amount.intValue();
            }
            return Answer.data(new JsonObject()); // {"data": {}}: the app takes an envelope without data as a failure
        });
    }

    // ---- the driver's side (StandInBackend calls these) ----

    /** The nearest free driver of the order's car type (else any) takes the order. */
    static void assignDriver(BackendState state, long orderId) {
        synchronized (state) {
            Order order = live(state, orderId, Order.UPCOMING, Order.SEARCHING);
            double[] pickup = order.pickup();
            BackendState.Driver driver = state.drivers.stream().filter(d -> !d.busy)
                    .min(Comparator.comparingDouble((BackendState.Driver d) -> d.carType == order.tariffId ? 0 : 1)
                            .thenComparingDouble(d -> GeoHandlers.distanceMetres(d.lat, d.lng, pickup[0], pickup[1])))
                    .orElseThrow(() -> new IllegalStateException("No free driver"));
            driver.busy = true;
            order.driver = driver;
            order.status = Order.ACCEPTED;
            emitOrder(state, order, "updateOrder");
            emitDriver(state, order);
        }
    }

    /** The driver moves to a point; the app gets the location and an estimate update. */
    static void moveDriver(BackendState state, long orderId, double lat, double lng) {
        synchronized (state) {
            Order order = live(state, orderId, Order.ACCEPTED, Order.WAITING, Order.PROCESSING);
            order.driver.direction = bearing(order.driver.lat, order.driver.lng, lat, lng);
            order.driver.lat = lat;
            order.driver.lng = lng;
            emitDriver(state, order);
            JsonObject estimate = new JsonObject();
            estimate.addProperty("order", order.id);
            state.events.emit(order.account, "updateEstimate", estimate);
        }
    }

    static void driverArrived(BackendState state, long orderId) {
        synchronized (state) {
            Order order = live(state, orderId, Order.ACCEPTED);
            double[] pickup = order.pickup();
            order.driver.lat = pickup[0];
            order.driver.lng = pickup[1];
            order.arrivedAt = now();
            order.status = Order.WAITING;
            emitOrder(state, order, "updateOrder");
            emitDriver(state, order);
        }
    }

    static void startTrip(BackendState state, long orderId) {
        synchronized (state) {
            Order order = live(state, orderId, Order.WAITING);
            order.startedAt = now();
            order.status = Order.PROCESSING;
            emitOrder(state, order, "updateOrder");
        }
    }

    /** The driver drops the passenger at the destination; the order is completed and the driver free again. */
    static void finishTrip(BackendState state, long orderId) {
        synchronized (state) {
            Order order = live(state, orderId, Order.PROCESSING);
            double[] destination = order.destination();
            order.driver.lat = destination[0];
            order.driver.lng = destination[1];
            order.driver.busy = false;
            order.finishedAt = now();
            order.status = Order.COMPLETED;
            order.shareToken = null;
            emitOrder(state, order, "updateOrder");
        }
    }

    // ---- JSON ----

    /** OrderResponseModel of an order. */
    static JsonObject orderJson(BackendState state, Order order) {
        JsonObject json = new JsonObject();
        BackendState.Driver driver = order.driver;
        if (driver != null) {
            JsonArray location = new JsonArray();
            location.add(driver.lat);
            location.add(driver.lng);
            json.add("location", location);
            JsonObject manufacturer = new JsonObject();
            manufacturer.addProperty("name", driver.carModel);
            JsonObject car = new JsonObject();
            car.addProperty("number", driver.carNumber);
            car.addProperty("color", driver.carColor);
            car.add("manufacturer", manufacturer);
            car.add("colorName", TariffHandlers.phrase(driver.carColorName));
            json.add("car", car);
            JsonObject person = new JsonObject();
            person.addProperty("firstName", driver.firstName);
            person.addProperty("mobile", driver.mobile);
            person.addProperty("userId", Math.abs((long) driver.id.hashCode()));
            person.addProperty("rating", driver.rating);
            json.add("driver", person);
            json.addProperty("longitude", driver.lng);
            json.addProperty("latitude", driver.lat);
            json.addProperty("bearing", driver.direction);
            json.addProperty("speed", driver.speed);
        }
        JsonObject user = new JsonObject();
        user.addProperty("firstName", order.account.firstName);
        user.addProperty("mobile", order.account.mobile);
        json.add("user", user);
        int index = TariffHandlers.carTypeIndex(String.valueOf(order.tariffId));
        JsonObject carType = new JsonObject();
        carType.addProperty("typeId", String.valueOf(order.tariffId));
        carType.addProperty("name", (String) RouteHandlers.CAR_TYPES[index][1]);
        carType.addProperty("tariffId", order.tariffId);
        json.add("carType", carType);
        json.addProperty("userId", order.account.id);
        json.addProperty("orderId", order.id);
        json.addProperty("comment", order.comment);
        JsonObject payment = order.account.payments.get(order.paymentId);
        if (payment != null) {
            JsonObject paid = new JsonObject();
            paid.add("name", payment.get("name"));
            paid.addProperty("id", order.paymentId);
            paid.addProperty("default", order.paymentId == order.account.defaultPaymentId);
            paid.add("cardNumber", payment.get("card_number"));
            paid.add("cardName", payment.get("card_name"));
            if (payment.has("card_type")) paid.addProperty("cardType", payment.get("card_type").getAsString());
            json.add("payment", paid);
        }
        if (order.promo != null) {
            JsonObject promo = new JsonObject();
            promo.addProperty("code", order.promo);
            JsonObject known = state.promoCodes.get(order.promo);
            if (known != null) {
                promo.add("type", known.get("type"));
                promo.add("amount", known.get("amount"));
            }
            json.add("promo", promo);
        }
        json.addProperty("country", "AM");
        JsonArray options = new JsonArray();
        for (Long id : order.options) {
            for (Object[] option : TariffHandlers.OPTIONS) {
                if ((int) option[0] != id) continue;
                JsonObject item = new JsonObject();
                item.addProperty("optionId", id);
                item.addProperty("tariffOptionId", id);
                item.add("optionName", TariffHandlers.phrase((String) option[1]));
                options.add(item);
            }
        }
        json.add("options", options);
        json.addProperty("statusId", String.valueOf(order.status));
        json.addProperty("currency", TariffHandlers.CURRENCY);
        json.add("addresses", addressArray(order.addresses));
        JsonObject change = new JsonObject();
        change.addProperty("payment", order.status < Order.COMPLETED);
        json.add("change", change);
        if (order.arrivedAt != null) json.addProperty("arrivedAt", order.arrivedAt);
        if (order.shuttle != null) json.add("shuttle", order.shuttle);
        if (order.concludingOrder != null) json.add("concluding_order", order.concludingOrder);
        json.add("actions", actions(order));
        return json;
    }

    private static JsonArray actions(Order order) {
        List<String> actions = new ArrayList<>();
        switch (order.status) {
            case Order.UPCOMING:
            case Order.SEARCHING:
                actions.add("support_standard");
                // a booking made ahead (shuttles/orders/preorder) is cancelled with its refund
                actions.add(order.dispatchTime != null ? "cancel_shuttle" : "cancel_standard");
                break;
            case Order.ACCEPTED:
            case Order.WAITING:
                actions.add("call_standard");
                if (order.status == Order.WAITING && !order.onMyWay) actions.add("omw_standard");
                actions.add("support_standard");
                actions.add("share_ride");
                actions.add("change_address");
                actions.add("cancel_reason");
                break;
            case Order.PROCESSING:
                actions.add("call_standard");
                actions.add("support_standard");
                actions.add("share_ride");
                actions.add("change_address");
                break;
            default:
                break;
        }
        JsonArray list = new JsonArray();
        actions.forEach(list::add);
        return list;
    }

    /** OrderEstimateResponseModel: driver to pickup while coming, driver to destination while riding. */
    static JsonObject estimate(BackendState state, Order order) {
        List<double[]> stops = new ArrayList<>();
        long eta = now();
        if (order.driver != null && order.status != Order.PROCESSING) {
            stops.add(new double[] {order.driver.lat, order.driver.lng});
            stops.add(order.pickup());
        } else if (order.driver != null) {
            stops.add(new double[] {order.driver.lat, order.driver.lng});
            stops.add(order.destination());
        } else {
            stops.add(order.pickup());
            stops.add(order.destination());
            int minutes = TariffHandlers.eta(state, order.tariffId, order.pickup());
            eta += Math.max(0, minutes) * 60L;
        }
        TariffHandlers.Route route = TariffHandlers.route(stops);
        if (order.status != Order.WAITING) eta += route.duration;
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", eta);
        data.addProperty("polylines", route.polyline);
        data.add("segment_colors", route.segmentColors);
        return data;
    }

    // ---- helpers ----

    private static Order newOrder(BackendState state, BackendState.Account account, JsonObject body, String tariffKey,
                                  String paymentKey, String optionsKey, String fareKey) {
        Integer tariff = integer(body, tariffKey);
        if (tariff == null) throw new Failure(400, tariffKey + " is required");
        TariffHandlers.carTypeIndex(String.valueOf(tariff));
        JsonArray given = body.has("addresses") && body.get("addresses").isJsonArray() ? body.getAsJsonArray("addresses") : new JsonArray();
        List<double[]> stops = TariffHandlers.stops(given);
        if (stops.size() < 2 || stops.size() != given.size()) throw new Failure(400, "A pickup and a destination are required");
        if (!RouteHandlers.inArea(stops.get(0))) throw new Failure(400, "Service is not available here");
        Order order = new Order(state.newId(), account);
        order.tariffId = tariff;
        order.paymentId = PaymentHandlers.payment(account, string(body, paymentKey));
        order.addresses = addresses(given);
        order.comment = string(body, "comment");
        order.promo = string(body, "promo");
        if (body.has(optionsKey) && body.get(optionsKey).isJsonArray()) {
            body.getAsJsonArray(optionsKey).forEach(o -> order.options.add(o.getAsLong()));
        }
        order.fare = TariffHandlers.fare(state, tariff, TariffHandlers.route(stops).distance, order.options.size());
        String sent = string(body, fareKey);
        if (sent != null && Math.round(Double.parseDouble(sent)) != order.fare) {
            // A preorder is refused with FARE_CHANGED only; an order now says SURGE_ORDER while surge pricing is on.
            throw new Failure(400, "Fare changed", state.surge > 1 && "fareEstimate".equals(fareKey) ? "SURGE_ORDER" : "FARE_CHANGED");
        }
        return order;
    }

    private static Answer placed(BackendState state, Order order) {
        state.orders.put(order.id, order);
        order.account.tariffState = null;
        emitOrder(state, order, "updateOrder");
        if (order.status == Order.SEARCHING) {
            JsonObject message = new JsonObject();
            message.add("message", TariffHandlers.phrase("Looking for the nearest driver"));
            message.addProperty("ttl", 30);
            JsonArray messages = new JsonArray();
            messages.add(message);
            JsonObject searching = new JsonObject();
            searching.addProperty("order", order.id);
            searching.add("messages", messages);
            state.events.emit(order.account, "searchingMessages", searching);
        }
        return Answer.data(orderJson(state, order));
    }

    /** The live order of a change request, or null when its route may not change now. */
    private static Order changeable(BackendState state, BackendState.Account account, JsonObject body) {
        Order order = order(state, account, string(body, "order_id"));
        if (!body.has("addresses") || !body.get("addresses").isJsonArray() || newStops(body).size() < 2) {
            throw new Failure(400, "addresses are required");
        }
        return order.status == Order.ACCEPTED || order.status == Order.WAITING || order.status == Order.PROCESSING ? order : null;
    }

    private static List<double[]> newStops(JsonObject body) {
        return TariffHandlers.stops(body.getAsJsonArray("addresses"));
    }

    /** The account's order by id; another's or an unknown one answers 404. */
    static Order order(BackendState state, BackendState.Account account, String id) {
        Order order = null;
        try {
            order = id == null ? null : state.orders.get(Long.valueOf(id));
        } catch (NumberFormatException ignored) {
            // answered below
        }
        if (order == null || order.account != account) throw new Failure(404, "Unknown order " + id);
        return order;
    }

    private static Order live(BackendState state, long orderId, int... statuses) {
        Order order = state.orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("Unknown order " + orderId);
        for (int status : statuses) if (order.status == status) return order;
        throw new IllegalStateException("Order " + orderId + " has status " + order.status);
    }

    static void emitOrder(BackendState state, Order order, String action) {
        JsonObject payload = new JsonObject();
        payload.addProperty("action", action);
        payload.addProperty("order", orderJson(state, order).toString());
        state.events.emit(order.account, "updateOrder", payload);
    }

    private static void emitDriver(BackendState state, Order order) {
        JsonObject location = new JsonObject();
        location.addProperty("orderId", order.id);
        location.addProperty("user", order.driver.id);
        location.addProperty("lng", order.driver.lng);
        location.addProperty("lat", order.driver.lat);
        location.addProperty("speed", order.driver.speed);
        location.addProperty("direction", order.driver.direction);
        location.addProperty("typeId", String.valueOf(order.driver.carType));
        state.events.emit(order.account, "updateDriverLocation", location);
    }

    /** Order addresses as AddressResponseModel objects {location {lat, lng}, address, mobile, entrance, floor, apartment, note}. */
    private static List<JsonObject> addresses(JsonArray given) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : given) {
            JsonObject address = new JsonObject();
            JsonObject from = element.getAsJsonObject();
            for (String key : new String[] {"location", "address", "mobile", "entrance", "floor", "apartment", "note"}) {
                if (from.has(key) && !from.get(key).isJsonNull()) address.add(key, from.get(key).deepCopy());
            }
            list.add(address);
        }
        return list;
    }

    static JsonArray addressArray(List<JsonObject> addresses) {
        JsonArray array = new JsonArray();
        addresses.forEach(a -> array.add(a.deepCopy()));
        return array;
    }

    static Answer errorCode(int status, String code) {
        return Answer.errorCode(status, code);
    }

    private static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Integer integer(JsonObject body, String name) {
        String value = string(body, name);
        return value == null ? null : (int) Double.parseDouble(value);
    }

    static Long longValue(JsonObject body, String name) {
        String value = string(body, name);
        return value == null ? null : (long) Double.parseDouble(value);
    }

    private static String first(JsonObject body, String... names) {
        for (String name : names) {
            String value = string(body, name);
            if (value != null) return value;
        }
        return null;
    }
}
