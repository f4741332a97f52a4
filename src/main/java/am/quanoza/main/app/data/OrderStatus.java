/*
 * Holds bike-related UI state for the whole process: two plain flags and an observable flag for an
 * active bike order. All state is static, so every caller going through INSTANCE sees the same
 * values.
 */
package am.quanoza.main.app.data;

import androidx.lifecycle.MutableLiveData;

public final class OrderStatus {
    private static boolean isBikeButtonShowed;
    private static boolean isBikeModeEnabled;
    public static final OrderStatus INSTANCE = new OrderStatus();
    /**
     * Starts as FALSE, so observers get a defined value at once. Being a MutableLiveData, it can
     * be updated directly by any caller through its getter.
     */
    private static final MutableLiveData<Boolean> isActiveBikeOrder = new MutableLiveData<>(Boolean.FALSE);

    private OrderStatus() {}

    public final MutableLiveData<Boolean> isActiveBikeOrder() {
        return isActiveBikeOrder;
    }

    public final boolean isBikeButtonShowed() {
        return isBikeButtonShowed;
    }

    public final boolean isBikeModeEnabled() {
        return isBikeModeEnabled;
    }

    public final void setBikeButtonShowed(boolean isBikeButtonShowed) {
        OrderStatus.isBikeButtonShowed = isBikeButtonShowed;
    }

    public final void setBikeModeEnabled(boolean isBikeModeEnabled) {
        OrderStatus.isBikeModeEnabled = isBikeModeEnabled;
    }
}
