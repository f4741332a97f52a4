// Part of the stand-in backend (stubs/backend): tariff state, fares from the route, directions, purposes.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class TariffHandlers {

    /** Per car type (index = code - 1): base fare and AMD per km; minimum in RouteHandlers.CAR_TYPES. */
    static final int[] BASE_FARE = {300, 500, 800};
    static final int[] PER_KM = {100, 150, 250};
    /** Optional tariff options: id, name, group, price added. */
    static final Object[][] OPTIONS = {{101, "Child seat", 1, 200}, {102, "Pet", 2, 300}};
    /** Roads are longer than the straight line by this factor; cars go 25 km/h in town. */
    static final double ROAD_FACTOR = 1.3;
    static final double SPEED_METRES_PER_SECOND = 25000 / 3600.0;
    static final String CURRENCY = "֏";
    static final Object[][] PURPOSES = {{1, "Business trip", "other"}, {2, "Client meeting", "other"}, {3, "Other", "custom"}};

    /** A route over stops: metres, seconds, encoded polyline and traffic colours by metre mark. */
    static class Route {
        double distance;
        int duration;
        String polyline;
        JsonObject segmentColors = new JsonObject();

        JsonObject json() {
            JsonObject route = new JsonObject();
            route.addProperty("distance", (int) Math.round(distance));
            route.addProperty("duration", duration);
            route.addProperty("polyline", polyline);
            route.add("segment_colors", segmentColors);
            return route;
        }
    }

    static void register(Router router, BackendState state) {
        // TariffStateRequestModel -> TariffStateResponseModel; reset (or no state yet) starts afresh
        router.route("POST", "main", "customers/general/mainState", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                boolean existing = account.tariffState != null && !Boolean.TRUE.equals(bool(body, "reset"));
                if (!existing) account.tariffState = new JsonObject();
                merge(account.tariffState, body);
                return Answer.data(tariffState(state, account, existing));
            }
        });

        router.route("POST", "main", "customers/general/updateState", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                if (account.tariffState == null) account.tariffState = new JsonObject();
                merge(account.tariffState, body);
                return Answer.data(tariffState(state, account, true));
            }
        });

        // ?lang, {product_id, addresses, ...}: a partner link's product is a car type code
        router.route("POST", "main", "customers/general/mainStateByProductId", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                account.tariffState = new JsonObject();
                merge(account.tariffState, body);
                JsonElement product = body.has("product_id") ? body.get("product_id") : body.get("productId");
                if (product != null && !product.isJsonNull()) {
                    JsonObject selected = new JsonObject();
                    selected.addProperty("tariff_combo_id", product.getAsLong());
                    account.tariffState.add("selected", selected);
                }
                return Answer.data(tariffState(state, account, false));
            }
        });

        // ?restrictionIds -> [PurposeResponseModel {purpose, purpose_id, purpose_type}]
        router.route("GET", "main", "customers/orders/purposes", call -> {
            call.account();
            JsonArray list = new JsonArray();
            for (Object[] purpose : PURPOSES) {
                JsonObject item = new JsonObject();
                item.add("purpose", phrase((String) purpose[1]));
                item.addProperty("purpose_id", (int) purpose[0]);
                item.addProperty("purpose_type", (String) purpose[2]);
                list.add(item);
            }
            return Answer.data(list);
        });

        // ?tariff_combo_id&lang -> ComboDetailsResponseModel {html}
        router.route("GET", "main", "customers/routes/tariffComboDetails", call -> {
            call.account();
            int type = carTypeIndex(call.param("tariff_combo_id"));
            JsonObject data = new JsonObject();
            data.addProperty("html", "<h3>" + RouteHandlers.CAR_TYPES[type][1] + "</h3><p>Minimum fare "
                    + RouteHandlers.CAR_TYPES[type][2] + " " + CURRENCY + ", " + BASE_FARE[type] + " " + CURRENCY
                    + " plus " + PER_KM[type] + " " + CURRENCY + " per km.</p>");
            return Answer.data(data);
        });

        // ?stops=[[lat,lng],...]&tariffOptionIds -> DirectionResponseModel {polylines, segment_colors, distance, duration, prices}
        router.route("GET", "main", "customers/routes/direction-v2", call -> {
            call.account();
            String stops = call.param("stops");
            if (stops == null) throw new Failure(400, "stops is required");
            List<double[]> points = new ArrayList<>();
            for (JsonElement stop : JsonParser.parseString(stops).getAsJsonArray()) {
                JsonArray pair = stop.getAsJsonArray();
                points.add(new double[] {pair.get(0).getAsDouble(), pair.get(1).getAsDouble()});
            }
            if (points.size() < 2) throw new Failure(400, "at least two stops are required");
            Route route = route(points);
            JsonArray prices = new JsonArray();
            synchronized (state) {
                for (Object[] carType : RouteHandlers.CAR_TYPES) {
                    JsonObject price = new JsonObject();
                    price.addProperty("tariffId", (int) carType[0]);
                    price.addProperty("currency", CURRENCY);
                    price.addProperty("price", (double) fare(state, (int) carType[0], route.distance, 0));
                    price.addProperty("minFare", (double) (int) carType[2]);
                    price.addProperty("isSurge", state.surge > 1);
                    prices.add(price);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("polylines", route.polyline);
            data.add("segment_colors", route.segmentColors);
            data.addProperty("distance", route.distance);
            data.addProperty("duration", route.duration);
            data.add("prices", prices);
            return Answer.data(data);
        });
    }

    /** The TariffStateResponseModel of the account's state: fares for its route, its selection, its payments. */
    static JsonObject tariffState(BackendState state, BackendState.Account account, boolean existing) {
        JsonObject kept = account.tariffState;
        JsonArray addresses = kept.has("addresses") ? kept.getAsJsonArray("addresses") : new JsonArray();
        List<double[]> stops = stops(addresses);
        boolean inArea = !stops.isEmpty() && RouteHandlers.inArea(stops.get(0));
        Route route = stops.size() >= 2 ? route(stops) : null;
        JsonObject selected = kept.has("selected") && kept.get("selected").isJsonObject()
                ? kept.getAsJsonObject("selected") : new JsonObject();
        if (!selected.has("tariff_combo_id") || selected.get("tariff_combo_id").isJsonNull()) {
            selected.addProperty("tariff_combo_id", (int) RouteHandlers.CAR_TYPES[0][0]);
        }
        if (!selected.has("payment_id") || selected.get("payment_id").isJsonNull()
                || !account.payments.containsKey(selected.get("payment_id").getAsLong())) {
            selected.addProperty("payment_id", account.defaultPaymentId);
        }
        if (!selected.has("options") || selected.get("options").isJsonNull()) selected.add("options", new JsonArray());
        kept.add("selected", selected);
        int optionCount = selected.getAsJsonArray("options").size();

        JsonArray groups = new JsonArray();
        if (inArea) {
            boolean purposeChosen = selected.has("purpose") && !selected.get("purpose").isJsonNull();
            // each combo takes the code of an account promo that fits its tariff, unless the state turned promos off
            List<JsonObject> promos = kept.has("disable_promo") && kept.get("disable_promo").getAsBoolean() ? List.of() : account.promos;
            groups.add(group("Standard", state, route, stops.get(0), optionCount, purposeChosen, promos, 0, 1));
            groups.add(group("Premium", state, route, stops.get(0), optionCount, purposeChosen, promos, 2));
        }
        JsonObject enabled = new JsonObject();
        enabled.addProperty("is_enabled", inArea);
        enabled.add("disabled_message", inArea ? JsonNull.INSTANCE : phrase("Service is not available here"));

        JsonObject data = new JsonObject();
        data.add("addresses", addresses);
        data.add("profiles", PaymentHandlers.profiles(account));
        data.add("tariff_groups", groups);
        data.add("selected", selected);
        data.add("route", route == null ? JsonNull.INSTANCE : route.json());
        data.addProperty("existingState", existing);
        data.addProperty("currency", CURRENCY);
        data.addProperty("eta", inArea ? eta(state, 0, stops.get(0)) : -1);
        data.add("note", kept.get("note"));
        data.add("disable_promo", kept.get("disable_promo"));
        data.add("state", enabled);
        return data;
    }

    private static JsonObject group(String name, BackendState state, Route route, double[] pickup, int optionCount,
                                    boolean purposeChosen, List<JsonObject> promos, int... carTypeIndexes) {
        JsonArray combos = new JsonArray();
        for (int index : carTypeIndexes) {
            Object[] carType = RouteHandlers.CAR_TYPES[index];
            int id = (int) carType[0];
            JsonArray optional = new JsonArray();
            for (Object[] option : OPTIONS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", (int) option[0]);
                item.add("name", phrase((String) option[1]));
                item.addProperty("group_id", (int) option[2]);
                optional.add(item);
            }
            JsonObject options = new JsonObject();
            options.add("permanent", new JsonArray());
            options.add("optional", optional);
            JsonObject logo = new JsonObject();
            logo.addProperty("name", ((String) carType[1]).toLowerCase());
            JsonObject preorder = new JsonObject();
            preorder.addProperty("enabled", true);
            preorder.addProperty("cancel_lock_interval", 30);
            JsonObject combo = new JsonObject();
            combo.addProperty("id", id);
            combo.addProperty("tariff_id", id);
            combo.add("name", phrase((String) carType[1]));
            combo.add("description", phrase(carType[1] + ": " + PER_KM[index] + " " + CURRENCY + "/km"));
            combo.add("logo", logo);
            combo.add("details_logo", logo);
            combo.addProperty("surge", state.surge > 1);
            combo.add("options", options);
            combo.addProperty("min_price", (int) carType[2]);
            if (route != null) {
                int fare = fare(state, id, route.distance, optionCount);
                combo.addProperty("price", fare);
                combo.addProperty("final_price", fare);
            }
            JsonArray conditions = new JsonArray();
            if (index == 2 && !purposeChosen) {
                // Premium asks for the trip's purpose (ConditionResponseModel) until one is chosen
                JsonObject condition = new JsonObject();
                condition.add("message", phrase("Choose the trip's purpose"));
                condition.addProperty("type", "suggestion");
                condition.addProperty("requirements", "purpose");
                condition.addProperty("is_blocking", false);
                JsonArray restrictions = new JsonArray();
                restrictions.add(1);
                condition.add("restriction_ids", restrictions);
                conditions.add(condition);
            }
            combo.add("conditions", conditions);
            combo.addProperty("eta", eta(state, id, pickup));
            combo.addProperty("seats", index == 1 ? "6" : "4");
            combo.addProperty("display_options", true);
            for (JsonObject promo : promos) {
                for (JsonElement group : promo.getAsJsonArray("tariff_groups")) {
                    if (!combo.has("promo") && group.getAsJsonObject().getAsJsonArray("tariffs").contains(new JsonPrimitive((String) carType[1]))) {
                        JsonObject code = new JsonObject();
                        code.add("code", promo.get("source"));
                        combo.add("promo", code);
                    }
                }
            }
            combo.addProperty("is_address_details_required", true);
            combo.addProperty("preorder_overage_price", 300.0);
            combo.add("preorder", preorder);
            combos.add(combo);
        }
        JsonObject group = new JsonObject();
        group.add("tariff_combos", combos);
        group.add("name_loc", phrase(name));
        return group;
    }

    /** Fare in AMD for a car type code over a road distance: base + per km + options, times surge, rounded to 10. */
    static int fare(BackendState state, int carType, double distanceMetres, int optionCount) {
        int index = carTypeIndex(String.valueOf(carType));
        double raw = BASE_FARE[index] + PER_KM[index] * distanceMetres / 1000;
        for (int i = 0; i < optionCount && i < OPTIONS.length; i++) raw += (int) OPTIONS[i][3];
        int fare = (int) (Math.round(raw * state.surge / 10.0) * 10);
        return Math.max(fare, (int) RouteHandlers.CAR_TYPES[index][2]);
    }

    /** Minutes for the nearest free driver (of the car type, 0 = any) to reach the point; -1 when none. */
    static int eta(BackendState state, int carType, double[] at) {
        double best = Double.MAX_VALUE;
        for (BackendState.Driver driver : state.drivers) {
            if (driver.busy || (carType != 0 && driver.carType != carType)) continue;
            best = Math.min(best, GeoHandlers.distanceMetres(driver.lat, driver.lng, at[0], at[1]));
        }
        return best == Double.MAX_VALUE ? -1 : minutes(best * ROAD_FACTOR);
    }

    static int minutes(double roadMetres) {
        return (int) Math.max(1, Math.ceil(roadMetres / SPEED_METRES_PER_SECOND / 60));
    }

    static int carTypeIndex(String code) {
        for (int i = 0; i < RouteHandlers.CAR_TYPES.length; i++) {
            if (String.valueOf(RouteHandlers.CAR_TYPES[i][0]).equals(code)) return i;
        }
        throw new Failure(400, "Unknown tariff " + code);
    }

    static Route route(List<double[]> stops) {
        Route route = new Route();
        StringBuilder polyline = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (int i = 0; i < stops.size(); i++) {
            long lat = Math.round(stops.get(i)[0] * 1e5);
            long lng = Math.round(stops.get(i)[1] * 1e5);
            encode(lat - lastLat, polyline);
            encode(lng - lastLng, polyline);
            lastLat = lat;
            lastLng = lng;
            if (i == 0) continue;
            double leg = GeoHandlers.distanceMetres(stops.get(i - 1)[0], stops.get(i - 1)[1], stops.get(i)[0], stops.get(i)[1])
                    * ROAD_FACTOR;
            route.distance += leg;
            // Legs through the centre (within 2 km of it) are slow.
            boolean central = GeoHandlers.distanceMetres(stops.get(i)[0], stops.get(i)[1],
                    AccountHandlers.DEFAULT_LAT, AccountHandlers.DEFAULT_LNG) < 2000;
            route.segmentColors.addProperty(String.valueOf(Math.round(route.distance)), central ? "YELLOW" : "GREEN");
        }
        route.duration = (int) Math.round(route.distance / SPEED_METRES_PER_SECOND);
        route.polyline = polyline.toString();
        return route;
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** [lat, lng] of AddressRequestModel objects that carry a location. */
    static List<double[]> stops(JsonArray addresses) {
        List<double[]> stops = new ArrayList<>();
        for (JsonElement address : addresses) {
            JsonElement location = address.getAsJsonObject().get("location");
            if (location == null || !location.isJsonObject()) continue;
            JsonObject point = location.getAsJsonObject();
            if (!point.has("lat") || !point.has("lng")) continue;
            stops.add(new double[] {point.get("lat").getAsDouble(), point.get("lng").getAsDouble()});
        }
        return stops;
    }

    /** PhraseResponseModel {hy, ru, en}; the stand-in speaks English in all three. */
    static JsonObject phrase(String text) {
        JsonObject phrase = new JsonObject();
        phrase.addProperty("hy", text);
        phrase.addProperty("ru", text);
        phrase.addProperty("en", text);
        return phrase;
    }

    private static void merge(JsonObject kept, JsonObject body) {
        for (String key : new String[] {"addresses", "selected", "note", "disable_promo"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) kept.add(key, body.get(key).deepCopy());
        }
    }

    private static Boolean bool(JsonObject body, String name) {
        String value = string(body, name);
        return value == null ? null : Boolean.valueOf(value);
    }
}
