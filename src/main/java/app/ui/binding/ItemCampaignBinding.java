/*
 * Binds a campaign item layout: six text views, a ShapeableImageView illustration and a
 * FlexboxLayout for a list of cards. inflate creates the item and calls bind. bind resolves the
 * eight children in field order and hands them to the private constructor, or throws a
 * NullPointerException naming the first one it cannot find. The three-argument inflate with
 * attachToParent false lets a RecyclerView adapter use the parent for layout params while leaving
 * attachment to the RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCampaignBinding implements ViewBinding {
    /**
     * Root of the item, returned by getRoot.
     */
    private final ConstraintLayout rootView;
    @NonNull public final TextView titleTextView;
    @NonNull public final TextView subtitleTextview;
    @NonNull public final TextView nameTextView;
    @NonNull public final TextView descriptionTextView;
    @NonNull public final TextView availabilityTextView;
    @NonNull public final TextView addVisaTextView;
    /**
     * Material image view, so the layout must declare this id with that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull public final ShapeableImageView visaIllustrationShapeImageView;
    /**
     * A FlexboxLayout from the flexbox library; bind only finds it and adds no card views.
     */
    @NonNull public final FlexboxLayout cardListFlexBoxLayout;

    /**
     * Private, so every instance comes from bind with eight non-null views.
     */
    private ItemCampaignBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleTextView, @NonNull TextView subtitleTextview, @NonNull TextView nameTextView, @NonNull TextView descriptionTextView, @NonNull TextView availabilityTextView, @NonNull TextView addVisaTextView, @NonNull ShapeableImageView visaIllustrationShapeImageView, @NonNull FlexboxLayout cardListFlexBoxLayout) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.subtitleTextview = subtitleTextview;
        this.nameTextView = nameTextView;
        this.descriptionTextView = descriptionTextView;
        this.availabilityTextView = availabilityTextView;
        this.addVisaTextView = addVisaTextView;
        this.visaIllustrationShapeImageView = visaIllustrationShapeImageView;
        this.cardListFlexBoxLayout = cardListFlexBoxLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the item gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; the explicit addView below is the sole
        // attaching step.
        View root = inflater.inflate(LayoutIds.itemCampaign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCampaignBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path can report the failing id.
        int id;
        // Each failed check breaks out of this block to the exception below, skipping
        // construction.
        missingId: {
        id = ResourceIds.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            break missingId;
        }

        id = ResourceIds.subtitleTextview;
        TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
        if (subtitleTextview == null) {
            break missingId;
        }

        id = ResourceIds.nameTextView;
        TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
        if (nameTextView == null) {
            break missingId;
        }

        id = ResourceIds.descriptionTextView;
        TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextView == null) {
            break missingId;
        }

        id = ResourceIds.availabilityTextView;
        TextView availabilityTextView = ViewBindings.findChildViewById(rootView, id);
        if (availabilityTextView == null) {
            break missingId;
        }

        id = ResourceIds.addVisaTextView;
        TextView addVisaTextView = ViewBindings.findChildViewById(rootView, id);
        if (addVisaTextView == null) {
            break missingId;
        }

        id = ResourceIds.visaIllustrationShapeImageView;
        ShapeableImageView visaIllustrationShapeImageView = ViewBindings.findChildViewById(rootView, id);
        if (visaIllustrationShapeImageView == null) {
            break missingId;
        }

        id = ResourceIds.cardListFlexBoxLayout;
        FlexboxLayout cardListFlexBoxLayout = ViewBindings.findChildViewById(rootView, id);
        if (cardListFlexBoxLayout == null) {
            break missingId;
        }

        // Reached only after all eight lookups succeed; a root of another type fails this cast.
        return new ItemCampaignBinding((ConstraintLayout) rootView, titleTextView, subtitleTextview, nameTextView, descriptionTextView, availabilityTextView, addVisaTextView, visaIllustrationShapeImageView, cardListFlexBoxLayout);
        }
        // Example: when only the flexbox card list is absent, the seven earlier lookups pass, id
        // holds the card list's id, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
