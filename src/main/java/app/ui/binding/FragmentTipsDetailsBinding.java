/*
 * Binds a screen built from two included sub-layouts and a content area. bind finds the header and
 * footer include roots by id and binds each immediately with ProfileCardBinding2 or
 * MapContainerBinding, exposing the nested bindings rather than raw views. The content
 * ConstraintLayout between them is found directly. Lookups stop at the first missing id with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentTipsDetailsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Nested bindings; views inside the included layouts are reached through these objects, not
     * through this class.
     */
    @NonNull public final ProfileCardBinding2 header;
    @NonNull public final ConstraintLayout content;
    @NonNull public final MapContainerBinding footer;

    private FragmentTipsDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ProfileCardBinding2 header, @NonNull ConstraintLayout content, @NonNull MapContainerBinding footer) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTipsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTipsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentTipsDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTipsDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.header;
        // Only the include's root is looked up here; its children are resolved by the nested bind
        // call.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            break missingId;
        }
        // Bound right after its view is found, so any exception from ProfileCardBinding2.bind
        // propagates before content or footer are looked up.
        ProfileCardBinding2 header = ProfileCardBinding2.bind(headerView);

        id = ResourceIds.content;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            break missingId;
        }

        id = ResourceIds.footer;
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            break missingId;
        }
        // Runs only after header and content succeeded; its exceptions propagate unchanged.
        MapContainerBinding footer = MapContainerBinding.bind(footerView);

        return new FragmentTipsDetailsBinding((ConstraintLayout) rootView, header, content, footer);
        }
        // Reached only when a direct lookup here returned null, and it names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
