package am.quanoza.main.app.network;

/**
 * Collection of constants signifying socket event names.
 */
public final class SocketEvents {
    public static final SocketEvents INSTANCE = new SocketEvents();
    /**
     * Constant signifying driver position update has been received.
     */
    public static final String EVENT_UPDATE_DRIVER_LOCATION = "updateDriverLocation";
    /**
     * Constant signifying order update has been received.
     */
    public static final String EVENT_UPDATE_ORDER = "updateOrder";
    /**
     * Constant signifying order completion has been received
     */
    public static final String EVENT_END_CONCLUDING_ORDER = "endConcludingOrder";
    /**
     * Constant signifying notification has been received
     */

    public static final String EVENT_NOTIFICATION = "notification";


    /**
     * Private, so INSTANCE is the only instance.
     */
    private SocketEvents() {
    }

}
