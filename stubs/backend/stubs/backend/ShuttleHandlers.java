// Part of the stand-in backend (stubs/backend): shuttle tabs, groups, lines, line schedule, fares and seat bookings.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class ShuttleHandlers {

    static final int UTC_OFFSET_SECONDS = 4 * 3600;
    static final int SEATS = 10;
    static final int[] DEPARTURE_HOURS = {9, 18};
    /** Lines: id, name, from place, to place, fare per seat, promo code (10% off) or null. */
    static final Object[][] LINES = {
            {1L, "Yerevan - Airport", 0, 3, 1500, "AIRPORT10"},
            {2L, "Cascade - Yerevan Mall", 2, 4, 300, null},
            {3L, "Railway Station - Matenadaran", 11, 7, 300, null}};
    /** Tabs: id, title, has search; the cards of each tab: card id, type, title, line ids. */
    static final Object[][] TABS = {{1L, "Popular", true}, {2L, "City", false}};
    static final Object[][] CARDS = {
            {1L, 11L, "standard", "Airport", new long[] {1}},
            {1L, 12L, "mini", "City lines", new long[] {2, 3}},
            {2L, 21L, "mini", "In the city", new long[] {2, 3}}};

    static void register(Router router, BackendState state) {
        // ?lat&lng -> ShuttleTabsResponseModel {tabs [{tab_id, title, has_search}], currency}
        router.route("GET", "main", "customers/shuttles/tabs", call -> {
            call.account();
            JsonArray tabs = new JsonArray();
            for (Object[] t : TABS) {
                JsonObject tab = new JsonObject();
                tab.addProperty("tab_id", (long) t[0]);
                tab.addProperty("title", (String) t[1]);
                tab.addProperty("has_search", (boolean) t[2]);
                tabs.add(tab);
            }
            JsonObject data = new JsonObject();
            data.add("tabs", tabs);
            data.addProperty("currency", TariffHandlers.CURRENCY);
            return Answer.data(data);
        });

        // ?lat&lng&tab_id -> ShuttleGroupsResponseModel {groups [{title, cards [...]}]}
        router.route("GET", "main", "customers/shuttles/groups", call -> {
            call.account();
            JsonArray cards = new JsonArray();
            for (Object[] c : CARDS) {
                if (!String.valueOf(c[0]).equals(call.param("tab_id"))) continue;
                long[] ids = (long[]) c[4];
                Object[] first = line(ids[0]);
                JsonObject card = new JsonObject();
                card.addProperty("card_id", (long) c[1]);
                card.addProperty("type", (String) c[2]);
                card.addProperty("title", (String) c[3]);
                card.addProperty("cover", "http://127.0.0.1/cover/" + c[1] + ".png");
                card.addProperty("fare", (int) first[4]);
                card.addProperty("distance", distance(first));
                card.addProperty("duration", duration(first));
                JsonArray lines = new JsonArray();
                for (long id : ids) lines.add(lineSummary(line(id)));
                JsonObject routeGroup = new JsonObject();
                routeGroup.addProperty("name", (String) c[3]);
                routeGroup.add("lines", lines);
                JsonArray routeGroups = new JsonArray();
                routeGroups.add(routeGroup);
                card.add("route_groups", routeGroups);
                cards.add(card);
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", "Lines");
            group.add("cards", cards);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            return Answer.data(data);
        });

        // ?search&lat&lng -> SearchShuttleResponseModel {search [line]}: lines whose name holds the text
        router.route("GET", "main", "customers/shuttles/lines/search", call -> {
            call.account();
            String text = String.valueOf(call.param("search")).toLowerCase();
            JsonArray found = new JsonArray();
            for (Object[] line : LINES) {
                if (((String) line[1]).toLowerCase().contains(text)) found.add(lineSummary(line));
            }
            JsonObject data = new JsonObject();
            data.add("search", found);
            return Answer.data(data);
        });

        // ?lineId&lat&lng -> ShuttleLineResponseModel: the next two days' departures with free seats, route, payments
        router.route("GET", "main", "customers/shuttles/lines", call -> {
            BackendState.Account account = call.account();
            Object[] line = line(Long.parseLong(String.valueOf(call.param("lineId"))));
            GeoHandlers.Place from = GeoHandlers.PLACES.get((int) line[2]);
            GeoHandlers.Place to = GeoHandlers.PLACES.get((int) line[3]);
            JsonArray shuttles = new JsonArray();
            synchronized (state) {
                for (int i = 0; i < departures().size(); i++) {
                    OffsetDateTime time = departures().get(i);
                    long shuttleId = (long) line[0] * 100 + i;
                    JsonObject shuttle = new JsonObject();
                    shuttle.addProperty("shuttleId", shuttleId);
                    shuttle.addProperty("availableSeats", state.shuttleSeats.getOrDefault(shuttleId, SEATS));
                    shuttle.addProperty("fare", (int) line[4]);
                    shuttle.addProperty("dispatchTime", time.toString());
                    shuttle.addProperty("cancelLockTime", time.minusHours(2).toString());
                    shuttles.add(shuttle);
                }
            }
            JsonObject payments = PaymentHandlers.profiles(account);
            // Cash carries no card status; the payment settings need one on every method.
            payments.getAsJsonArray("profiles").forEach(p -> p.getAsJsonObject().getAsJsonArray("payments")
                    .forEach(m -> { if (!m.getAsJsonObject().has("status")) m.getAsJsonObject().addProperty("status", "OK"); }));
            JsonObject data = new JsonObject();
            data.addProperty("currency", TariffHandlers.CURRENCY);
            data.addProperty("lineId", (long) line[0]);
            data.addProperty("utcOffset", String.valueOf(UTC_OFFSET_SECONDS));
            data.add("description", TariffHandlers.phrase((String) line[1]));
            data.add("startLocation", location(from));
            data.add("endLocation", location(to));
            data.add("shuttles", shuttles);
            data.addProperty("route", TariffHandlers.route(List.of(new double[] {from.lat, from.lng},
                    new double[] {(from.lat + to.lat) / 2, (from.lng + to.lng) / 2}, new double[] {to.lat, to.lng})).polyline);
            data.add("payments", payments.get("profiles"));
            data.add("payment_method_ids", payments.get("payment_method_ids"));
            return Answer.data(data);
        });

        // ?shuttle_id&passengers_count&disable_promo -> {fare {shuttle_id, fare, promo_code, promo_type, promo_amount}}
        router.route("GET", "main", "customers/shuttles/fare", call -> {
            call.account();
            long shuttleId = Long.parseLong(String.valueOf(call.param("shuttle_id")));
            int passengers = Integer.parseInt(String.valueOf(call.param("passengers_count")));
            Object[] line = line(shuttleId / 100);
            synchronized (state) {
                seatsFor(state, shuttleId, passengers);
            }
            String promo = "true".equals(call.param("disable_promo")) ? null : (String) line[5];
            JsonObject fare = new JsonObject();
            fare.addProperty("shuttle_id", shuttleId);
            fare.addProperty("fare", fare(line, passengers, promo));
            if (promo != null) {
                fare.addProperty("promo_code", promo);
                fare.addProperty("promo_type", "1");
                fare.addProperty("promo_amount", 10.0);
            }
            JsonObject data = new JsonObject();
            data.add("fare", fare);
            return Answer.data(data);
        });

        // CreateShuttleOrderRequestModel {paymentId, promo, fareEstimate, profileId, lineId, dispatchTime, passengers}
        // -> {order}; the seats are taken from the departure
        router.route("POST", "main", "customers/shuttles/orders", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            long paymentId = PaymentHandlers.payment(account, AuthHandlers.string(body, "paymentId"));
            Long lineId = OrderHandlers.longValue(body, "lineId");
            Object[] line = line(lineId == null ? 0 : lineId);
            Integer passengers = OrderHandlers.integer(body, "passengers");
            String promo = AuthHandlers.string(body, "promo");
            if (promo != null && !promo.equals(line[5])) throw new Failure(400, "Unknown promo " + promo);
            int index = -1;
            for (int i = 0; i < departures().size(); i++) {
                if (departures().get(i).toString().equals(AuthHandlers.string(body, "dispatchTime"))) index = i;
            }
            if (index < 0) throw new Failure(404, "No departure at " + AuthHandlers.string(body, "dispatchTime"));
            if (passengers == null || passengers < 1) throw new Failure(400, "Passengers required");
            long shuttleId = (long) line[0] * 100 + index;
            synchronized (state) {
                int seats = seatsFor(state, shuttleId, passengers);
                double fare = fare(line, passengers, promo);
                if (!body.has("fareEstimate") || body.get("fareEstimate").getAsDouble() != fare) {
                    throw new Failure(409, "FARE_CHANGED", "FARE_CHANGED");
                }
                state.shuttleSeats.put(shuttleId, seats - passengers);
                // The booking is an upcoming order of the account, from the line's first place to its last.
                BackendState.Order order = new BackendState.Order(state.newId(), account);
                order.tariffId = 1;
                order.paymentId = paymentId;
                order.fare = (int) fare;
                order.dispatchTime = AuthHandlers.string(body, "dispatchTime");
                order.status = BackendState.Order.UPCOMING;
                order.addresses = new ArrayList<>();
                JsonArray points = new JsonArray();
                for (int end : new int[] {2, 3}) {
                    GeoHandlers.Place place = GeoHandlers.PLACES.get((int) line[end]);
                    JsonObject point = new JsonObject();
                    point.addProperty("lat", place.lat);
                    point.addProperty("lng", place.lng);
                    points.add(point);
                    JsonObject address = new JsonObject();
                    address.add("location", point);
                    address.addProperty("address", place.full());
                    order.addresses.add(address);
                }
                order.shuttle = new JsonObject();
                order.shuttle.addProperty("id", order.id);
                order.shuttle.addProperty("title", (String) line[1]);
                order.shuttle.addProperty("subtitle", order.dispatchTime);
                order.shuttle.addProperty("duration", duration(line));
                order.shuttle.add("points", points);
                state.orders.put(order.id, order);
                JsonObject booking = body.deepCopy();
                booking.addProperty("order", order.id);
                booking.addProperty("shuttleId", shuttleId);
                booking.addProperty("account", account.id);
                state.shuttleBookings.add(booking);
                JsonObject data = new JsonObject();
                data.add("order", booking.get("order"));
                return Answer.data(data);
            }
        });
    }

    static Object[] line(long id) {
        for (Object[] line : LINES) if ((long) line[0] == id) return line;
        throw new Failure(404, "Unknown line " + id);
    }

    /** Free seats of a departure; asking for more than are left (or fewer than one) answers 400. */
    private static int seatsFor(BackendState state, long shuttleId, int passengers) {
        if (shuttleId % 100 >= departures().size()) throw new Failure(404, "Unknown shuttle " + shuttleId);
        int seats = state.shuttleSeats.getOrDefault(shuttleId, SEATS);
        if (passengers < 1 || passengers > seats) throw new Failure(400, "Only " + seats + " seats left");
        return seats;
    }

    private static double fare(Object[] line, int passengers, String promo) {
        int full = (int) line[4] * passengers;
        return promo == null ? full : full * 0.9;
    }

    /** Tomorrow's and the next day's departures in the lines' time zone. */
    static List<OffsetDateTime> departures() {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(UTC_OFFSET_SECONDS);
        LocalDate today = LocalDate.now(zone);
        List<OffsetDateTime> list = new ArrayList<>();
        for (int day = 1; day <= 2; day++) {
            for (int hour : DEPARTURE_HOURS) list.add(today.plusDays(day).atTime(hour, 0).atOffset(zone));
        }
        return list;
    }

    private static JsonObject lineSummary(Object[] line) {
        JsonObject json = new JsonObject();
        json.addProperty("line_id", (long) line[0]);
        json.addProperty("fare", (int) line[4]);
        json.addProperty("name", (String) line[1]);
        json.addProperty("summary", GeoHandlers.PLACES.get((int) line[2]).title + " - " + GeoHandlers.PLACES.get((int) line[3]).title);
        json.addProperty("distance", distance(line));
        json.addProperty("duration", duration(line));
        return json;
    }

    private static int distance(Object[] line) {
        GeoHandlers.Place from = GeoHandlers.PLACES.get((int) line[2]);
        GeoHandlers.Place to = GeoHandlers.PLACES.get((int) line[3]);
        return (int) Math.round(GeoHandlers.distanceMetres(from.lat, from.lng, to.lat, to.lng) * TariffHandlers.ROAD_FACTOR);
    }

    private static int duration(Object[] line) {
        return TariffHandlers.minutes(distance(line));
    }

    private static JsonObject location(GeoHandlers.Place place) {
        JsonObject json = new JsonObject();
        json.add("address", TariffHandlers.phrase(place.full()));
        json.addProperty("lat", place.lat);
        json.addProperty("lng", place.lng);
        return json;
    }
}
