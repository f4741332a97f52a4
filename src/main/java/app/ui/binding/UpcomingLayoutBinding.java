/*
 * Binds the upcomingLayout layout, whose ConstraintLayout root contains two LinearLayout panels
 * and five text views for titles, status and partner details. inflate creates the view and hands
 * it to bind, which resolves the seven children by id in declaration order, top panel first and
 * bottom panel last. A child that is not found aborts the binding with a NullPointerException
 * naming its id, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class UpcomingLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    @NonNull public final LinearLayout topPanel;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView partnerName;
    @NonNull public final TextView partnerRatingTextView;
    @NonNull public final LinearLayout bottomPanel;

    private UpcomingLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout topPanel, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText, @NonNull TextView partnerName, @NonNull TextView partnerRatingTextView, @NonNull LinearLayout bottomPanel) {
        this.rootView = rootView;
        this.topPanel = topPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.partnerName = partnerName;
        this.partnerRatingTextView = partnerRatingTextView;
        this.bottomPanel = bottomPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpcomingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpcomingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated against parent only for layout params. It is added to parent
        // separately, and only when attachToParent is true, so bind always gets the layout's root.
        View root = inflater.inflate(LayoutIds.upcomingLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpcomingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups share one exit. If, for example, partnerName is absent, the four earlier
        // views are found, id is left at ResourceIds.partnerName, and partnerRatingTextView and
        // bottomPanel are never looked up.
        missingId: {
        id = ResourceIds.topPanel;
        LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
        if (topPanel == null) {
            break missingId;
        }

        id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = ResourceIds.statusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            break missingId;
        }

        id = ResourceIds.partnerName;
        TextView partnerName = ViewBindings.findChildViewById(rootView, id);
        if (partnerName == null) {
            break missingId;
        }

        id = ResourceIds.partnerRatingTextView;
        TextView partnerRatingTextView = ViewBindings.findChildViewById(rootView, id);
        if (partnerRatingTextView == null) {
            break missingId;
        }

        id = ResourceIds.bottomPanel;
        LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
        if (bottomPanel == null) {
            break missingId;
        }

        // Reached only after every lookup returned non-null. The root must be a ConstraintLayout
        // for the cast to pass.
        return new UpcomingLayoutBinding((ConstraintLayout) rootView, topPanel, titleText, subtitleText, statusText, partnerName, partnerRatingTextView, bottomPanel);
        }
        // getResourceName gives the package:type/entry form of the failing id, which is appended
        // to the fixed prefix. An id the resources do not know would throw
        // Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
