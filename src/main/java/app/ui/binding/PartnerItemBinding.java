/*
 * Binds the partnerItem layout, whose ConstraintLayout root holds a store image and four text
 * views for name, street, distance and tips rate. inflate creates the view from
 * LayoutIds.partnerItem and passes it to bind. bind resolves each child by id in a fixed order and
 * stops at the first one that is absent. The fields are final, so a binding keeps referring to the
 * views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class PartnerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView storeImageImageView;
    @NonNull public final TextView nameTextView;
    @NonNull public final TextView streetTextView;
    @NonNull public final TextView distanceTextView;
    @NonNull public final TextView tipsRateTextView;

    private PartnerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView storeImageImageView, @NonNull TextView nameTextView, @NonNull TextView streetTextView, @NonNull TextView distanceTextView, @NonNull TextView tipsRateTextView) {
        this.rootView = rootView;
        this.storeImageImageView = storeImageImageView;
        this.nameTextView = nameTextView;
        this.streetTextView = streetTextView;
        this.distanceTextView = distanceTextView;
        this.tipsRateTextView = tipsRateTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given only so the inflater can build layout params for the root. The view is
        // added to parent by addView just when attachToParent is true.
        View root = inflater.inflate(LayoutIds.partnerItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartnerItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: storeImageImageView, nameTextView, streetTextView,
        // distanceTextView, tipsRateTextView. For example, if the first two are found but
        // streetTextView is null, the break leaves id equal to ResourceIds.streetTextView, and the
        // last two lookups never run.
        missingId: {
        id = ResourceIds.storeImageImageView;
        ImageView storeImageImageView = ViewBindings.findChildViewById(rootView, id);
        if (storeImageImageView == null) {
            break missingId;
        }

        id = ResourceIds.nameTextView;
        TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
        if (nameTextView == null) {
            break missingId;
        }

        id = ResourceIds.streetTextView;
        TextView streetTextView = ViewBindings.findChildViewById(rootView, id);
        if (streetTextView == null) {
            break missingId;
        }

        id = ResourceIds.distanceTextView;
        TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
        if (distanceTextView == null) {
            break missingId;
        }

        id = ResourceIds.tipsRateTextView;
        TextView tipsRateTextView = ViewBindings.findChildViewById(rootView, id);
        if (tipsRateTextView == null) {
            break missingId;
        }

        // Reached only when all five lookups succeeded. The cast requires the inflated root to be
        // a ConstraintLayout.
        return new PartnerItemBinding((ConstraintLayout) rootView, storeImageImageView, nameTextView, streetTextView, distanceTextView, tipsRateTextView);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        // If the resources do not know the id, this call throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
