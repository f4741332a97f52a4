/*
 * Binds a title item layout whose ConstraintLayout root holds six required TextViews: a title, a
 * caption and four promo fields. inflate builds the tree from the layout resource, adds it to the
 * parent only when asked, and passes the root to bind. bind finds the six views in field order and
 * builds the binding only if every one is present. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class ItemTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final TextView titleText;
    @NonNull public final TextView captionText;
    @NonNull public final TextView promoTypeTextView;
    /**
     * These two fields and promoUsageCounterTextview use the Textview spelling, matching the
     * ResourceIds names they are looked up with.
     */
    @NonNull public final TextView promoValueTextview;
    @NonNull public final TextView promoPercentageValueTextview;
    @NonNull public final TextView promoUsageCounterTextview;

    private ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView captionText, @NonNull TextView promoTypeTextView, @NonNull TextView promoValueTextview, @NonNull TextView promoPercentageValueTextview, @NonNull TextView promoUsageCounterTextview) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.captionText = captionText;
        this.promoTypeTextView = promoTypeTextView;
        this.promoValueTextview = promoValueTextview;
        this.promoPercentageValueTextview = promoPercentageValueTextview;
        this.promoUsageCounterTextview = promoUsageCounterTextview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller is responsible for adding the
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters; attaching happens separately, and only when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.itemTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        int id;
        // Because id is overwritten before each lookup, leaving the block on a null result keeps
        // the id of the view that failed. If captionText and promoTypeTextView are both absent,
        // only captionText is reported.
        missingId: {
        id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.captionText;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            break missingId;
        }

        id = ResourceIds.promoTypeTextView;
        TextView promoTypeTextView = ViewBindings.findChildViewById(rootView, id);
        if (promoTypeTextView == null) {
            break missingId;
        }

        id = ResourceIds.promoValueTextview;
        TextView promoValueTextview = ViewBindings.findChildViewById(rootView, id);
        if (promoValueTextview == null) {
            break missingId;
        }

        id = ResourceIds.promoPercentageValueTextview;
        TextView promoPercentageValueTextview = ViewBindings.findChildViewById(rootView, id);
        if (promoPercentageValueTextview == null) {
            break missingId;
        }

        id = ResourceIds.promoUsageCounterTextview;
        TextView promoUsageCounterTextview = ViewBindings.findChildViewById(rootView, id);
        if (promoUsageCounterTextview == null) {
            break missingId;
        }

        // Reached only when all six text views were found. The cast requires the root passed to
        // bind to be a ConstraintLayout.
        return new ItemTitleBinding((ConstraintLayout) rootView, titleText, captionText, promoTypeTextView, promoValueTextview, promoPercentageValueTextview, promoUsageCounterTextview);
        }
        // The resource name of the failed id is built into the message so the missing view can be
        // identified without knowing its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
