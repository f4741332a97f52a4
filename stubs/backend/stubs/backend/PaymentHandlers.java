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
        registerProfiles(router, state);
        // ?lat&lng&channel&order&line -> PaymentsResponseModel {profiles, payment_method_ids}
        router.route("GET", "main", "customers/accounts/payments/profiles", call -> {
            BackendState.Account account = call.account();
            if (call.param("channel") == null) throw new Failure(400, "channel is required");
            synchronized (state) {
                JsonObject data = profiles(account);
                // the attach-card sheet lists cards only
                if ("menu_payments_profile".equals(call.param("channel"))) data.getAsJsonArray("profiles").forEach(p -> {
                    java.util.Iterator<com.google.gson.JsonElement> it = p.getAsJsonObject().getAsJsonArray("payments").iterator();
                    while (it.hasNext()) if (!it.next().getAsJsonObject().has("card_number")) it.remove();
                });
                return Answer.data(data);
            }
        });

        // ?userPaymentId, UpdateDefaultPaymentRequestModel {default}
        router.route("PUT", "main", "customers/accounts/payments/setDefault", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                long id = payment(account, call.param("userPaymentId"));
                if (!"false".equals(string(call.json(), "default"))) account.defaultPaymentId = id;
            }
            return Answer.data(new JsonObject());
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
            return Answer.data(new JsonObject());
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

        // The stand-in bank page: a card-entry form; its submit (POST) adds the card
        router.route("GET", "main", "bank/card", call -> {
            synchronized (state) {
                if (!state.cardPages.containsKey(call.param("page"))) return Answer.html("<html><body><h1>Link expired</h1></body></html>");
                return Answer.html("<html><body><form method=\"post\"><input name=\"pan\" placeholder=\"Card number\">"
                        + "<input name=\"expiry\" placeholder=\"MM/YY\"><input name=\"cvv\"><button type=\"submit\">Pay</button></form></body></html>");
            }
        });

        // The form's submit: pan (16 digits) adds a card (replacing one when asked), once per page
        router.route("POST", "main", "bank/card", call -> {
            String pan = "";
            for (String pair : call.body.split("&")) {
                if (pair.startsWith("pan=")) pan = java.net.URLDecoder.decode(pair.substring(4), java.nio.charset.StandardCharsets.UTF_8).replace(" ", "");
            }
            if (!pan.matches("\\d{16}")) return Answer.html("<html><body><h1>Invalid card number</h1></body></html>");
            synchronized (state) {
                BackendState.Account account = state.cardPages.remove(call.param("page"));
                if (account == null) return Answer.html("<html><body><h1>Link expired</h1></body></html>");
                JsonObject card = addCard(state, account, pan, call.param("replace"));
                return Answer.html("<html><body><h1>Card added</h1><p>" + card.get("card_number").getAsString()
                        + "</p></body></html>");
            }
        });
    }

    /** A card with this 16-digit number joins the account (in place of payment replace, when given). */
    static JsonObject addCard(BackendState state, BackendState.Account account, String pan, String replace) {
        long id = state.newId();
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        String name = cardName(pan);
        card.addProperty("name", name);
        card.addProperty("default", false);
        card.addProperty("block", false);
        card.addProperty("card_name", name.toUpperCase(java.util.Locale.ROOT));
        card.addProperty("card_number", pan.substring(0, 4) + " **** **** " + pan.substring(12));
        card.addProperty("card_type", 1);
        card.addProperty("status", "OK");
        card.addProperty("online", true);
        if (replace != null && account.payments.remove(Long.valueOf(replace)) != null
                && account.defaultPaymentId == Long.parseLong(replace)) {
            account.defaultPaymentId = id;
        }
        account.payments.put(id, card);
        if (replace != null) account.sharedProfiles.values().forEach(p -> {
            JsonArray ids = p.getAsJsonArray("payments");
            for (int i = 0; i < ids.size(); i++) if (ids.get(i).getAsString().equals(replace)) ids.set(i, new com.google.gson.JsonPrimitive(id));
        });
        return card;
    }

    /** The card's scheme as its number tells it: 4 Visa, 51–55 and 2221–2720 Mastercard, else a plain card. */
    static String cardName(String pan) {
        int two = Integer.parseInt(pan.substring(0, 2)), four = Integer.parseInt(pan.substring(0, 4));
        if (pan.startsWith("4")) return "Visa";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "Mastercard";
        return "Card";
    }

    static void registerProfiles(Router router, BackendState state) {
        // -> PaymentProfileListResponseModel {profiles [{profileId, name, type}]}: the shared profiles
        router.route("GET", "main", "customers/accounts/profiles/list", call -> {
            BackendState.Account account = call.account();
            JsonArray list = new JsonArray();
            synchronized (state) {
                account.sharedProfiles.forEach((id, p) -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("profileId", id);
                    item.add("name", p.get("name"));
                    item.add("type", p.get("type"));
                    list.add(item);
                });
            }
            JsonObject data = new JsonObject();
            data.add("profiles", list);
            return Answer.data(data);
        });

        // CreatePaymentProfileRequestModel {name, type}
        router.route("POST", "main", "customers/accounts/profiles", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            String name = string(body, "name");
            if (name == null || name.isBlank()) throw new Failure(400, "Profile name is required");
            synchronized (state) {
                JsonObject profile = new JsonObject();
                profile.addProperty("name", name.trim());
                profile.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
                profile.add("payments", new JsonArray());
                profile.add("users", new JsonArray());
                account.sharedProfiles.put((long) state.newId(), profile);
            }
            return Answer.data(new JsonObject());
        });

        // EditProfileNameRequestModel {id, name}
        router.route("PUT", "main", "customers/accounts/profiles", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            String name = string(body, "name");
            if (name == null || name.isBlank()) throw new Failure(400, "Profile name is required");
            synchronized (state) {
                profile(account, string(body, "id")).addProperty("name", name.trim());
            }
            return Answer.data(new JsonObject());
        });

        // ?id: the profile goes
        router.route("DELETE", "main", "customers/accounts/profiles", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                profile(account, call.param("id"));
                account.sharedProfiles.remove(Long.valueOf(call.param("id")));
            }
            return Answer.data(new JsonObject());
        });

        // ?id -> PaymentProfileInfoResponseModel {users [LinkedUserModel], payments [AttachPaymentModel]}
        router.route("GET", "main", "customers/accounts/profiles", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonObject profile = profile(account, call.param("id"));
                JsonArray payments = new JsonArray();
                profile.getAsJsonArray("payments").forEach(upid -> {
                    JsonObject card = account.payments.get(upid.getAsLong());
                    JsonObject item = new JsonObject();
                    item.add("paymentId", upid);
                    item.add("cardNumber", card.get("card_number"));
                    item.add("cardName", card.get("card_name"));
                    item.add("cardType", card.get("card_type"));
                    payments.add(item);
                });
                JsonObject data = new JsonObject();
                data.add("users", profile.get("users"));
                data.add("payments", payments);
                return Answer.data(data);
            }
        });

        // AttachPaymentRequestModel {id (profile), upid}: a card joins the profile
        router.route("POST", "main", "customers/accounts/profiles/attachments", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                JsonArray ids = profile(account, string(body, "id")).getAsJsonArray("payments");
                long upid = payment(account, string(body, "upid"));
                if (!account.payments.get(upid).has("card_number")) throw new Failure(400, "Only a card can be attached");
                if (ids.contains(new com.google.gson.JsonPrimitive(upid))) throw new Failure(400, "Card already attached");
                ids.add(upid);
            }
            return Answer.data(new JsonObject());
        });

        // ?id (profile)&upid: the card leaves the profile
        router.route("DELETE", "main", "customers/accounts/profiles/attachments", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonArray ids = profile(account, call.param("id")).getAsJsonArray("payments");
                if (call.param("upid") == null || !ids.remove(new com.google.gson.JsonPrimitive(Long.valueOf(call.param("upid"))))) {
                    throw new Failure(404, "Card not attached");
                }
            }
            return Answer.data(new JsonObject());
        });

        // AttachMemberRequestModel {id (profile), mobile, name} -> ProfileAccessResponseModel {id}
        router.route("POST", "main", "customers/accounts/profiles/access", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            String mobile = string(body, "mobile");
            if (mobile == null || !mobile.replaceAll("\\D", "").matches("\\d{8,15}")) throw new Failure(400, "Invalid phone number");
            synchronized (state) {
                JsonArray users = profile(account, string(body, "id")).getAsJsonArray("users");
                int pid = state.newId();
                JsonObject user = new JsonObject();
                user.addProperty("pid", pid);
                user.addProperty("date", HistoryHandlers.iso(OrderHandlers.now()));
                user.addProperty("mobile", mobile);
                user.addProperty("accepted", false);
                user.addProperty("name", string(body, "name"));
                users.add(user);
                JsonObject data = new JsonObject();
                data.addProperty("id", pid);
                return Answer.data(data);
            }
        });

        // UpdateAttachedMemberRequestBody {pid, name}: a member is renamed
        router.route("PUT", "main", "customers/accounts/profiles/access", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                member(account, string(body, "pid")).addProperty("name", string(body, "name"));
            }
            return Answer.data(new JsonObject());
        });

        // ?id (pid): a member is removed
        router.route("DELETE", "main", "customers/accounts/profiles/access", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonObject member = member(account, call.param("id"));
                account.sharedProfiles.values().forEach(p -> p.getAsJsonArray("users").remove(member));
            }
            return Answer.data(new JsonObject());
        });
    }

    /** A shared profile of the account; unknown answers 404. */
    static JsonObject profile(BackendState.Account account, String id) {
        JsonObject profile = null;
        try {
            profile = id == null ? null : account.sharedProfiles.get(Long.valueOf(id));
        } catch (NumberFormatException ignored) {
            // answered below
        }
        if (profile == null) throw new Failure(404, "Unknown profile " + id);
        return profile;
    }

    /** A member of one of the account's shared profiles, by pid; unknown answers 404. */
    static JsonObject member(BackendState.Account account, String pid) {
        for (JsonObject p : account.sharedProfiles.values()) {
            for (com.google.gson.JsonElement user : p.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("pid").getAsString().equals(pid)) return user.getAsJsonObject();
            }
        }
        throw new Failure(404, "Unknown member " + pid);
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
        account.sharedProfiles.forEach((id, p) -> {
            JsonArray cards = new JsonArray();
            p.getAsJsonArray("payments").forEach(upid -> payments.forEach(c -> {
                if (c.getAsJsonObject().get("id").getAsLong() == upid.getAsLong()) cards.add(c);
            }));
            JsonObject shared = new JsonObject();
            shared.addProperty("id", id);
            shared.add("name", p.get("name"));
            shared.addProperty("default", false);
            shared.addProperty("shared", true);
            shared.add("payments", cards);
            profiles.add(shared);
        });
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
