// Part of the stand-in backend (stubs/backend): everything it knows, kept in memory.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Accounts by phone, SMS codes, sessions and tokens, devices, favourites and orders. */
public class BackendState {

    public static class Account {
        public final int id;
        public final String mobile;
        public String password;
        public String firstName;
        public String lastName;
        public String email;
        public String avatarUrl;
        public boolean askStoreRating;
        public Double lat;
        public Double lng;
        public final Map<String, JsonObject> devices = new LinkedHashMap<>();
        public final Map<Integer, JsonObject> favourites = new LinkedHashMap<>();
        /** The tariff state the mainState / updateState calls keep: addresses, selected, note, disable_promo. */
        public JsonObject tariffState;
        /** Payment methods: id -> PaymentResponseModel object; cash is there from the start. */
        public final Map<Long, JsonObject> payments = new LinkedHashMap<>();
        public long defaultPaymentId;
        /** PromoCodesListResponseModel and CampaignResponseModel objects the discounts call lists. */
        public final List<JsonObject> promos = new ArrayList<>();
        public final List<JsonObject> campaigns = new ArrayList<>();
        /** Inbox by id {id, type, title, description, status, created_at}; onboarding/survey answers received. */
        public final Map<Long, JsonObject> notifications = new LinkedHashMap<>();
        public final List<JsonObject> answers = new ArrayList<>();
        /** PENDING_PAYMENT or NOT_ALLOWED: why the account may not be deleted (IN_ORDER comes from its orders). */
        public String deleteBlock;
        /** Blocked drivers: blacklist id -> driver id; customer-care complaints {careId, orderId}. */
        public final Map<Long, String> blacklist = new LinkedHashMap<>();
        public final List<JsonObject> complaints = new ArrayList<>();
        /** Shared payment profiles: id -> {name, type, payments [payment ids], users [{pid, mobile, name, accepted, date}]}. */
        public final Map<Long, JsonObject> sharedProfiles = new LinkedHashMap<>();

        Account(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        public List<Order> activeOrders(BackendState state) {
            List<Order> list = new ArrayList<>();
            for (Order order : state.orders.values()) {
                if (order.account == this && order.status < Order.COMPLETED) list.add(order);
            }
            return list;
        }

        public boolean isProfileComplete() {
            return firstName != null && !firstName.isBlank() && lastName != null && !lastName.isBlank();
        }
    }

    /** A code "sent" by SMS and the hash the app sends back with it. */
    public static class SmsCode {
        public final String code;
        public final String hash;
        public int sent = 1;

        SmsCode(String code, String hash) {
            this.code = code;
            this.hash = hash;
        }
    }

    public static class Session {
        public final String id;
        public final Account account;
        public final String refreshToken;
        public final String deviceUUID;

        Session(String id, Account account, String refreshToken, String deviceUUID) {
            this.id = id;
            this.account = account;
            this.refreshToken = refreshToken;
            this.deviceUUID = deviceUUID;
        }
    }

    /** A driver on the map; carType is the app's CarType code (1 GG, 2 XL, 3 premium, ...). */
    public static class Driver {
        public final String id;
        public int carType;
        public double lat;
        public double lng;
        public double direction;
        public double speed;
        public boolean busy;
        public String firstName;
        public String mobile;
        public double rating = 4.9;
        public String carNumber;
        public String carModel = "Toyota Prius";
        public String carColor = "#FFFFFF";
        public String carColorName = "White";

        public Driver(String id, int carType, double lat, double lng, double direction) {
            this.id = id;
            this.carType = carType;
            this.lat = lat;
            this.lng = lng;
            this.direction = direction;
            int n = Math.abs(id.hashCode() % 90) + 10;
            this.firstName = "Driver " + id.replaceAll("\\D", "");
            this.mobile = "3749100" + n + "00";
            this.carNumber = n + " AM " + (100 + n);
        }
    }

    /** An order; status is the app's OrderStatus code. Stops are [lat, lng], pickup first. */
    public static class Order {
        public static final int UPCOMING = 0, SEARCHING = 1, ACCEPTED = 2, WAITING = 3, PROCESSING = 4,
                COMPLETED = 5, CANCELED = 6;

