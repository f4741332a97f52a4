/*
 * Collects the flexible tariff layout's root and seventeen child views into one object, so screen
 * code can fill them in without searching the tree each time. inflate creates the tree from
 * LayoutIds.flexTariff and delegates to bind. bind fetches the children one at a time by resource
 * id and constructs the binding only once all seventeen are present. The fields are public and
 * final, so a binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;

public final class FlexTariffBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * This field is bound to ResourceIds.tariffTitleText. Several fields here carry names unlike
     * their ids: etaTextView comes from tariffCaptionText and durationTextView from
     * tariffDetailText. Go by the ids in bind when changing the layout.
     */
    public final TextView seatCountTextView;

    public final LinearLayout conditionsLinearLayout;

    /**
     * The field is typed as a plain View, so only View methods are available without a cast. Any
     * view class under tariffDividerView satisfies the lookup.
     */
    public final View durationDotView;

    public final TextView tariffTextView;

    public final TextView priceTextView;

    /**
     * This is a FlexboxLayout from the Google flexbox library, found under tariffTagsLayout. It is
     * a ViewGroup, so callers can add child views to it.
     */
    public final FlexboxLayout optionsFlexboxLayout;

    public final FrameLayout leftContainer;

    public final TextView etaTextView;

    public final ImageView tariffImageView;

    public final FrameLayout rightContainer;

    public final TextView durationTextView;

    public final TextView amountText;

    public final TextView beforeDiscountPriceTextView;

    /**
     * promoImageView, surgeImageView and thirdIcon come from tariffFirstIcon, tariffSecondIcon and
     * tariffThirdIcon, in that order.
     */
    public final ImageView promoImageView;

    public final ImageView surgeImageView;

    public final ImageView thirdIcon;

    public final TextView promoTitleTextView;

    /**
     * The seventeen child views are taken by position, and eight of them are TextViews and four
     * are ImageViews. Reordering the parameters, or the arguments in bind, still compiles but
     * binds the wrong views, so keep the parameters, the call in bind and these assignments in
     * step.
     */
    private FlexTariffBinding(ConstraintLayout root, TextView seatCountTextView,
            LinearLayout conditionsLinearLayout, View durationDotView,
            TextView tariffTextView, TextView priceTextView,
            FlexboxLayout optionsFlexboxLayout, FrameLayout leftContainer,
            TextView etaTextView, ImageView tariffImageView,
            FrameLayout rightContainer, TextView durationTextView,
            TextView amountText, TextView beforeDiscountPriceTextView,
            ImageView promoImageView, ImageView surgeImageView,
            ImageView thirdIcon, TextView promoTitleTextView) {
        this.root = root;
        this.seatCountTextView = seatCountTextView;
        this.conditionsLinearLayout = conditionsLinearLayout;
        this.durationDotView = durationDotView;
        this.tariffTextView = tariffTextView;
        this.priceTextView = priceTextView;
        this.optionsFlexboxLayout = optionsFlexboxLayout;
        this.leftContainer = leftContainer;
        this.etaTextView = etaTextView;
        this.tariffImageView = tariffImageView;
        this.rightContainer = rightContainer;
        this.durationTextView = durationTextView;
        this.amountText = amountText;
        this.beforeDiscountPriceTextView = beforeDiscountPriceTextView;
        this.promoImageView = promoImageView;
        this.surgeImageView = surgeImageView;
        this.thirdIcon = thirdIcon;
        this.promoTitleTextView = promoTitleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FlexTariffBinding bind(View rootView) {
        int id;
        // Each lookup writes id before it searches, so leaving the block through any break leaves
        // id equal to the first id that failed. Say tariffLogoImage is absent: the first eight
        // lookups succeed, the ninth breaks out, and the exception names tariffLogoImage even if
        // later ids are also absent.
        missingId: {
            id = ResourceIds.tariffTitleText;
            // findChildViewById searches inside each child of rootView in child order and returns
            // the first match. A view carrying this id on the root itself is not found, and a
            // duplicated id resolves to the earliest child subtree.
            TextView seatCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (seatCountTextView == null) {
                break missingId;
            }

            id = ResourceIds.tariffInfoLayout;
            LinearLayout conditionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (conditionsLinearLayout == null) {
                break missingId;
            }

            id = ResourceIds.tariffDividerView;
            View durationDotView = ViewBindings.findChildViewById(rootView, id);
            if (durationDotView == null) {
                break missingId;
            }

            id = ResourceIds.tariffNameText;
            TextView tariffTextView = ViewBindings.findChildViewById(rootView, id);
            if (tariffTextView == null) {
                break missingId;
            }

            id = ResourceIds.tariffValueText;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = ResourceIds.tariffTagsLayout;
            FlexboxLayout optionsFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsFlexboxLayout == null) {
                break missingId;
            }

            id = ResourceIds.tariffLeftContainer;
            FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = ResourceIds.tariffCaptionText;
            TextView etaTextView = ViewBindings.findChildViewById(rootView, id);
            if (etaTextView == null) {
                break missingId;
            }

            id = ResourceIds.tariffLogoImage;
            ImageView tariffImageView = ViewBindings.findChildViewById(rootView, id);
            if (tariffImageView == null) {
                break missingId;
            }

            id = ResourceIds.tariffRightContainer;
            FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = ResourceIds.tariffDetailText;
            TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
            if (durationTextView == null) {
                break missingId;
            }

            id = ResourceIds.tariffAmountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ResourceIds.tariffTotalText;
            TextView beforeDiscountPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (beforeDiscountPriceTextView == null) {
                break missingId;
            }

            id = ResourceIds.tariffFirstIcon;
            ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
            if (promoImageView == null) {
                break missingId;
            }

            id = ResourceIds.tariffSecondIcon;
            ImageView surgeImageView = ViewBindings.findChildViewById(rootView, id);
            if (surgeImageView == null) {
                break missingId;
            }

            id = ResourceIds.tariffThirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = ResourceIds.tariffFooterText;
            TextView promoTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (promoTitleTextView == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's root element is not a
            // ConstraintLayout.
            return new FlexTariffBinding((ConstraintLayout) rootView, seatCountTextView, conditionsLinearLayout,
                    durationDotView, tariffTextView, priceTextView, optionsFlexboxLayout, leftContainer, etaTextView,
                    tariffImageView, rightContainer, durationTextView, amountText, beforeDiscountPriceTextView, promoImageView,
                    surgeImageView, thirdIcon, promoTitleTextView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id names no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FlexTariffBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent before bind runs. If bind then throws, the root has
        // already been added to the parent.
        View root = inflater.inflate(LayoutIds.flexTariff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
