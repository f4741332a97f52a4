// Part of the stand-in backend (stubs/backend): starts the one HTTP server that serves every host.
package stubs.backend;

import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's backend for tests and the start command (not the app).
 * Hosts are path prefixes of one server on 127.0.0.1: main, geocode, tips, tips-pay, maintenance.
 * <pre>
 *   StandInBackend backend = StandInBackend.start();
 *   String main = backend.baseUrl("main");        // http://127.0.0.1:PORT/main/
 *   String code = backend.lastSmsCode("37491000000");
 *   backend.stop();
 * </pre>
 */
public class StandInBackend {

    public static final List<String> HOSTS = List.of("main", "geocode", "tips", "tips-pay", "maintenance");

    private final HttpServer server;
    private final BackendState state = new BackendState();
    private final Router router = new Router(state);
    private final Realtime realtime;

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-backend");
            thread.setDaemon(true);
            return thread;
        }));
        AuthHandlers.register(router, state);
        AccountHandlers.register(router, state);
        OrderHandlers.register(router, state);
        GeoHandlers.register(router, state);
        AddressHandlers.register(router, state);
        RouteHandlers.register(router, state);
        TariffHandlers.register(router, state);
        PaymentHandlers.register(router, state);
        HistoryHandlers.register(router, state);
        TipsHandlers.register(router, state);
        ShuttleHandlers.register(router, state);
        realtime = new Realtime(state);
        state.events = realtime;
    }

    /** Starts on a free port. */
    public static StandInBackend start() throws IOException {
        return start(0);
    }

    public static StandInBackend start(int port) throws IOException {
        StandInBackend backend = new StandInBackend(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        realtime.stop();
    }

    /** The socket.io server's URL (the app's socket URL setting), ending in a slash. */
    public String socketUrl() {
        return "http://127.0.0.1:" + realtime.port + "/";
    }

    /** Socket clients connected for the account of this phone. */
    public int socketClients(String phone) {
        return realtime.clients(state.account(phone));
    }

    // The driver's side: each call moves the order on and tells the app over the socket.

    /** The nearest free driver of the order's car type (else any free one) accepts the order. */
    public void assignDriver(long orderId) {
        OrderHandlers.assignDriver(state, orderId);
    }

    /** The order's driver drives to a point (updateDriverLocation, updateEstimate). */
    public void moveDriver(long orderId, double lat, double lng) {
        OrderHandlers.moveDriver(state, orderId, lat, lng);
    }

    public void driverArrived(long orderId) {
        OrderHandlers.driverArrived(state, orderId);
    }

    public void startTrip(long orderId) {
        OrderHandlers.startTrip(state, orderId);
    }

    public void finishTrip(long orderId) {
        OrderHandlers.finishTrip(state, orderId);
    }

    /** Fares are multiplied by this from now on; above 1 a fare mismatch is a SURGE_ORDER. */
    public void setSurge(double surge) {
        synchronized (state) {
            state.surge = surge;
        }
    }

    /** A promo code that can be added: amount, type 1 fixed / 2 percent, region "Yerevan" or "other", expiry (epoch s). */
    public void addPromoCode(String code, int amount, int type, String region, long expiresAt) {
        synchronized (state) {
            state.promoCodes.put(code.toUpperCase(), HistoryHandlers.promoCode(amount, type, region, expiresAt));
        }
    }

    /** A ShortcutResponseModel the shortcuts call lists first from now on, pushed to the account (newShortcut). */
    public void pushShortcut(String phone, JsonObject shortcut) {
        synchronized (state) {
            state.shortcuts.add(0, shortcut);
            state.events.emit(state.account(phone), "newShortcut", shortcut);
        }
    }

    /** A floating message over a shortcut (shortcutFloatingMessage {shortcut_id, floating_message {message, ttl}}). */
    public void pushFloatingMessage(String phone, int shortcutId, String message, int ttlSeconds) {
        JsonObject floating = new JsonObject();
        floating.add("message", TariffHandlers.phrase(message));
        floating.addProperty("ttl", ttlSeconds);
        JsonObject payload = new JsonObject();
        payload.addProperty("shortcut_id", shortcutId);
        payload.add("floating_message", floating);
        state.events.emit(state.account(phone), "shortcutFloatingMessage", payload);
    }

    /** Red marks on side-menu items (notification {about, history, support, discount, payments, settings, favourite, notification}). */
    public void flagMenu(String phone, String... items) {
        JsonObject flags = new JsonObject();
        for (String item : new String[] {"about", "history", "support", "discount", "payments", "settings", "favourite", "notification"}) {
            flags.addProperty(item, List.of(items).contains(item));
        }
        state.events.emit(state.account(phone), "notification", flags);
    }

    /** The order's driver is still finishing another trip, which ends at (lat, lng). */
    public void concludeTripFirst(long orderId, double lat, double lng) {
        synchronized (state) {
            JsonObject trip = new JsonObject();
            trip.addProperty("orderId", state.newId());
            JsonArray destination = new JsonArray();
            destination.add(lng);
            destination.add(lat);
            trip.add("destination", destination);
            state.orders.get(orderId).concludingOrder = trip;
        }
    }

    /** The order's driver has finished the trip they were concluding (endConcludingOrder, to the owner and watchers). */
    public void endConcludingOrder(long orderId) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(orderId);
            order.concludingOrder = null;
            JsonObject payload = new JsonObject();
            payload.addProperty("order", orderId);
            state.events.emit(order.account, "endConcludingOrder", payload);
            for (BackendState.Account watcher : order.watchers) state.events.emit(watcher, "endConcludingOrder", payload);
        }
    }

    /** A finished trip of this phone's account (Republic Square to the Cascade); chargeFailed leaves its fare unpaid. */
    public long pastTrip(String phone, boolean chargeFailed) {
        return HistoryHandlers.pastTrip(state, phone, chargeFailed);
    }

    /** A card with this 16-digit number, added to this phone's account as the bank page would; its payment id. */
    public long addCard(String phone, String pan) {
        synchronized (state) {
            return PaymentHandlers.addCard(state, state.accountOrCreate(phone), pan, null).get("id").getAsLong();
        }
    }

    /** Ids of the orders of this phone's account, oldest first. */
    public List<Long> orderIds(String phone) {
        synchronized (state) {
            BackendState.Account account = state.account(phone);
            return state.orders.values().stream().filter(o -> o.account == account).map(o -> o.id).toList();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of one host (main, geocode, tips, tips-pay, maintenance), ending in a slash. */
    public String baseUrl(String host) {
        if (!HOSTS.contains(host)) throw new IllegalArgumentException("Unknown host " + host);
        return "http://127.0.0.1:" + port() + "/" + host + "/";
    }

    public BackendState state() {
        return state;
    }

    /** The code the last SMS to this phone carried, or null when none is pending. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** Every request seen so far, as "VERB /host/path?query" (a copy: the server's threads keep adding). */
    public List<String> requests() {
        synchronized (router.requests) {
            return new java.util.ArrayList<>(router.requests);
        }
    }

    /** The headers of the last request of each line of requests(). */
    public java.util.Map<String, com.sun.net.httpserver.Headers> requestHeaders() {
        return router.headers;
    }
}
