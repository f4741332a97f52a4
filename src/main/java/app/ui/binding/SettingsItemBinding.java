/*
 * Gives typed access to a ConstraintLayout-rooted settings row with seventeen required children.
 * These include images, texts, plain separator views, buttons and a switch. inflate creates the
 * layout from LayoutIds.settingsItem, optionally attaches it, and passes the root to bind. bind
 * looks up each child by ID in field order and stops at the first that is absent, throwing a
 * NullPointerException with that resource's name. A returned binding therefore holds all seventeen
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SettingsItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView iconView;
    @NonNull public final ImageView avatarView;
    @NonNull public final TextView titleView;
    /**
     * Typed as plain View, like secondDivider, thirdDivider and separatorView, so a view of any
     * class with the matching ID is accepted.
     */
    @NonNull public final View dividerView;
    @NonNull public final Button actionButton;
    @NonNull public final ImageView thumbView;
    @NonNull public final View separatorView;
    @NonNull public final SwitchMaterial toggleSwitch;
    @NonNull public final TextView descriptionView;
    @NonNull public final ImageView chevronView;
    @NonNull public final View secondDivider;
    @NonNull public final TextView subtitleView;
    @NonNull public final ImageView badgeView;
    @NonNull public final View thirdDivider;
    @NonNull public final TextView valueView;
    @NonNull public final TextView hintView;
    @NonNull public final MaterialButton primaryButton;

    private SettingsItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView iconView,
            @NonNull ImageView avatarView,
            @NonNull TextView titleView,
            @NonNull View dividerView,
            @NonNull Button actionButton,
            @NonNull ImageView thumbView,
            @NonNull View separatorView,
            @NonNull SwitchMaterial toggleSwitch,
            @NonNull TextView descriptionView,
            @NonNull ImageView chevronView,
            @NonNull View secondDivider,
            @NonNull TextView subtitleView,
            @NonNull ImageView badgeView,
            @NonNull View thirdDivider,
            @NonNull TextView valueView,
            @NonNull TextView hintView,
            @NonNull MaterialButton primaryButton) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.thumbView = thumbView;
        this.separatorView = separatorView;
        this.toggleSwitch = toggleSwitch;
        this.descriptionView = descriptionView;
        this.chevronView = chevronView;
        this.secondDivider = secondDivider;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.thirdDivider = thirdDivider;
        this.valueView = valueView;
        this.hintView = hintView;
        this.primaryButton = primaryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the row's own root rather than parent, which
        // bind expects. A non-null parent still provides layout parameters.
        View root = inflater.inflate(LayoutIds.settingsItem, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the first missing child is reported. If both the title and hint views are absent,
     * settingsTitleView is named because its lookup comes first.
     */
    @NonNull
    public static SettingsItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after it can read the ID of the failed
        // lookup.
        int id;
        // Each null result breaks out of this block past the constructor call, straight to the
        // exception code.
        missingId: {
        id = ResourceIds.settingsIconView;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            break missingId;
        }

        id = ResourceIds.settingsAvatarView;
        ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        id = ResourceIds.settingsTitleView;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            break missingId;
        }

        id = ResourceIds.settingsDividerView;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            break missingId;
        }

        id = ResourceIds.settingsActionButton;
        // The lookup result is cast to Button at this assignment. A view with this ID that is not
        // a Button raises ClassCastException instead of the missing-view exception.
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingId;
        }

        id = ResourceIds.settingsThumbView;
        ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
        if (thumbView == null) {
            break missingId;
        }

        id = ResourceIds.settingsSeparatorView;
        View separatorView = ViewBindings.findChildViewById(rootView, id);
        if (separatorView == null) {
            break missingId;
        }

        id = ResourceIds.settingsToggleSwitch;
        // Cast to SwitchMaterial here, so the layout must use that class, or a subclass, for this
        // ID.
        SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
        if (toggleSwitch == null) {
            break missingId;
        }

        id = ResourceIds.settingsDescriptionView;
        TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionView == null) {
            break missingId;
        }

        id = ResourceIds.settingsChevronView;
        ImageView chevronView = ViewBindings.findChildViewById(rootView, id);
        if (chevronView == null) {
            break missingId;
        }

        id = ResourceIds.settingsSecondDivider;
        View secondDivider = ViewBindings.findChildViewById(rootView, id);
        if (secondDivider == null) {
            break missingId;
        }

        id = ResourceIds.settingsSubtitleView;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            break missingId;
        }

        id = ResourceIds.settingsBadgeView;
        ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
        if (badgeView == null) {
            break missingId;
        }

        id = ResourceIds.settingsThirdDivider;
        View thirdDivider = ViewBindings.findChildViewById(rootView, id);
        if (thirdDivider == null) {
            break missingId;
        }

        id = ResourceIds.settingsValueView;
        TextView valueView = ViewBindings.findChildViewById(rootView, id);
        if (valueView == null) {
            break missingId;
        }

        id = ResourceIds.settingsHintView;
        TextView hintView = ViewBindings.findChildViewById(rootView, id);
        if (hintView == null) {
            break missingId;
        }

        id = ResourceIds.settingsPrimaryButton;
        // Cast to MaterialButton here, which is narrower than the Button type used for
        // actionButton.
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after all seventeen lookups succeed.
        return new SettingsItemBinding(
                (ConstraintLayout) rootView,
                iconView,
                avatarView,
                titleView,
                dividerView,
                actionButton,
                thumbView,
                separatorView,
                toggleSwitch,
                descriptionView,
                chevronView,
                secondDivider,
                subtitleView,
                badgeView,
                thirdDivider,
                valueView,
                hintView,
                primaryButton);
        }
        // Reached only through a break. The numeric ID is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
