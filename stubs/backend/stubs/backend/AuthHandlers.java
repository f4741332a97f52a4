// Part of the stand-in backend (stubs/backend): SMS code, confirm, password login, token refresh, devices.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Call;
import stubs.backend.Router.Failure;

class AuthHandlers {

    static void register(Router router, BackendState state) {
        // VerificationRequestModel {mobile, deviceUUID, ...} -> SMSResponseModel {hash, count}
        router.route("POST", "main", "auth/request", call -> {
            String mobile = mobile(call.json());
            synchronized (state) {
                state.accountOrCreate(mobile);
                BackendState.SmsCode sms = state.sendSmsCode(mobile);
                JsonObject data = new JsonObject();
                data.addProperty("hash", sms.hash);
                data.addProperty("count", BackendState.SMS_CODE_LENGTH);
                return Answer.data(data);
            }
        });

        // {mobile, code, hash} -> AuthResponseModel; the code is used up on success
        router.route("POST", "main", "auth/confirm", call -> {
            JsonObject body = call.json();
            String mobile = mobile(body);
            synchronized (state) {
                BackendState.SmsCode sms = state.smsCodes.get(BackendState.normalisePhone(mobile));
                String hash = string(body, "hash");
                if (sms == null || !sms.code.equals(string(body, "code")) || (hash != null && !hash.equals(sms.hash))) {
                    throw new Failure(400, "Wrong verification code");
                }
                state.smsCodes.remove(BackendState.normalisePhone(mobile));
                return signedIn(state, state.account(mobile), string(body, "deviceUUID"));
            }
        });

        // {mobile, password} -> AuthResponseModel
        router.route("POST", "main", "auth/login", call -> {
            JsonObject body = call.json();
            String mobile = mobile(body);
            synchronized (state) {
                BackendState.Account account = state.account(mobile);
                String password = string(body, "password");
                if (account == null || account.password == null || !account.password.equals(password)) {
                    throw new Failure(400, "Wrong phone number or password");
                }
                return signedIn(state, account, string(body, "deviceUUID"));
            }
        });

        // header Refresh: Refresh, {refreshToken}, ?expTimeSec -> new access token in the Authorization header
        router.route("POST", "main", "auth/refreshToken", call -> {
            if (!"Refresh".equals(call.header("Refresh"))) throw new Failure(400, "Refresh header missing");
            synchronized (state) {
                BackendState.Session session = state.sessionsByRefreshToken.get(string(call.json(), "refreshToken"));
                if (session == null) throw new Failure(401, "Unknown refresh token");
                Double expTimeSec = call.doubleParam("expTimeSec");
                long lifetime = expTimeSec != null && expTimeSec > 0 ? expTimeSec.longValue() : state.tokenLifetimeSeconds;
                return Answer.ok().header("Authorization", state.issueAccessToken(session, lifetime));
            }
        });

        // DeviceInfoRequest {deviceToken, language, os, osVersion, brand, model, deviceUniqueId, appVersion}
        router.route("PUT", "main", "auth/devices", call -> {
            JsonObject device = call.json();
            BackendState.Account account = call.account();
            synchronized (state) {
                String key = string(device, "deviceUniqueId");
                account.devices.put(key != null ? key : string(device, "deviceToken"), device);
            }
            return Answer.ok();
        });
    }

    private static Answer signedIn(BackendState state, BackendState.Account account, String deviceUUID) {
        BackendState.Session session = state.openSession(account, deviceUUID);
        JsonObject data = new JsonObject();
        data.addProperty("refreshToken", session.refreshToken);
        data.addProperty("userId", String.valueOf(account.id));
        data.addProperty("accessToken", state.issueAccessToken(session, state.tokenLifetimeSeconds));
        data.addProperty("isProfileComplete", account.isProfileComplete());
        return Answer.data(data);
    }

    /** The mobile number of a request body; fewer than 8 digits answers 400. */
    static String mobile(JsonObject body) {
        String mobile = string(body, "mobile");
        if (BackendState.normalisePhone(mobile).length() < 8) throw new Failure(400, "Invalid phone number");
        return mobile;
    }

    static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
