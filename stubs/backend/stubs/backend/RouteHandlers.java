// Part of the stand-in backend (stubs/backend): car types and parking points, nearby drivers, shortcuts, discounts.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Call;
import stubs.backend.Router.Failure;

class RouteHandlers {

    /** Service area: this far from Yerevan centre. */
    static final double SERVICE_RADIUS_METRES = 30000;
    static final double NEARBY_RADIUS_METRES = 3000;
    static final double PARKING_RADIUS_METRES = 2000;
    /** Car types served in the area: code, name, minimum price in AMD. */
    static final Object[][] CAR_TYPES = {{1, "GG", 600}, {2, "XL", 900}, {3, "Premium", 1500}};

    static void register(Router router, BackendState state) {
        // ?lat&lng -> [CarTypeResponseModel {typeId, tariffs, regionId, points}]; empty outside the area.
        // Parking points are the malls, airport and station within 2 km.
        router.route("GET", "main", "customers/routes/availableType", call -> {
            call.account();
            double[] at = latLng(call);
            JsonArray types = new JsonArray();
            if (inArea(at)) {
                JsonArray points = new JsonArray();
                GeoHandlers.PLACES.stream()
                        .filter(p -> p.type == 6 || p.title.contains("Airport") || p.title.contains("Station"))
                        .filter(p -> GeoHandlers.distanceMetres(at[0], at[1], p.lat, p.lng) <= PARKING_RADIUS_METRES)
                        .forEach(p -> {
                            JsonObject point = GeoHandlers.point(p.lat, p.lng);
                            point.addProperty("snapDistance", 50);
                            points.add(point);
                        });
                for (Object[] carType : CAR_TYPES) {
                    JsonObject tariff = new JsonObject();
                    tariff.addProperty("tariffId", (int) carType[0]);
                    tariff.addProperty("regionId", 1);
                    tariff.addProperty("name", (String) carType[1]);
                    tariff.addProperty("currency", "AMD");
                    tariff.addProperty("minPrice", (int) carType[2]);
                    tariff.addProperty("isSurge", false);
                    JsonArray tariffs = new JsonArray();
                    tariffs.add(tariff);
                    JsonObject type = new JsonObject();
                    type.addProperty("typeId", (int) carType[0]);
                    type.add("tariffs", tariffs);
                    type.addProperty("regionId", 1);
                    type.add("points", points);
                    types.add(type);
                }
            }
            return Answer.data(types);
        });

        // ?lat&lng -> [DriverDto {typeId, speed, location [lng, lat], user, direction}]: free drivers within 3 km
        router.route("GET", "main", "customers/routes/nearby", call -> {
            call.account();
            double[] at = latLng(call);
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (BackendState.Driver driver : state.drivers) {
                    if (driver.busy || GeoHandlers.distanceMetres(at[0], at[1], driver.lat, driver.lng) > NEARBY_RADIUS_METRES) continue;
                    JsonArray location = new JsonArray();
                    location.add(driver.lng);
                    location.add(driver.lat);
                    JsonObject dto = new JsonObject();
                    dto.addProperty("typeId", String.valueOf(driver.carType));
                    dto.addProperty("speed", driver.speed);
                    dto.add("location", location);
                    dto.addProperty("user", driver.id);
                    dto.addProperty("direction", driver.direction);
                    list.add(dto);
                }
            }
            return Answer.data(list);
        });

        // ?lat&lng -> ShortcutsResponseModel {shortcuts}: the state's shortcuts inside the area
        router.route("GET", "main", "customers/general/shortcuts", call -> {
            call.account();
            JsonArray shortcuts = new JsonArray();
            synchronized (state) {
                if (inArea(latLng(call))) state.shortcuts.forEach(shortcuts::add);
            }
            JsonObject data = new JsonObject();
            data.add("shortcuts", shortcuts);
            return Answer.data(data);
        });

        // -> PromoCodesDataResponseModel {promos, campaigns} of the account
        router.route("GET", "main", "customers/accounts/discounts", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonArray promos = new JsonArray();
                account.promos.forEach(promos::add);
                JsonArray campaigns = new JsonArray();
                account.campaigns.forEach(campaigns::add);
                JsonObject data = new JsonObject();
                data.add("promos", promos);
                data.add("campaigns", campaigns);
                return Answer.data(data);
            }
        });
    }

    static double[] latLng(Call call) {
        Double lat = call.doubleParam("lat");
        Double lng = call.doubleParam("lng");
        if (lat == null || lng == null) throw new Failure(400, "lat and lng are required");
        return new double[] {lat, lng};
    }

    static boolean inArea(double[] at) {
        return GeoHandlers.distanceMetres(at[0], at[1], AccountHandlers.DEFAULT_LAT, AccountHandlers.DEFAULT_LNG) <= SERVICE_RADIUS_METRES;
    }
}
