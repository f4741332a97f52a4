/*
 * Binds the theme mode screen layout to typed fields: a back image, a RadioGroup and three
 * RadioButtons under a ConstraintLayout root. inflate inflates
 * LayoutIds.fragmentChangeAppThemeMode and passes the root to bind. bind looks up each of the five
 * children by ID, in the order back image, group, first, second, third option. It returns an
 * instance only if all are found and otherwise throws, naming the first missing one. Reading or
 * changing the selection is left to the code holding the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * The private constructor leaves bind as the only way to create an instance.
 */
public final class FragmentChangeAppThemeModeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView goBackImageView;
    /**
     * Found through its own lookup, separately from the buttons, so callers can use either the
     * group or the individual buttons.
     */
    @NonNull public final RadioGroup optionGroup;
    /**
     * Each option is looked up independently from the whole view tree under the root, not through
     * optionGroup.
     */
    @NonNull public final RadioButton firstOption;
    @NonNull public final RadioButton secondOption;
    @NonNull public final RadioButton thirdOption;

    /**
     * Stores the five child references as given, after bind has confirmed each is non-null.
     */
    private FragmentChangeAppThemeModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView goBackImageView, @NonNull RadioGroup optionGroup, @NonNull RadioButton firstOption, @NonNull RadioButton secondOption, @NonNull RadioButton thirdOption) {
        this.rootView = rootView;
        this.goBackImageView = goBackImageView;
        this.optionGroup = optionGroup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangeAppThemeModeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is returned detached, with no layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangeAppThemeModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps root as the layout's own ConstraintLayout. Attaching is done by
        // hand afterwards.
        View root = inflater.inflate(LayoutIds.fragmentChangeAppThemeMode, parent, false);
        if (attachToParent) {
            // NullPointerException if attachToParent is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangeAppThemeModeBinding bind(@NonNull View rootView) {
        // Written before each lookup, so after a break it identifies which child was absent.
        int id;
        // Example: if goBackImageView, optionGroup and firstOption are found but secondOption is
        // not, the block exits with id equal to ResourceIds.secondOption, and thirdOption is never
        // looked up.
        missingId: {
        id = ResourceIds.goBackImageView;
        ImageView goBackImageView = ViewBindings.findChildViewById(rootView, id);
        if (goBackImageView == null) {
            break missingId;
        }

        id = ResourceIds.optionGroup;
        RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
        if (optionGroup == null) {
            break missingId;
        }

        id = ResourceIds.firstOption;
        RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
        if (firstOption == null) {
            break missingId;
        }

        id = ResourceIds.secondOption;
        RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
        if (secondOption == null) {
            break missingId;
        }

        id = ResourceIds.thirdOption;
        RadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
        if (thirdOption == null) {
            break missingId;
        }

        // Runs only when all five children exist. The root must be a ConstraintLayout, or this
        // cast throws ClassCastException.
        return new FragmentChangeAppThemeModeBinding((ConstraintLayout) rootView, goBackImageView, optionGroup, firstOption, secondOption, thirdOption);
        }
        // getResourceName gives the full resource name of the missing ID, so the exception says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
