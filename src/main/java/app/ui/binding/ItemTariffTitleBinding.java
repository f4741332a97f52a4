/*
 * Binds a tariff title layout with a ConstraintLayout root. Its seven required children are two
 * icons, three text views, a FlexboxLayout from the Google flexbox library and a LinearLayout.
 * inflate builds the tree from the layout resource, attaches it to the parent only on request and
 * hands the root to bind. bind resolves the ids in field order. If any view is missing it throws
 * with that view's resource name, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemTariffTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView tariffImageView;
    @NonNull public final TextView tariffTextView;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView thirdIcon;
    @NonNull public final TextView promoTitleTextView;
    /**
     * This container comes from the flexbox library rather than the platform, and its lookup is
     * typed accordingly.
     */
    @NonNull public final FlexboxLayout optionsFlexboxLayout;
    @NonNull public final LinearLayout conditionsLinearLayout;

    /**
     * The constructor is private and called only from bind, after every lookup has been checked
     * for null.
     */
    private ItemTariffTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tariffImageView, @NonNull TextView tariffTextView, @NonNull TextView titleText, @NonNull ImageView thirdIcon, @NonNull TextView promoTitleTextView, @NonNull FlexboxLayout optionsFlexboxLayout, @NonNull LinearLayout conditionsLinearLayout) {
        this.rootView = rootView;
        this.tariffImageView = tariffImageView;
        this.tariffTextView = tariffTextView;
        this.titleText = titleText;
        this.thirdIcon = thirdIcon;
        this.promoTitleTextView = promoTitleTextView;
        this.optionsFlexboxLayout = optionsFlexboxLayout;
        this.conditionsLinearLayout = conditionsLinearLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTariffTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, leaving the caller to place getRoot into a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTariffTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches the view itself. The addView below does that when
        // attachToParent is true, and then the parent must not be null.
        View root = inflater.inflate(LayoutIds.itemTariffTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTariffTitleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single failure exit. id is updated before each lookup, so it
        // names the view that was not found.
        missingId: {
        id = ResourceIds.tariffImageView;
        // If the view found under this id is not an ImageView, the generic lookup's assignment
        // throws ClassCastException instead of returning null.
        ImageView tariffImageView = ViewBindings.findChildViewById(rootView, id);
        if (tariffImageView == null) {
            break missingId;
        }

        id = ResourceIds.tariffTextView;
        TextView tariffTextView = ViewBindings.findChildViewById(rootView, id);
        if (tariffTextView == null) {
            break missingId;
        }

        id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.thirdIcon;
        ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
        if (thirdIcon == null) {
            break missingId;
        }

        id = ResourceIds.promoTitleTextView;
        TextView promoTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (promoTitleTextView == null) {
            break missingId;
        }

        id = ResourceIds.optionsFlexboxLayout;
        FlexboxLayout optionsFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
        if (optionsFlexboxLayout == null) {
            break missingId;
        }

        id = ResourceIds.conditionsLinearLayout;
        LinearLayout conditionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
        if (conditionsLinearLayout == null) {
            break missingId;
        }

        // This runs only when all seven lookups succeeded. The root must be a ConstraintLayout for
        // the cast to succeed.
        return new ItemTariffTitleBinding((ConstraintLayout) rootView, tariffImageView, tariffTextView, titleText, thirdIcon, promoTitleTextView, optionsFlexboxLayout, conditionsLinearLayout);
        }
        // Resolves the failed id to its resource name. An id unknown to these resources makes
        // getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
