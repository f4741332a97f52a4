/*
 * List row for a payment method. It adds the payment id, the profile id and a shared-profile flag
 * to BaseListModel.
 */
package am.quanoza.main.app.models;

public final class PaymentListModel extends BaseListModel {
    private final int paymentId;
    private int paymentProfileId;
    private boolean isSharedProfile;

    /**
     * Short form: paymentProfileId stays 0 and isSharedProfile stays false, and both
     * onlyActionBtnFilter and visibleActionBtn are true.
     */
    public PaymentListModel(String name, String desc, int iconResId, int actionBText, int paymentId,
            int filterColor) {
        super(name, desc, iconResId, actionBText, filterColor, true, true);
        this.paymentId = paymentId;
    }

    public PaymentListModel(
        String name,
        String desc,
        int iconResId,
        int actionBText,
        int paymentId,
        int paymentProfileId,
        int filterColor,
        boolean isVisibleActionBtn,
        boolean isSharedProfile,
        boolean onlyActionBtnFilter
    ) {
        // The super call passes onlyActionBtnFilter before the visibility flag, the reverse of
        // this constructor's own parameter order.
        super(name, desc, iconResId, actionBText, filterColor, onlyActionBtnFilter, isVisibleActionBtn);
        this.paymentId = paymentId;
        this.paymentProfileId = paymentProfileId;
        this.isSharedProfile = isSharedProfile;
    }

    public final int getPaymentId() {
        return paymentId;
    }

    public final int getPaymentProfileId() {
        return paymentProfileId;
    }

    public final boolean isSharedProfile() {
        return isSharedProfile;
    }
}
