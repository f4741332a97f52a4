/*
 * Callback contract for order updates: order events keyed by int, partner location, rating
 * requests and cancellation.
 */
package am.quanoza.main.app.network;

import am.quanoza.main.app.models.PartnerInfo;

import android.util.SparseArray;

import orderdata.OrderEvent;

public interface OrderListener {
    String TAG = "OrderListener";


    void onOrder(SparseArray<OrderEvent> event);

    void onPartnerLocationEvent(PartnerInfo driverData);

    void onRateEvent(int requestCode);

    void onOrderCancelledEvent();

}
