/*
 * Binds the profileRow layout, whose ConstraintLayout root carries three text views: title,
 * subtitle and value. Both inflate overloads end in bind, which finds the three views in that
 * order. The binding is built only when none of them is missing; otherwise bind throws a
 * NullPointerException naming the first absent id.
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

public final class ProfileRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView value;

    private ProfileRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView value) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is created unattached and added to parent afterwards only on request. Either
        // way, the returned binding's root is the row itself, not parent.
        View root = inflater.inflate(LayoutIds.profileRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileRowBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the error code with id already
        // set. For example, a layout lacking subtitle stops at the second lookup, and value is
        // never searched for.
        missingId: {
        id = ResourceIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = ResourceIds.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            break missingId;
        }

        id = ResourceIds.value;
        TextView value = ViewBindings.findChildViewById(rootView, id);
        if (value == null) {
            break missingId;
        }

        // Only reached once title, subtitle and value are all non-null.
        return new ProfileRowBinding((ConstraintLayout) rootView, title, subtitle, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
