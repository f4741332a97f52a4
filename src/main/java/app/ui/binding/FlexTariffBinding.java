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

/**
 * Typed references to the seventeen views of the flexTariff layout under a ConstraintLayout root.
 * All fields are non-null once bind returns.
 */
public final class FlexTariffBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView titleText;

    public final LinearLayout infoLayout;

    public final View dividerView;

    public final TextView nameText;

    public final TextView valueText;

    public final FlexboxLayout tagsLayout;

    public final FrameLayout leftContainer;

    public final TextView captionText;

    public final ImageView logoImage;

    public final FrameLayout rightContainer;

    public final TextView detailText;

    public final TextView amountText;

    public final TextView totalText;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final TextView footerText;

    /**
     * Eight TextView parameters, four ImageView and two FrameLayout share types. A swapped
     * argument compiles silently and binds one view under another's name, so the call in bind must
     * follow this order exactly.
     */
    private FlexTariffBinding(ConstraintLayout root, TextView titleText,
            LinearLayout infoLayout, View dividerView,
            TextView nameText, TextView valueText,
            FlexboxLayout tagsLayout, FrameLayout leftContainer,
            TextView captionText, ImageView logoImage,
            FrameLayout rightContainer, TextView detailText,
            TextView amountText, TextView totalText,
            ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon, TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.dividerView = dividerView;
        this.nameText = nameText;
        this.valueText = valueText;
        this.tagsLayout = tagsLayout;
        this.leftContainer = leftContainer;
        this.captionText = captionText;
        this.logoImage = logoImage;
        this.rightContainer = rightContainer;
        this.detailText = detailText;
        this.amountText = amountText;
        this.totalText = totalText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FlexTariffBinding bind(View rootView) {
        int id;
        // Each step records its ID before looking it up and breaks on the first miss. id then
        // names that view in the message. A layout missing several views reports only the earliest
        // in this order, and reordering the steps changes which one.
        missingId: {
            id = ResourceIds.tariffTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.tariffInfoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ResourceIds.tariffDividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.tariffNameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.tariffValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.tariffTagsLayout;
            // The lookup result is cast to FlexboxLayout on assignment. Any other view type under
            // this ID throws ClassCastException instead of reaching the missing-view path.
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = ResourceIds.tariffLeftContainer;
            FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = ResourceIds.tariffCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.tariffLogoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.tariffRightContainer;
            FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = ResourceIds.tariffDetailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.tariffAmountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ResourceIds.tariffTotalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ResourceIds.tariffFirstIcon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = ResourceIds.tariffSecondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = ResourceIds.tariffThirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = ResourceIds.tariffFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new FlexTariffBinding((ConstraintLayout) rootView, titleText, infoLayout,
                    dividerView, nameText, valueText, tagsLayout, leftContainer, captionText,
                    logoImage, rightContainer, detailText, amountText, totalText, firstIcon,
                    secondIcon, thirdIcon, footerText);
        }
        // Turns the stored int ID into its resource name, so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FlexTariffBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params, and the inflated view
        // itself is returned for binding. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(LayoutIds.flexTariff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
