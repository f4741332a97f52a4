/*
 * Binds the map-details layout, exposing three required `ImageView` children for close, traffic
 * settings and gesture settings. `inflate` turns `LayoutIds.fragmentMapDetails` into a view tree,
 * adds it to the parent only on request, and hands the root to `bind`. `bind` fills the fields or
 * throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentMapDetailsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView closeImageView;
    @NonNull public final ImageView trafficSettingsImageView;
    @NonNull public final ImageView gestureSettingsImageView;

    private FragmentMapDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImageView, @NonNull ImageView trafficSettingsImageView, @NonNull ImageView gestureSettingsImageView) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.trafficSettingsImageView = trafficSettingsImageView;
        this.gestureSettingsImageView = gestureSettingsImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // `parent` is used for layout params only; the conditional `addView` below handles
        // attachment so `bind` gets the inflated root.
        View root = inflater.inflate(LayoutIds.fragmentMapDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapDetailsBinding bind(@NonNull View rootView) {
        int id;
        // All three children share the `ImageView` type, so only the id tells them apart. The ids
        // are checked close, traffic, gesture, and the first absent one is named in the exception;
        // the later ones are not looked up.
        missingId: {
        id = ResourceIds.closeImageView;
        ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
        if (closeImageView == null) {
            break missingId;
        }

        id = ResourceIds.trafficSettingsImageView;
        ImageView trafficSettingsImageView = ViewBindings.findChildViewById(rootView, id);
        if (trafficSettingsImageView == null) {
            break missingId;
        }

        id = ResourceIds.gestureSettingsImageView;
        ImageView gestureSettingsImageView = ViewBindings.findChildViewById(rootView, id);
        if (gestureSettingsImageView == null) {
            break missingId;
        }

        // The root cast requires a `ConstraintLayout` at the top of the layout.
        return new FragmentMapDetailsBinding((ConstraintLayout) rootView, closeImageView, trafficSettingsImageView, gestureSettingsImageView);
        }
        // Resolves the last assigned `id`, which is the one that failed, to its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
