/*
 * Groups the callback interfaces that order data requests report through. Each has a success
 * method carrying the loaded data and a failure method, and AvailableTypesCallback adds a third
 * outcome, manyRequests.
 */
package am.quanoza.main.app.network;

import am.quanoza.main.app.models.CarType;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import orderdata.DriverLocation;

import etadata.BulkEta;

public interface OrderRemoteSource {
    interface OrderCancelCallback {
        void onOrderCancelled();

        void onCancelFailed();
    }

    interface NearbyDriverCallback {
        void onNearbyDriverDataLoaded(ConcurrentHashMap<String, DriverLocation> driverLocationData);

        void onDataNotAvailable();
    }

    interface AvailableTypesCallback {
        void onAvailableTypesLoaded(List<CarType> carTypeList);

        void onDataNotAvailable();

        void manyRequests();
    }

    interface EtaCallback {
        /**
         * The ETA arrives boxed as Integer, so it can be null.
         */
        void onEtaLoaded(Integer eta);

        void onDataNotAvailable();
    }

    interface BulkEtaCallback {
        void onBulkEtaLoaded(BulkEta etaMap);

        void onDataNotAvailable();
    }
}
