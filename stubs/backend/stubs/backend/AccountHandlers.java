// Part of the stand-in backend (stubs/backend): profile, locations, version check and maintenance info.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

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
            return Answer.ok();
        });

        // ?code: the SMS code last sent to the account's phone; the account and its sessions go
        router.route("DELETE", "main", "customers/accounts", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                String code = state.lastSmsCode(account.mobile);
                if (code == null || !code.equals(call.param("code"))) throw new Failure(400, "Wrong verification code");
                state.smsCodes.remove(account.mobile);
                state.endSessions(account);
                state.accounts.remove(account.mobile);
            }
            return Answer.ok();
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

        // maintenance host: bare MaintenanceResponseModel {Message, Retry-After}
        router.route("GET", "maintenance", "api/data", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("Message", state.maintenanceMessage);
            data.addProperty("Retry-After", state.maintenanceMessage == null ? 0 : state.maintenanceRetryAfterSeconds);
            return Answer.bare(data);
        });
    }
}
