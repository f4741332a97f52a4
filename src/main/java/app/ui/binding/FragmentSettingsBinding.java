/*
 * Holds typed references to the settings screen's views so callers reach the back image, dividers,
 * switch and the two buttons without repeated lookups. Either inflate overload inflates the layout
 * and hands its root to bind. bind looks up thirteen child ids in a fixed order and builds the
 * object only when every one is found. The first id that yields no view stops the lookups, and a
 * NullPointerException reports it by resource name. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Layout root that bind hands to the constructor; it is exposed only through getRoot, which
     * narrows the ViewBinding return type to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public view field is non-null once construction finishes, because bind throws before
     * reaching the constructor if any lookup returns null.
     */
    @NonNull public final ImageView backImageView;
    @NonNull public final View chevronView;
    @NonNull public final View secondDivider;
    @NonNull public final View subtitleView;
    @NonNull public final View badgeView;
    @NonNull public final View thirdDivider;
    @NonNull public final View valueView;
    @NonNull public final View avatarView;
    @NonNull public final View dividerView;
    @NonNull public final View titleView;
    @NonNull public final SwitchMaterial toggleSwitch;
    @NonNull public final Button signOutButton;
    @NonNull public final Button deleteButton;

    /**
     * Private, so bind is the only way to get an instance; the arguments follow the same order as
     * the lookups in bind.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView, @NonNull View chevronView, @NonNull View secondDivider, @NonNull View subtitleView, @NonNull View badgeView, @NonNull View thirdDivider, @NonNull View valueView, @NonNull View avatarView, @NonNull View dividerView, @NonNull View titleView, @NonNull SwitchMaterial toggleSwitch, @NonNull Button signOutButton, @NonNull Button deleteButton) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.chevronView = chevronView;
        this.secondDivider = secondDivider;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.thirdDivider = thirdDivider;
        this.valueView = valueView;
        this.avatarView = avatarView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.toggleSwitch = toggleSwitch;
        this.signOutButton = signOutButton;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the layout's root params are not resolved against a container and
        // the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params and the addView below does the attaching. Passing attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(LayoutIds.fragmentSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Always holds the id of the latest lookup, so after a break it names the view that was
        // not found.
        int id;
        // Every failed lookup breaks out of this labeled block to the error path below it;
        // reaching the return means all thirteen views exist.
        missingId: {
        id = ResourceIds.backImageView;
        ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
        if (backImageView == null) {
            break missingId;
        }

        id = ResourceIds.chevronView;
        View chevronView = ViewBindings.findChildViewById(rootView, id);
        if (chevronView == null) {
            break missingId;
        }

        id = ResourceIds.secondDivider;
        View secondDivider = ViewBindings.findChildViewById(rootView, id);
        if (secondDivider == null) {
            break missingId;
        }

        id = ResourceIds.subtitleView;
        View subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            break missingId;
        }

        id = ResourceIds.badgeView;
        View badgeView = ViewBindings.findChildViewById(rootView, id);
        if (badgeView == null) {
            break missingId;
        }

        id = ResourceIds.thirdDivider;
        View thirdDivider = ViewBindings.findChildViewById(rootView, id);
        if (thirdDivider == null) {
            break missingId;
        }

        id = ResourceIds.valueView;
        View valueView = ViewBindings.findChildViewById(rootView, id);
        if (valueView == null) {
            break missingId;
        }

        id = ResourceIds.avatarView;
        View avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        id = ResourceIds.dividerView;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            break missingId;
        }

        id = ResourceIds.titleView;
        View titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            break missingId;
        }

        id = ResourceIds.toggleSwitch;
        SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
        if (toggleSwitch == null) {
            break missingId;
        }

        id = ResourceIds.signOutButton;
        Button signOutButton = ViewBindings.findChildViewById(rootView, id);
        if (signOutButton == null) {
            break missingId;
        }

        id = ResourceIds.deleteButton;
        Button deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
            break missingId;
        }

        // Fails with ClassCastException if the inflated root is not a ConstraintLayout, even
        // though every child was found.
        return new FragmentSettingsBinding((ConstraintLayout) rootView, backImageView, chevronView, secondDivider, subtitleView, badgeView, thirdDivider, valueView, avatarView, dividerView, titleView, toggleSwitch, signOutButton, deleteButton);
        }
        // Turns the failing numeric id into its package:type/entry resource name for the message.
        // Lookups stop at the first gap, so if both chevronView and deleteButton are absent, only
        // chevronView's id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
