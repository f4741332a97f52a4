// Part of the stand-in backend (stubs/backend): the tips host (venues, employees, tip sessions) and the tips-pay host.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class TipsHandlers {

    static final int MIN_TIP = 100;
    static final int MAX_TIP = 50000;
    static final int[] TIP_PRESETS = {500, 1000, 2000};
    static final double CLOSEST_RADIUS_METRES = 3000;
    /** Venue groups: id, name. */
    static final Object[][] GROUPS = {{1, "Cafes"}, {2, "Hotels"}};

    /** A venue's branch: its company, group, place and staff (uid, name, position). */
    static class Branch {
        final long companyId;
        final long branchId;
        final int groupId;
        final String company;
        final GeoHandlers.Place place;
        final String[][] employees;

        Branch(long companyId, long branchId, int groupId, String company, GeoHandlers.Place place, String[][] employees) {
            this.companyId = companyId;
            this.branchId = branchId;
            this.groupId = groupId;
            this.company = company;
            this.place = place;
            this.employees = employees;
        }
    }

    static final List<Branch> BRANCHES = List.of(
            new Branch(1, 11, 1, "Cafe Central", GeoHandlers.PLACES.get(10), new String[][] {
                    {"emp-anna", "Anna", "Waiter"}, {"emp-aram", "Aram", "Barista"}}),
            new Branch(1, 12, 1, "Cafe Central", GeoHandlers.PLACES.get(15), new String[][] {{"emp-gor", "Gor", "Waiter"}}),
            new Branch(2, 21, 2, "Hotel Abovyan", GeoHandlers.PLACES.get(14), new String[][] {{"emp-lilit", "Lilit", "Receptionist"}}));

    static void register(Router router, BackendState state) {
        // crm/employee/{uid} -> bare TipsEmployeeResponseModel
        router.routePrefix("GET", "tips", "crm/employee", call -> {
            String uid = call.path.substring("crm/employee/".length());
            for (Branch branch : BRANCHES) {
                for (int i = 0; i < branch.employees.length; i++) {
                    if (branch.employees[i][0].equals(uid)) return Answer.bare(employee(branch, i));
                }
            }
            throw new Failure(404, "Unknown employee " + uid);
        });

        // ?lat&lng -> [TripResponseModel] of the branches within 3 km, nearest first
        router.route("GET", "tips", "company/branch-closest", call -> {
            double[] at = RouteHandlers.latLng(call);
            JsonArray list = new JsonArray();
            BRANCHES.stream().filter(b -> distance(b, at) <= CLOSEST_RADIUS_METRES)
                    .sorted((a, b) -> Double.compare(distance(a, at), distance(b, at)))
                    .forEach(b -> list.add(trip(b)));
            return Answer.data(list);
        });

        // company/branch-closest/{companyId}/{branchId} -> CompanyModelResponseModel
        router.routePrefix("GET", "tips", "company/branch-closest", call -> {
            String[] ids = call.path.substring("company/branch-closest/".length()).split("/");
            for (Branch branch : BRANCHES) {
                if (ids.length == 2 && ids[0].equals(String.valueOf(branch.companyId)) && ids[1].equals(String.valueOf(branch.branchId))) {
                    return Answer.data(branch(branch));
                }
            }
            throw new Failure(404, "Unknown branch " + call.path);
        });

        // ?lat&lng -> bare [BranchGroupsResponseModel {id, group}] of the groups with a branch within 3 km
        router.route("GET", "tips", "company/branch/groups", call -> {
            double[] at = RouteHandlers.latLng(call);
            JsonArray list = new JsonArray();
            for (Object[] group : GROUPS) {
                if (BRANCHES.stream().noneMatch(b -> b.groupId == (int) group[0] && distance(b, at) <= CLOSEST_RADIUS_METRES)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", (int) group[0]);
                item.add("group", TariffHandlers.phrase((String) group[1]));
                list.add(item);
            }
            return Answer.bare(list);
        });

        // reviews/{employeeId}, TipsGetSessionRequestModel {uid, tipAmount, ...} -> bare {sessionId}; 100 to 50,000 AMD
        router.routePrefix("POST", "tips", "reviews", call -> {
            JsonObject body = call.json();
            String uid = string(body, "uid");
            String amount = string(body, "tipAmount");
            if (branchOf(uid) == null) {
                throw new Failure(404, "Unknown employee " + uid);
            }
            int tip = amount == null ? 0 : (int) Double.parseDouble(amount);
            if (tip < MIN_TIP || tip > MAX_TIP) throw new Failure(400, "Tip must be " + MIN_TIP + " to " + MAX_TIP + " AMD");
            JsonObject session = new JsonObject();
            synchronized (state) {
                String id = state.randomToken(12);
                session.addProperty("sessionId", id);
                session.addProperty("uid", uid);
                session.addProperty("amount", tip);
                session.addProperty("comment", string(body, "comment"));
                session.addProperty("status", "PENDING");
                state.tipSessions.put(id, session);
            }
            JsonObject data = new JsonObject();
            data.add("sessionId", session.get("sessionId"));
            return Answer.bare(data);
        });

        // tips-pay host: AuthorizePaymentRequestModel {sessionId, paymentId}: a card of the account pays (SUCCESS),
        // anything else fails (FAILED)
        router.route("PUT", "tips-pay", "user/authorize", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                JsonObject session = state.tipSessions.get(string(body, "sessionId"));
                if (session == null) throw new Failure(404, "Unknown session");
                if (!"PENDING".equals(session.get("status").getAsString())) throw new Failure(400, "Session already authorised");
                String payment = string(body, "paymentId");
                JsonObject card = payment == null ? null : account.payments.get((long) Double.parseDouble(payment));
                session.addProperty("status", card != null && card.has("card_number") ? "SUCCESS" : "FAILED");
                session.addProperty("paymentId", payment);
                if (card != null && card.has("card_number")) {
                    // A paid tip is an entry of the account's history (service 6)
                    session.addProperty("mobile", account.mobile);
                    session.addProperty("historyId", state.newId());
                    session.addProperty("paidAt", OrderHandlers.now());
                }
            }
            return Answer.data(new JsonObject()); // ResponseModel<Unit>: data {}
        });

        // ?sessionId -> PaymentSessionStatusResponseModel {status PENDING | SUCCESS | FAILED}
        router.route("GET", "tips-pay", "auth/session", call -> {
            synchronized (state) {
                JsonObject session = state.tipSessions.get(call.param("sessionId"));
                if (session == null) throw new Failure(404, "Unknown session");
                JsonObject data = new JsonObject();
                data.add("status", session.get("status"));
                return Answer.data(data);
            }
        });
    }

    /** The branch where the employee with this uid works. */
    static Branch branchOf(String uid) {
        return BRANCHES.stream().filter(b -> java.util.Arrays.stream(b.employees).anyMatch(e -> e[0].equals(uid))).findFirst().orElse(null);
    }

    private static double distance(Branch branch, double[] at) {
        return GeoHandlers.distanceMetres(at[0], at[1], branch.place.lat, branch.place.lng);
    }

    private static JsonObject employee(Branch branch, int index) {
        String[] person = branch.employees[index];
        JsonObject processor = new JsonObject();
        processor.addProperty("id", "privovan");
        processor.addProperty("currency", "AMD");
        JsonArray processors = new JsonArray();
        processors.add(processor);
        JsonArray amounts = new JsonArray();
        for (int i = 0; i < TIP_PRESETS.length; i++) {
            JsonObject amount = new JsonObject();
            amount.addProperty("id", i + 1);
            amount.addProperty("amount", String.valueOf(TIP_PRESETS[i]));
            amount.addProperty("currency", "AMD");
            amounts.add(amount);
        }
        JsonObject account = new JsonObject();
        account.addProperty("name", person[1]);
        account.addProperty("partnerMessage", "Thank you!");
        // CompanyPaymentMethodResponseModel {id, isEnabled, paymentMethodCurrency {id, method {id, name, paymentProcessor {id, name, slug}}}}
        JsonObject processorOfMethod = new JsonObject();
        processorOfMethod.addProperty("id", 1);
        processorOfMethod.addProperty("name", "Privovan");
        processorOfMethod.addProperty("slug", "privovan");
        JsonObject currencyMethod = new JsonObject();
        currencyMethod.addProperty("id", 1);
        currencyMethod.addProperty("name", "Card");
        currencyMethod.add("paymentProcessor", processorOfMethod);
        JsonObject methodCurrency = new JsonObject();
        methodCurrency.addProperty("id", 1);
        methodCurrency.add("method", currencyMethod);
        JsonObject method = new JsonObject();
        method.addProperty("id", 1);
        method.addProperty("isEnabled", true);
        method.add("paymentMethodCurrency", methodCurrency);
        JsonArray methods = new JsonArray();
        methods.add(method);
        JsonObject company = new JsonObject();
        company.addProperty("name", branch.company);
        company.addProperty("companyName", branch.company);
        company.add("companyPaymentMethods", methods);
        company.addProperty("ggFee", 5);
        JsonObject privovan = new JsonObject();
        privovan.addProperty("accountId", person[0]);
        privovan.addProperty("isActivated", true);
        JsonObject json = new JsonObject();
        json.addProperty("id", branch.branchId * 100 + index);
        json.addProperty("uid", person[0]);
        json.add("paymentProcessors", processors);
        json.add("tipAmounts", amounts);
        json.addProperty("position", person[2]);
        json.add("account", account);
        json.add("company", company);
        json.add("privovan", privovan);
        return json;
    }

    /** TripResponseModel of a branch {id, name, phone, companyId, place {location, name, street, city}, description, type, image, groups}. */
    private static JsonObject trip(Branch branch) {
        JsonObject place = new JsonObject();
        place.add("location", GeoHandlers.point(branch.place.lat, branch.place.lng));
        place.addProperty("name", branch.place.title);
        place.addProperty("street", branch.place.full());
        place.addProperty("city", "Yerevan");
        JsonObject json = new JsonObject();
        json.addProperty("id", branch.branchId);
        json.addProperty("name", branch.company);
        json.addProperty("phone", "+3741000" + branch.branchId);
        json.addProperty("companyId", branch.companyId);
        json.add("place", place);
        json.addProperty("description", branch.company + " at " + branch.place.full());
        json.addProperty("type", branch.groupId);
        JsonObject image = new JsonObject();
        image.addProperty("url", "https://tips.example/venues/" + branch.branchId + ".png");
        json.add("image", image);
        JsonArray groups = new JsonArray();
        groups.add((String) GROUPS[branch.groupId - 1][1]);
        json.add("groups", groups);
        return json;
    }

    /** CompanyModelResponseModel of a branch. */
    private static JsonObject branch(Branch branch) {
        JsonObject address = new JsonObject();
        address.addProperty("placeId", branch.place.id);
        address.add("location", GeoHandlers.point(branch.place.lat, branch.place.lng));
        address.addProperty("placeName", branch.place.title);
        address.addProperty("placeAddress", branch.place.full());
        JsonArray tipAmounts = new JsonArray();
        for (int i = 0; i < TIP_PRESETS.length; i++) {
            JsonObject amount = new JsonObject();
            amount.addProperty("id", i + 1);
            amount.addProperty("amount", TIP_PRESETS[i]);
            tipAmounts.add(amount);
        }
        JsonObject company = new JsonObject();
        company.addProperty("id", branch.companyId);
        company.addProperty("phoneNumber", "+3741000" + branch.branchId);
        company.addProperty("email", "info@company" + branch.companyId + ".example");
        company.addProperty("name", branch.company);
        company.addProperty("companyName", branch.company);
        company.add("tipAmounts", tipAmounts);
        company.addProperty("countryCode", "AM");
        JsonArray employees = new JsonArray();
        for (int i = 0; i < branch.employees.length; i++) {
            JsonObject partner = new JsonObject();
            partner.addProperty("id", branch.branchId * 100 + i);
            partner.addProperty("name", branch.employees[i][1]);
            partner.addProperty("partnerMessage", "Thank you!");
            JsonObject employee = new JsonObject();
            employee.addProperty("id", branch.branchId * 100 + i);
            employee.addProperty("position", branch.employees[i][2]);
            employee.addProperty("uid", branch.employees[i][0]);
            employee.addProperty("isActive", true);
            employee.addProperty("qrPath", "https://gratuity.example/employee/" + branch.employees[i][0]);
            employee.add("partner", partner);
            employees.add(employee);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", branch.branchId);
        json.addProperty("name", branch.company + ", " + branch.place.title);
        json.addProperty("phoneNumber", "+3741000" + branch.branchId);
        json.add("address", address);
        json.addProperty("description", branch.company + " at " + branch.place.full());
        json.add("company", company);
        json.add("employees", employees);
        json.addProperty("groupId", branch.groupId);
        return json;
    }
}
