// Part of the stand-in backend (stubs/backend): favourite addresses, address hints and route suggestions.
package stubs.backend;

import static stubs.backend.AuthHandlers.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class AddressHandlers {

    /** FavouriteRequestModel addressType codes: 0 custom, 1 home, 2 work. */
    static final String[] SUGGESTION_TYPES = {"favorites", "home", "work"};

    static void register(Router router, BackendState state) {
        // -> [FavouriteAddressResponseModel {favouriteId, lng, lat, address, comment, addressType, name}]
        router.route("GET", "main", "customers/accounts/favourites", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonArray list = new JsonArray();
                account.favourites.values().forEach(list::add);
                return Answer.data(list);
            }
        });

        // FavouriteRequestModel -> BaseSuccessResponseModel {success}
        router.route("POST", "main", "customers/accounts/favourites", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                int id = state.newId();
                account.favourites.put(id, favourite(id, body));
            }
            return success();
        });

        router.route("PUT", "main", "customers/accounts/favourites", call -> {
            BackendState.Account account = call.account();
            JsonObject body = call.json();
            synchronized (state) {
                String id = string(body, "favouriteId");
                if (id == null || !account.favourites.containsKey(Integer.valueOf(id))) {
                    throw new Failure(404, "Unknown favourite " + id);
                }
                account.favourites.put(Integer.valueOf(id), favourite(Integer.parseInt(id), body));
            }
            return success();
        });

        // ?id
        router.route("DELETE", "main", "customers/accounts/favourites", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                String id = call.param("id");
                if (id == null || account.favourites.remove(Integer.valueOf(id)) == null) {
                    throw new Failure(404, "Unknown favourite " + id);
                }
            }
            return Answer.data(new JsonObject()); // ResponseModel<Unit>: data {}
        });

        // ?mode=pickup|dropoff&version=1 -> [LocationSearchResponseModel {type, order, locations}]:
        // the favourites (type 1), then places near the account's location (pickup) or farther off (dropoff)
        router.route("GET", "main", "customers/routes/address-hint", call -> {
            BackendState.Account account = call.account();
            String mode = call.param("mode");
            if (!"pickup".equals(mode) && !"dropoff".equals(mode)) throw new Failure(400, "mode must be pickup or dropoff");
            synchronized (state) {
                JsonArray favourites = new JsonArray();
                account.favourites.values().forEach(f -> {
                    JsonObject location = new JsonObject();
                    location.add("address", f.get("address"));
                    location.add("lat", f.get("lat"));
                    location.add("lng", f.get("lng"));
                    location.add("addressType", f.get("addressType"));
                    location.add("name", f.get("name"));
                    favourites.add(location);
                });
                double lat = account.lat != null ? account.lat : AccountHandlers.DEFAULT_LAT;
                double lng = account.lng != null ? account.lng : AccountHandlers.DEFAULT_LNG;
                boolean pickup = "pickup".equals(mode);
                JsonArray places = new JsonArray();
                GeoHandlers.PLACES.stream()
                        .filter(p -> p.type != 2)
                        .filter(p -> (GeoHandlers.distanceMetres(lat, lng, p.lat, p.lng) <= GeoHandlers.REVERSE_RADIUS_METRES) == pickup)
                        .sorted(Comparator.comparingDouble(p -> GeoHandlers.distanceMetres(lat, lng, p.lat, p.lng)))
                        .limit(3)
                        .forEach(p -> {
                            JsonObject location = new JsonObject();
                            location.addProperty("address", p.full());
                            location.addProperty("lat", p.lat);
                            location.addProperty("lng", p.lng);
                            location.addProperty("name", p.title);
                            places.add(location);
                        });
                JsonArray groups = new JsonArray();
                groups.add(hintGroup("1", 1, favourites));
                groups.add(hintGroup("2", 2, places));
                return Answer.data(groups);
            }
        });

        // ?lat&lng -> SuggestionsResponseModel {suggestions: [{addresses, name, type}]}, one per favourite
        router.route("GET", "main", "customers/routes/suggestions", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonArray suggestions = new JsonArray();
                account.favourites.values().forEach(f -> {
                    JsonObject address = new JsonObject();
                    JsonObject location = new JsonObject();
                    location.add("lat", f.get("lat"));
                    location.add("lng", f.get("lng"));
                    address.add("location", location);
                    address.add("address", f.get("address"));
                    JsonArray addresses = new JsonArray();
                    addresses.add(address);
                    JsonObject name = new JsonObject();
                    name.add("en", f.get("name"));
                    JsonObject suggestion = new JsonObject();
                    suggestion.add("addresses", addresses);
                    suggestion.add("name", name);
                    int type = Integer.parseInt(f.get("addressType").getAsString());
                    suggestion.addProperty("type", SUGGESTION_TYPES[type]);
                    suggestions.add(suggestion);
                });
                JsonObject data = new JsonObject();
                data.add("suggestions", suggestions);
                return Answer.data(data);
            }
        });
    }

    private static JsonObject favourite(int id, JsonObject body) {
        if (!body.has("lat") || !body.has("lng") || string(body, "address") == null) {
            throw new Failure(400, "lat, lng and address are required");
        }
        String type = string(body, "addressType");
        if (type == null || !type.matches("[012]")) throw new Failure(400, "addressType must be 0, 1 or 2");
        JsonObject favourite = new JsonObject();
        favourite.addProperty("favouriteId", id);
        favourite.add("lng", body.get("lng"));
        favourite.add("lat", body.get("lat"));
        favourite.addProperty("address", string(body, "address"));
        favourite.addProperty("comment", string(body, "comment"));
        favourite.addProperty("addressType", type);
        favourite.addProperty("name", string(body, "name"));
        return favourite;
    }

    private static JsonObject hintGroup(String type, int order, JsonArray locations) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("order", order);
        group.add("locations", locations);
        return group;
    }

    private static Answer success() {
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        return Answer.data(data);
    }
}
