/*
 * Wraps the network-disabled layout and its single required button, built either by inflating the
 * layout or by binding an already inflated view. Both inflate overloads end in bind, which
 * confirms the button exists before the wrapper is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentNetworkDisabledBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final Button button;

    private FragmentNetworkDisabledBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetworkDisabledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build the root's layout params
        // against the parent without adding it. Attaching is done separately below, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentNetworkDisabled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkDisabledBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the error path, with id still
        // holding the resource that could not be found.
        missingId: {
        id = ResourceIds.button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            break missingId;
        }

        return new FragmentNetworkDisabledBinding((ConstraintLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
