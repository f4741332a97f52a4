/*
 * Binds the country-item layout, a ConstraintLayout root holding flag, name and countrySelected,
 * to typed final fields. inflate inflates LayoutIds.countryItem and always passes the result to
 * bind. bind looks up the three children in declaration order and stops at the first absent one,
 * throwing an exception that names it. A returned binding therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * The private constructor makes bind the only source of instances.
 */
public final class CountryItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView flag;
    @NonNull public final TextView name;
    @NonNull public final ImageView countrySelected;

    private CountryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flag, @NonNull TextView name, @NonNull ImageView countrySelected) {
        this.rootView = rootView;
        this.flag = flag;
        this.name = name;
        this.countrySelected = countrySelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root that bind expects.
        // Adding it to parent is a separate step that requires parent to be non-null.
        View root = inflater.inflate(LayoutIds.countryItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountryItemBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup, so the failure path knows which view was missing.
        int id;
        // Each null result breaks out to the exception below. If flag is missing, neither name nor
        // countrySelected is looked up.
        missingId: {
        id = ResourceIds.flag;
        ImageView flag = ViewBindings.findChildViewById(rootView, id);
        if (flag == null) {
            break missingId;
        }

        id = ResourceIds.name;
        TextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            break missingId;
        }

        id = ResourceIds.countrySelected;
        ImageView countrySelected = ViewBindings.findChildViewById(rootView, id);
        if (countrySelected == null) {
            break missingId;
        }

        // Runs only once all three children are found. The root must be a ConstraintLayout, or
        // this cast throws ClassCastException.
        return new CountryItemBinding((ConstraintLayout) rootView, flag, name, countrySelected);
        }
        // getResourceName converts the failing numeric id into its resource name, which the
        // message then includes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
