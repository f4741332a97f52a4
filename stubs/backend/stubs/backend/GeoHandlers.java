// Part of the stand-in backend (stubs/backend): the geocode host, over a small list of Yerevan places.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import stubs.backend.Router.Answer;
import stubs.backend.Router.Failure;

class GeoHandlers {

    /** A known place; type is the app's PlaceType code (1 place, 2 city, 6 mall, 7 museum, ...). */
    static class Place {
        final String id;
        final String title;
        final String info;
        final int type;
        final double lat;
        final double lng;

        Place(String id, String title, String info, int type, double lat, double lng) {
            this.id = id;
            this.title = title;
            this.info = info;
            this.type = type;
            this.lat = lat;
            this.lng = lng;
        }

        String full() {
            return title + ", " + info;
        }
    }

    static final List<Place> PLACES = List.of(
            new Place("p1", "Republic Square", "Yerevan", 1, 40.1777, 44.5126),
            new Place("p2", "Yerevan", "Armenia", 2, 40.1811, 44.5136),
            new Place("p3", "Cascade", "Tamanyan St, Yerevan", 7, 40.1912, 44.5155),
            new Place("p4", "Zvartnots International Airport", "Yerevan", 1, 40.1473, 44.3959),
            new Place("p5", "Yerevan Mall", "Arshakunyats Ave, Yerevan", 6, 40.1619, 44.4895),
            new Place("p6", "Dalma Garden Mall", "Tsitsernakaberd Hwy, Yerevan", 6, 40.1763, 44.4826),
            new Place("p7", "Opera and Ballet Theatre", "Tumanyan St, Yerevan", 8, 40.1860, 44.5152),
            new Place("p8", "Matenadaran", "Mashtots Ave, Yerevan", 7, 40.1922, 44.5211),
            new Place("p9", "Yerevan State University", "Alex Manoogian St, Yerevan", 5, 40.1818, 44.5226),
            new Place("p10", "Government House", "Republic Square, Yerevan", 9, 40.1789, 44.5134),
            new Place("p11", "Northern Avenue", "Yerevan", 1, 40.1835, 44.5145),
            new Place("p12", "Railway Station", "Sasna Tsrer Sq, Yerevan", 1, 40.1573, 44.5043),
            new Place("p13", "Supermarket on Mashtots", "Mashtots Ave, Yerevan", 3, 40.1850, 44.5110),
            new Place("p14", "Fuel station", "Arshakunyats Ave, Yerevan", 11, 40.1680, 44.5000),
            new Place("p15", "Hotel on Abovyan", "Abovyan St, Yerevan", 10, 40.1840, 44.5190),
            new Place("p16", "Food court on Tumanyan", "Tumanyan St, Yerevan", 4, 40.1850, 44.5125),
            new Place("p17", "Sevan", "Gegharkunik", 1, 40.5473, 44.9497));

    /** A reverse lookup finds the nearest place within this distance. */
    static final double REVERSE_RADIUS_METRES = 1000;

    static void register(Router router, BackendState state) {
        // ?lat&lng&lang -> bare AddressResponseModel {error, error_msg, address}
        router.route("GET", "geocode", "api/reverse", call -> {
            Double lat = call.doubleParam("lat");
            Double lng = call.doubleParam("lng");
            if (lat == null || lng == null) throw new Failure(400, "lat and lng are required");
            Place place = nearest(lat, lng);
            JsonObject body = new JsonObject();
            if (place == null || distanceMetres(lat, lng, place.lat, place.lng) > REVERSE_RADIUS_METRES) {
                body.addProperty("error", true);
                body.addProperty("error_msg", "Address not found");
            } else {
                body.addProperty("error", false);
                body.addProperty("address", place.full());
            }
            return Answer.bare(body);
        });

        // ?search&lat&lng&lang&extend&id&version -> bare GeocodeBaseResponseModel {places: [...]}, nearest first
        router.route("GET", "geocode", "api/suggest", call -> {
            String search = call.param("search");
            if (search == null) throw new Failure(400, "search is required");
            String needle = search.trim().toLowerCase(Locale.ROOT);
            Double lat = call.doubleParam("lat");
            Double lng = call.doubleParam("lng");
            JsonArray places = new JsonArray();
            PLACES.stream()
                    .filter(p -> p.full().toLowerCase(Locale.ROOT).contains(needle))
                    .sorted(Comparator.comparingDouble(p -> lat == null || lng == null ? 0 : distanceMetres(lat, lng, p.lat, p.lng)))
                    .limit(10)
                    .forEach(p -> places.add(geocodePlace(p)));
            JsonObject body = new JsonObject();
            body.add("places", places);
            return Answer.bare(body);
        });

        // ?placeId -> bare PlacesResponseModel {places: {lat, lng}}
        router.route("GET", "geocode", "api/forward", call -> {
            String placeId = call.param("placeId");
            Place place = PLACES.stream().filter(p -> p.id.equals(placeId)).findFirst()
                    .orElseThrow(() -> new Failure(404, "Unknown place " + placeId));
            JsonObject body = new JsonObject();
            body.add("places", point(place.lat, place.lng));
            return Answer.bare(body);
        });
    }

    static JsonObject geocodePlace(Place place) {
        JsonObject address = new JsonObject();
        address.addProperty("full", place.full());
        address.addProperty("title", place.title);
        address.addProperty("info", place.info);
        address.addProperty("type", String.valueOf(place.type));
        JsonObject result = new JsonObject();
        result.add("address", address);
        result.addProperty("description", place.info);
        result.add("location", point(place.lat, place.lng));
        result.addProperty("place_id", place.id);
        return result;
    }

    static JsonObject point(double lat, double lng) {
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        return point;
    }

    static Place nearest(double lat, double lng) {
        return PLACES.stream().filter(p -> p.type != 2)
                .min(Comparator.comparingDouble(p -> distanceMetres(lat, lng, p.lat, p.lng))).orElse(null);
    }

    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