        public final long id;
        public final Account account;
        public int status;
        public int tariffId;
        public int fare;
        /** AddressResponseModel objects {location {lat, lng}, address, mobile, entrance, floor, apartment, note}. */
        public List<JsonObject> addresses;
        public long paymentId;
        public Integer profileId;
        public String comment;
        public List<Long> options = new ArrayList<>();
        public String promo;
        public Long purposeId;
        /** ISO dispatch time of a preorder, else null. */
        public String dispatchTime;
        public Driver driver;
        /** The trip the driver is still finishing before this pickup: {orderId, destination [lng, lat]}, else null. */
        public JsonObject concludingOrder;
        /** Accounts that fetched this order by its share token: they hear its live events too. */
        public final List<Account> watchers = new ArrayList<>();
        public final long createdAt = System.currentTimeMillis() / 1000;
        public Long arrivedAt;
        public Long startedAt;
        public Long finishedAt;
        public String shareToken;
        public boolean onMyWay;
        public Long cancelReasonId;
        public Integer rating;
        public String feedback;
        public Integer tip;
        public boolean hidden;
        /** A failed card charge: "failed", then "processing" once a recharge is asked; null when paid. */
        public String chargeStatus;
        /** The history service of the trip: 1 a ride, 5 a micro-mobility (scooter) trip. */
        public int service = HistoryHandlers.SERVICE_RIDE;
        /** A shuttle booking's line: ShuttleDetailsResponseModel {id, title, subtitle, duration, points}; else null. */
        public JsonObject shuttle;

        Order(long id, Account account) {
            this.id = id;
            this.account = account;
        }

        public double[] stop(int index) {
            JsonObject location = addresses.get(index).getAsJsonObject("location");
            return new double[] {location.get("lat").getAsDouble(), location.get("lng").getAsDouble()};
        }

        public double[] pickup() {
            return stop(0);
        }

        public double[] destination() {
            return stop(addresses.size() - 1);
        }
    }

    /** What the realtime server is told of; no-op until one is attached. */
    public interface Events {
        void emit(Account account, String event, JsonObject payload);
    }

    public static final int SMS_CODE_LENGTH = 4;

    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private int nextId = 1;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final Map<String, Session> sessionsByRefreshToken = new HashMap<>();
    /** Access token -> session; a token is valid while it is here and its exp is in the future. */
    public final Map<String, Session> sessionsByAccessToken = new HashMap<>();
    public final Map<String, Long> accessTokenExpiry = new HashMap<>();
    /** Drivers near Republic Square at start; tests move, add or mark them busy. */
    public final List<Driver> drivers = new ArrayList<>(List.of(
            new Driver("driver-1", 1, 40.1790, 44.5120, 90),
            new Driver("driver-2", 1, 40.1765, 44.5150, 180),
            new Driver("driver-3", 2, 40.1800, 44.5100, 270),
            new Driver("driver-4", 3, 40.1820, 44.5160, 0)));
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    /** A change-destination preview token -> {order_id, addresses, fare}. */
    public final Map<String, JsonObject> routeChangeTokens = new HashMap<>();
    /** Promo codes that can be added: code -> {amount, type (1 fixed, 2 percent), region, expiresAt (epoch s)}. */
    public final Map<String, JsonObject> promoCodes = new LinkedHashMap<>();
    /** Card pages opened by POST payments and not fetched yet: page id -> account. */
    public final Map<String, Account> cardPages = new HashMap<>();
    /** Tips host: payment sessions by id. */
    public final Map<String, JsonObject> tipSessions = new LinkedHashMap<>();
    /** Shuttles: free seats by departure (shuttle id; unset = all free) and the seat bookings made. */
    public final Map<Long, Integer> shuttleSeats = new HashMap<>();
    public final List<JsonObject> shuttleBookings = new ArrayList<>();
    /** Fares are multiplied by this; above 1 a fare differing from the app's is a SURGE_ORDER. */
    public double surge = 1.0;
    public Events events = (account, event, payload) -> { };
    /** ShortcutResponseModel objects the shortcuts call lists. */
    public final List<JsonObject> shortcuts = new ArrayList<>();

