/*
 * Gives typed access to a media item: a ConstraintLayout root with an AppCompat image, a
 * LinearLayout and an AppCompat label. inflate builds LayoutIds.itemMedia and passes the root to
 * bind. bind finds the three children in order and throws a NullPointerException naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMediaBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView image;

    /**
     * Found with ResourceIds.mediaContainer; the field name does not match the id.
     */
    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final AppCompatTextView label;

    private ItemMediaBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView image,
            @NonNull LinearLayout filterLayout,
            @NonNull AppCompatTextView label) {
        this.root = root;
        this.image = image;
        this.filterLayout = filterLayout;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Requires image, filterLayout and label under view. The cast assumes view itself is a
     * ConstraintLayout and throws ClassCastException otherwise.
     */
    @NonNull
    public static ItemMediaBinding bind(@NonNull View view) {
        int id;
        // Lookups run image, filterLayout, label; id keeps the current one. With image present and
        // the mediaContainer view absent, the message names ResourceIds.mediaContainer and label
        // is never looked up.
        id = ResourceIds.mediaImage;
        AppCompatImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ResourceIds.mediaContainer;
            LinearLayout filterLayout = ViewBindings.findChildViewById(view, id);
            if (filterLayout != null) {
                id = ResourceIds.mediaLabel;
                AppCompatTextView label = ViewBindings.findChildViewById(view, id);
                if (label != null) {
                    return new ItemMediaBinding((ConstraintLayout) view, image, filterLayout, label);
                }
            }
        }
        // Reached only after a null lookup; the resource name in the message comes from the id
        // left by the failed step.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the item root, not parent, and leaves attaching
        // to the check below.
        View root = inflater.inflate(LayoutIds.itemMedia, parent, false);
        // The view is attached before bind runs, so a bind failure leaves it already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
