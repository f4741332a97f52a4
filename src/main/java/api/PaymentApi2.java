package api;

import app.payment.request.AttachPaymentRequestModel;
import app.payment.request.CreatePaymentProfileRequestModel;
import app.payment.request.EditProfileNameRequestModel;
import app.payment.request.PreparePaymentRequestModel;
import app.payment.request.UpdateDefaultPaymentRequestModel;
import app.payment2.MenuItem;

import kotlinx.coroutines.flow.Flow;

import request.AttachMemberRequestModel;
import request.UpdateAttachedMemberRequestBody;

/**
 * Every call returns a Flow; none of these methods returns a value directly.
 */
public interface PaymentApi2 {

    Flow getTrips(long category_id, UpdateDefaultPaymentRequestModel updatedAt);

    Flow searchPlaces(String str, String location);

    /**
     * Both Long arguments may be null when called through getPayments$default.
     */
    Flow getPayments(MenuItem menuItem, Long value, Long value2);

    // Default-argument entry point: bits 2 and 4 of the mask leave the matching value as null
    static Flow getPayments$default(PaymentApi2 paymentApi2, MenuItem menuItem, Long l, Long l2, int i, Object obj) {
        // A non-null last argument marks a super call, which this entry point rejects before any
        // mask bit is read.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPayments");
        }
        if ((i & 2) != 0) {
            l = null;
        }
        if ((i & 4) != 0) {
            l2 = null;
        }
        // Bit 1 is never checked, so menuItem is always passed as given.
        return paymentApi2.getPayments(menuItem, l, l2);
    }

    Flow getRoute(PreparePaymentRequestModel location_id);

    Flow getTicket(CreatePaymentProfileRequestModel expiredAt);

    Flow getOrder(long setType);

    Flow getProfile(String subscription_id);

    Flow getAddress(AttachMemberRequestModel body);

    Flow getSchedule(AttachPaymentRequestModel authlogout);

    Flow getVehicle(UpdateAttachedMemberRequestBody search_id);

    Flow getCurrentLocation();

    Flow getStop(String category_id);

    Flow getDriver(String position);

    Flow getFare(EditProfileNameRequestModel profile);
}