    /** Lifetime of new access tokens, in seconds. */
    public long tokenLifetimeSeconds = 3600;
    /** Version codes the clients endpoint answers with. */
    public String latestVersion = "26011501";
    public String minVersion = "26011501";
    /** While set, the main host answers 503 and the maintenance host gives this message. */
    public String maintenanceMessage;
    public long maintenanceRetryAfterSeconds = 60;
    /** Onboarding topics and survey questions served to every account, as the app reads them. */
    public final JsonArray onboardingTopics = new JsonArray();
    public final JsonArray surveyQuestions = new JsonArray();

    BackendState() {
        random.nextBytes(secret);
    }

    public synchronized int newId() {
        return nextId++;
    }

    public synchronized Account account(String mobile) {
        return accounts.get(normalisePhone(mobile));
    }

    public synchronized Account accountOrCreate(String mobile) {
        return accounts.computeIfAbsent(normalisePhone(mobile), phone -> {
            Account account = new Account(newId(), phone);
            JsonObject cash = new JsonObject();
            cash.addProperty("id", newId());
            cash.addProperty("name", "Cash");
            cash.addProperty("default", true);
            cash.addProperty("block", false);
            cash.addProperty("online", false);
            cash.addProperty("status", "OK");
            account.payments.put(cash.get("id").getAsLong(), cash);
            account.defaultPaymentId = cash.get("id").getAsLong();
            return account;
        });
    }

    public static String normalisePhone(String mobile) {
        return mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
    }

    public synchronized SmsCode sendSmsCode(String mobile) {
        String phone = normalisePhone(mobile);
        SmsCode previous = smsCodes.get(phone);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < SMS_CODE_LENGTH; i++) code.append(random.nextInt(10));
        SmsCode sms = new SmsCode(code.toString(), previous != null ? previous.hash : randomToken(8));
        if (previous != null) sms.sent = previous.sent + 1;
        smsCodes.put(phone, sms);
        return sms;
    }

    public synchronized String lastSmsCode(String mobile) {
        SmsCode sms = smsCodes.get(normalisePhone(mobile));
        return sms == null ? null : sms.code;
    }

    public synchronized Session openSession(Account account, String deviceUUID) {
        Session session = new Session(randomToken(12), account, randomToken(32), deviceUUID);
        sessionsByRefreshToken.put(session.refreshToken, session);
        return session;
    }

    /** Issues a new access token for the session; older ones of the session stay valid until exp. */
    public synchronized String issueAccessToken(Session session, long lifetimeSeconds) {
        long iat = System.currentTimeMillis() / 1000;
        long exp = iat + lifetimeSeconds;
        JsonObject user = new JsonObject();
        user.addProperty("appVersion", "");
        user.addProperty("deviceId", session.account.devices.size());
        user.addProperty("deviceName", "");
        user.addProperty("id", session.account.id);
        user.addProperty("mobile", session.account.mobile);
        user.addProperty("mobileOperator", "");
        user.addProperty("platform", "Android");
        user.addProperty("platformVersion", "");
        user.addProperty("session", session.id);
        JsonObject payload = new JsonObject();
        payload.add("actions", new JsonArray());
        payload.add("attributes", new JsonArray());
        payload.addProperty("exp", exp);
        payload.addProperty("iat", iat);
        payload.add("user", user);
        String unsigned = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64Url(payload.toString().getBytes(StandardCharsets.UTF_8));
        String token = unsigned + "." + base64Url(hmac(unsigned));
        sessionsByAccessToken.put(token, session);
        accessTokenExpiry.put(token, exp);
        return token;
    }

    /** The session of a valid, unexpired access token (a leading "Bearer " is allowed), else null. */
    public synchronized Session sessionOf(String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        Long exp = accessTokenExpiry.get(token);
        if (exp == null || exp * 1000 <= System.currentTimeMillis()) return null;
        return sessionsByAccessToken.get(token);
    }

    /** Ends every session of the account (e.g. account deletion): its tokens stop working. */
    public synchronized void endSessions(Account account) {
        sessionsByRefreshToken.values().removeIf(s -> s.account == account);
        sessionsByAccessToken.entrySet().removeIf(e -> {
            boolean gone = e.getValue().account == account;
            if (gone) accessTokenExpiry.remove(e.getKey());
            return gone;
        });
    }

    public String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return base64Url(b);
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
