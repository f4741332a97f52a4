/*
 * Groups the two remote config key strings for car type and car type by region as static
 * constants, alongside a single INSTANCE.
 */
package am.quanoza.main.app.data.defaults;

public final class RemoteConfigKeys {
    public static final String CAR_TYPE = "car_type";
    public static final String CAR_TYPE_REGION = "car_type_region";
    public static final RemoteConfigKeys INSTANCE = new RemoteConfigKeys();

    private RemoteConfigKeys() {}
}
