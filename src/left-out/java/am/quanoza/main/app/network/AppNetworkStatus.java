package am.quanoza.main.app.network;

import am.ResponseCallback;

/**
 * Manages the applications network status.
 * Listeners will be notified when the status changes.
 */
public final class AppNetworkStatus {
    public static final AppNetworkStatus INSTANCE = new AppNetworkStatus();

    /**
     * Listen for status changes.
     *
     * @param listener listener to be notified
     */
    public final void setListener(ResponseCallback listener) {
        // The state is static, so every caller shares one listener. A new listener replaces the
        // old one, and null clears it.
        AppNetworkStatus.listener = listener;
        if (listener != null) {
            // A new listener gets the current status at once, not only on the next change.
            listener.invoke(isConnected);
        }
    }
    private AppNetworkStatus() {
    }

    private static ResponseCallback listener;
    /**
     * False until setConnected is first called.
     */
    private static boolean isConnected;

    /**
     * @return the current network status
     */
    public final boolean isConnected() {
        return isConnected;
    }


    /**
     * Sets up the current network status so that it can be read in the app.
     *
     * @param isConnected is there a working internet connection
     */

    public final void setConnected(boolean isConnected) {
        AppNetworkStatus.isConnected = isConnected;

        // Copied to a local so the null check and the call see the same listener.
        ResponseCallback response = listener;
        if (response != null) {
            response.invoke(isConnected);
        }

    }

    /**
     * Listen for status changes.
     *
     * @return listener to be notified
     */
    public final ResponseCallback getListener() {
        return listener;
    }


}
