// Part of the stand-in backend (stubs/backend): payment methods, cards (through a stand-in bank page), default payment.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class PaymentHandlers {

    /** Payment methods a card can be added with (payment_method_ids): id, name. */
    static final Object[][] METHODS = {{1, "Bank card"}};
    static final long PERSONAL_PROFILE_ID = 1;

    static void register(Router router, BackendState state) {
        // ?lat&lng&channel&order&line -> PaymentsResponseModel {profiles, payment_method_ids}
        router.route("GET", "main", "customers/accounts/payments/profiles", call -> {
            BackendState.Account account = call.account();
            if (call.param("channel") == null) throw new Failure(400, "channel is required");
            synchronized (state) {
                return Answer.data(profiles(account));
            }
        });

        // ?userPaymentId, UpdateDefaultPaymentRequestModel {default}
        router.route("PUT", "main", "customers/accounts/payments/setDefault", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                long id = payment(account, call.param("userPaymentId"));
                if (!"false".equals(string(call.json(), "default"))) account.defaultPaymentId = id;
            }
            return Answer.ok();
        });

        // ?id: a card goes; cash stays
        router.route("DELETE", "main", "payments", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                long id = payment(account, call.param("id"));
                if (!account.payments.get(id).has("card_number")) throw new Failure(400, "Cash cannot be deleted");
                account.payments.remove(id);
                if (account.defaultPaymentId == id) account.defaultPaymentId = account.payments.keySet().iterator().next();
            }
            return Answer.ok();
        });

        // PreparePaymentRequestModel {id (method), replacePaymentId} -> PreparePaymentResponseModel {error, type, uri}:
        // the uri is the bank's page on this server; fetching it attaches a card
        router.route("POST", "main", "payments", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            String method = string(body, "id");
            boolean known = false;
            for (Object[] m : METHODS) known |= String.valueOf(m[0]).equals(method);
            JsonObject data = new JsonObject();
            data.addProperty("error", !known);
            data.addProperty("type", "web");
            if (known) {
                synchronized (state) {
                    String page = state.randomToken(12);
                    state.cardPages.put(page, account);
                    String replace = string(body, "replacePaymentId");
                    data.addProperty("uri", "http://127.0.0.1:" + call.exchange.getLocalAddress().getPort()
                            + "/main/bank/card?page=" + page + (replace == null ? "" : "&replace=" + replace));
                }
            }
            return Answer.data(data);
        });

        // The stand-in bank page: fetching it attaches a new card (replacing one when asked), once per page
        router.route("GET", "main", "bank/card", call -> {
            synchronized (state) {
                BackendState.Account account = state.cardPages.remove(call.param("page"));
                if (account == null) return Answer.html("<html><body><h1>Link expired</h1></body></html>");
                long id = state.newId();
                JsonObject card = new JsonObject();
                card.addProperty("id", id);
                card.addProperty("name", "Visa");
                card.addProperty("default", false);
                card.addProperty("block", false);
                card.addProperty("card_name", "VISA");
                card.addProperty("card_number", "4111 **** **** " + String.format("%04d", 1000 + id % 9000));
                card.addProperty("card_type", 1);
                card.addProperty("status", "OK");
                card.addProperty("online", true);
                String replace = call.param("replace");
                if (replace != null && account.payments.remove(Long.valueOf(replace)) != null
                        && account.defaultPaymentId == Long.parseLong(replace)) {
                    account.defaultPaymentId = id;
                }
                account.payments.put(id, card);
                return Answer.html("<html><body><h1>Card added</h1><p>" + card.get("card_number").getAsString()
                        + "</p></body></html>");
            }
        });
    }

    /** PaymentsResponseModel of the account: one personal profile with its cash and cards. */
    static JsonObject profiles(BackendState.Account account) {
        JsonArray payments = new JsonArray();
        account.payments.values().forEach(p -> {
            JsonObject payment = p.deepCopy();
            payment.addProperty("default", payment.get("id").getAsLong() == account.defaultPaymentId);
            payments.add(payment);
        });
        JsonObject profile = new JsonObject();
        profile.addProperty("id", PERSONAL_PROFILE_ID);
        profile.addProperty("name", "Personal");
        profile.addProperty("default", true);
        profile.addProperty("shared", false);
        profile.add("payments", payments);
        JsonArray profiles = new JsonArray();
        profiles.add(profile);
        JsonArray methods = new JsonArray();
        for (Object[] m : METHODS) {
            JsonObject method = new JsonObject();
            method.addProperty("id", (int) m[0]);
            method.addProperty("name", (String) m[1]);
            methods.add(method);
        }
        JsonObject data = new JsonObject();
        data.add("profiles", profiles);
        data.add("payment_method_ids", methods);
        return data;
    }

    /** The id of one of the account's payment methods; unknown answers 404. */
    static long payment(BackendState.Account account, String id) {
        try {
            if (id != null && account.payments.containsKey(Long.valueOf(id))) return Long.parseLong(id);
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Failure(404, "Unknown payment " + id);
    }
}
