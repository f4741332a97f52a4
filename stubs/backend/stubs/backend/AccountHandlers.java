// Part of the stand-in backend (stubs/backend): profile, account deletion, notifications, onboarding, surveys,
// locations, version check and maintenance info.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the account endpoints on the router as lambdas over one shared BackendState. All but
 * the version and maintenance handlers first resolve the caller through call.account(), and they
 * read or change account fields while holding the state's monitor. They answer with Answer.data or
 * Answer.ok, or with Answer.bare on the maintenance host. Bad input, such as a wrong SMS code, an
 * open order or a malformed ids list, is refused by throwing Failure with status 400. Notification
 * paging lists ids newest first: with ids 3, 7 and 9, limit 2 and cursor 9, the page holds 7 and
 * 3.
 */
class AccountHandlers {

    /** Yerevan centre, the default location of an account that has sent none. */
    static final double DEFAULT_LAT = 40.1811;
    static final double DEFAULT_LNG = 44.5136;

    static void register(Router router, BackendState state) {
        // ProfileInfoResponseModel {mobile, lastName, avatar{url}, firstName, email, ask_store_rating}
        router.route("GET", "main", "customers/accounts", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonObject data = new JsonObject();
                data.addProperty("mobile", account.mobile);
                data.addProperty("lastName", account.lastName);
                if (account.avatarUrl != null) {
                    JsonObject avatar = new JsonObject();
                    avatar.addProperty("url", account.avatarUrl);
                    data.add("avatar", avatar);
                } else {
                    data.add("avatar", JsonNull.INSTANCE);
                }
                data.addProperty("firstName", account.firstName);
                data.addProperty("email", account.email);
                data.addProperty("ask_store_rating", account.askStoreRating);
                return Answer.data(data);
            }
        });

        // ProfileInfoRequestModel {mobile, lastName, firstName, email}: given fields replace the stored ones
        router.route("PUT", "main", "customers/accounts", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                if (body.has("firstName")) account.firstName = string(body, "firstName");
                if (body.has("lastName")) account.lastName = string(body, "lastName");
                if (body.has("email")) account.email = string(body, "email");
            }
            return Answer.data(new JsonObject()); // ResponseModel<Unit>: the app takes an answer without data as a failure
        });

        // ?code: the SMS code last sent to the account's phone; the account and its sessions go
        router.route("DELETE", "main", "customers/accounts", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                String code = state.lastSmsCode(account.mobile);
                if (code == null || !code.equals(call.param("code"))) throw new Failure(400, "Wrong verification code");
                if (!account.activeOrders(state).isEmpty()) throw new Failure(400, "IN_ORDER", "IN_ORDER");
                if (account.deleteBlock != null) throw new Failure(400, account.deleteBlock, account.deleteBlock);
                state.smsCodes.remove(account.mobile);
                state.endSessions(account);
                state.accounts.remove(account.mobile);
            }
            return Answer.data(new JsonObject());
        });

        // multipart part "image" -> AvatarImageResponseModel {avatar {url}}; the URL names the account and upload
        router.route("POST", "main", "customers/accounts/avatar", call -> {
            BackendState.Account account = call.account();
            if (!call.body.contains("name=\"image\"")) throw new Failure(400, "image part is required");
            JsonObject avatar = new JsonObject();
            synchronized (state) {
                account.avatarUrl = "http://127.0.0.1:" + call.exchange.getLocalAddress().getPort()
                        + "/main/avatars/" + account.id + "-" + state.newId() + ".jpg";
                avatar.addProperty("url", account.avatarUrl);
            }
            JsonObject data = new JsonObject();
            data.add("avatar", avatar);
            return Answer.data(data);
        });

        // ?limit&cursor: newest first, ids below the cursor (the last id of the previous page)
        router.route("GET", "main", "customers/accounts/notifications", call -> {
            BackendState.Account account = call.account();
            String cursor = call.param("cursor");
            int limit = call.param("limit") == null ? 20 : Integer.parseInt(call.param("limit"));
            JsonArray page = new JsonArray();
            synchronized (state) {
                List<Long> ids = new ArrayList<>(account.notifications.keySet());
                ids.sort(Collections.reverseOrder());
                for (Long id : ids) {
                    if (page.size() < limit && (cursor == null || id < Long.parseLong(cursor))) page.add(account.notifications.get(id));
                }
            }
            return Answer.data(page);
        });

        // UpdateNotificationRequestModel {ids, all}: the given ids (or all) become "read"
        router.route("POST", "main", "customers/accounts/notifications/read", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            boolean all = body.has("all") && !body.get("all").isJsonNull() && body.get("all").getAsBoolean();
            synchronized (state) {
                for (JsonElement id : body.has("ids") ? body.getAsJsonArray("ids") : new JsonArray()) {
                    JsonObject n = account.notifications.get(id.getAsLong());
                    if (n != null) n.addProperty("status", "read");
                }
                if (all) account.notifications.values().forEach(n -> n.addProperty("status", "read"));
                return Answer.data(new JsonArray());
            }
        });

        // ?ids=[3,7]
        router.route("DELETE", "main", "customers/accounts/notifications", call -> {
            BackendState.Account account = call.account();
            String ids = call.param("ids");
            if (ids == null || !ids.matches("\\[\\d+(,\\d+)*]")) throw new Failure(400, "ids must be [id,...]");
            synchronized (state) {
                for (String id : ids.substring(1, ids.length() - 1).split(",")) account.notifications.remove(Long.valueOf(id));
                return Answer.data(new JsonArray());
            }
        });

        // ?lat&lng -> {topics}; POST {action, topic_id} and POST surveys {question_id, status, rate, message} are kept
        router.route("GET", "main", "customers/general/onboarding", call -> {
            call.account();
            if (call.doubleParam("lat") == null || call.doubleParam("lng") == null) throw new Failure(400, "lat and lng are required");
            JsonObject data = new JsonObject();
            synchronized (state) {
                data.add("topics", state.onboardingTopics.deepCopy());
            }
            return Answer.data(data);
        });
        router.route("GET", "main", "customers/general/surveys", call -> {
            call.account();
            JsonObject data = new JsonObject();
            synchronized (state) {
                data.add("questions", state.surveyQuestions.deepCopy());
            }
            return Answer.data(data);
        });
        Router.Handler answer = call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            if (!body.has("topic_id") && !body.has("question_id")) throw new Failure(400, "topic_id or question_id is required");
            synchronized (state) {
                account.answers.add(body);
            }
            return Answer.ok();
        };
        router.route("POST", "main", "customers/general/onboarding", answer);
        router.route("POST", "main", "customers/general/surveys", answer);

        // LocationRequestModel {lat, lng}
        router.route("PUT", "main", "customers/accounts/currentLocation", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            if (!body.has("lat") || !body.has("lng")) throw new Failure(400, "lat and lng are required");
            synchronized (state) {
                account.lat = body.get("lat").getAsDouble();
                account.lng = body.get("lng").getAsDouble();
            }
            return Answer.ok();
        });

        // DefaultLocationDataResponseModel {lat, lng}: the last reported location, else Yerevan centre
        router.route("GET", "main", "customers/accounts/defaultLocation", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonObject data = new JsonObject();
                data.addProperty("lat", account.lat != null ? account.lat : DEFAULT_LAT);
                data.addProperty("lng", account.lng != null ? account.lng : DEFAULT_LNG);
                return Answer.data(data);
            }
        });

        // ?platform&platformVersion&context -> VersionResponseModel {latest, min}
        router.route("GET", "main", "clients", call -> {
            if (call.param("platform") == null) throw new Failure(400, "platform is required");
            JsonObject data = new JsonObject();
            data.addProperty("latest", state.latestVersion);
            data.addProperty("min", state.minVersion);
            return Answer.data(data);
        });

        // maintenance host: bare MaintenanceResponseModel {Message, Retry-After (epoch second the app counts down to)}
        router.route("GET", "maintenance", "api/data", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("Message", state.maintenanceMessage);
            data.addProperty("Retry-After", state.maintenanceMessage == null ? 0 : System.currentTimeMillis() / 1000 + state.maintenanceRetryAfterSeconds);
            return Answer.bare(data);
        });
    }
}
