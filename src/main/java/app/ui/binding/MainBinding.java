/*
 * Binds the activityMain layout to typed fields. inflate creates the layout's root view and passes
 * it to bind. bind looks up the one required child, mainContainer, and either builds the binding
 * or throws an exception that names the missing id. Code that already holds an inflated view can
 * call bind directly, and getRoot returns the same view bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class MainBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull public final FrameLayout mainContainer;

    private MainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainContainer) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can take layout params
        // from it without attaching the view. Attaching is done separately by addView, which means
        // bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(LayoutIds.activityMain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the id that was not
        // found, and the code after the block reports it. rootView must be a FrameLayout, or the
        // cast below throws.
        missingId: {
        id = ResourceIds.mainContainer;
        FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
        if (mainContainer == null) {
            break missingId;
        }

        return new MainBinding((FrameLayout) rootView, mainContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
