/*
 * Binds the tripItem layout: a ConstraintLayout root with an image, address and status text views,
 * and a progress bar. inflate turns LayoutIds.tripItem into a view, adds it to parent when asked,
 * and passes it to bind. bind searches for the four children in declaration order and either
 * returns a binding holding them or throws. getRoot hands back the same root bind received, so
 * callers can add it to a container or use it as an item view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class TripItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView shareRidingImageView;
    @NonNull public final TextView addressTv;
    @NonNull public final TextView statusTv;
    @NonNull public final ProgressBar loadingProgressBar;

    private TripItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shareRidingImageView, @NonNull TextView addressTv, @NonNull TextView statusTv, @NonNull ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.shareRidingImageView = shareRidingImageView;
        this.addressTv = addressTv;
        this.statusTv = statusTv;
        this.loadingProgressBar = loadingProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent while
        // keeping the returned view the item root. The attach step is left to addView.
        View root = inflater.inflate(LayoutIds.tripItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripItemBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks: shareRidingImageView, addressTv, statusTv, loadingProgressBar. A
        // missing statusTv breaks out with id set to ResourceIds.statusTv before
        // loadingProgressBar is searched for.
        missingId: {
        id = ResourceIds.shareRidingImageView;
        ImageView shareRidingImageView = ViewBindings.findChildViewById(rootView, id);
        if (shareRidingImageView == null) {
            break missingId;
        }

        id = ResourceIds.addressTv;
        TextView addressTv = ViewBindings.findChildViewById(rootView, id);
        if (addressTv == null) {
            break missingId;
        }

        id = ResourceIds.statusTv;
        TextView statusTv = ViewBindings.findChildViewById(rootView, id);
        if (statusTv == null) {
            break missingId;
        }

        id = ResourceIds.loadingProgressBar;
        ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgressBar == null) {
            break missingId;
        }

        // All four children were found, so every public field of the new binding is non-null. The
        // cast fails if the root is not a ConstraintLayout.
        return new TripItemBinding((ConstraintLayout) rootView, shareRidingImageView, addressTv, statusTv, loadingProgressBar);
        }
        // id here is the one whose lookup returned null, turned into its resource entry name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
