/*
 * Gives typed access to a profile card whose root is a LinearLayout, not a ConstraintLayout. The
 * card holds sixteen children, including nested ConstraintLayout and LinearLayout containers.
 * There is no inflate here; bind runs on a view the caller already has. It finds every child in a
 * fixed order and builds the object only when all are present. Otherwise it throws a
 * NullPointerException naming the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding2 implements ViewBinding {

    /**
     * A LinearLayout, unlike the ConstraintLayout roots of the other bindings here; bind casts
     * view to this type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView subtitle;

    /**
     * infoPanel and bottom are ConstraintLayout containers found by id like any other child, so
     * the layout must give each one its own id.
     */
    @NonNull
    public final ConstraintLayout infoPanel;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatButton primaryButton;

    /**
     * Declared as a plain TextView while its neighbours are AppCompat types. The lookup is only a
     * cast, so any TextView subclass, AppCompatTextView included, satisfies it.
     */
    @NonNull
    public final TextView note;

    /**
     * left and right are LinearLayout containers; leftIcon, rightIcon and rightText are looked up
     * separately rather than read through them.
     */
    @NonNull
    public final LinearLayout left;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final LinearLayout right;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final AppCompatTextView rightText;

    @NonNull
    public final ConstraintLayout bottom;

    @NonNull
    public final AppCompatTextView footerTitle;

    @NonNull
    public final AppCompatTextView footerSubtitle;

    /**
     * Private, so instances come only from bind, which checks each argument for null before
     * calling it.
     */
    private ProfileCardBinding2(@NonNull LinearLayout root,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatImageView image,
            @NonNull AppCompatTextView subtitle,
            @NonNull ConstraintLayout infoPanel,
            @NonNull AppCompatTextView actionText,
            @NonNull AppCompatButton primaryButton,
            @NonNull TextView note,
            @NonNull LinearLayout left,
            @NonNull AppCompatImageView leftIcon,
            @NonNull LinearLayout right,
            @NonNull AppCompatImageView rightIcon,
            @NonNull AppCompatTextView rightText,
            @NonNull ConstraintLayout bottom,
            @NonNull AppCompatTextView footerTitle,
            @NonNull AppCompatTextView footerSubtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.image = image;
        this.subtitle = subtitle;
        this.infoPanel = infoPanel;
        this.actionText = actionText;
        this.primaryButton = primaryButton;
        this.note = note;
        this.left = left;
        this.leftIcon = leftIcon;
        this.right = right;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
        this.bottom = bottom;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
    }

    /**
     * The return type is narrowed to LinearLayout, which matches the cast in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookup order is icon, title, image, subtitle, infoPanel, actionText, primaryButton, note,
     * left, leftIcon, right, rightIcon, rightText, bottom, footerTitle, footerSubtitle. The search
     * stops at the first null, so later children are never looked up.
     */
    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View view) {
        // id keeps the lookup in progress. For example, if everything through note exists but left
        // does not, id is ResourceIds.profileLeft when the message is built.
        int id;
        id = ResourceIds.profileIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ResourceIds.profileTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ResourceIds.profileImage;
                AppCompatImageView image = ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = ResourceIds.profileSubtitle;
                    AppCompatTextView subtitle = ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        id = ResourceIds.profileInfoPanel;
                        ConstraintLayout infoPanel = ViewBindings.findChildViewById(view, id);
                        if (infoPanel != null) {
                            id = ResourceIds.profileActionText;
                            AppCompatTextView actionText = ViewBindings.findChildViewById(view, id);
                            if (actionText != null) {
                                id = ResourceIds.profilePrimaryButton;
                                AppCompatButton primaryButton = ViewBindings.findChildViewById(view, id);
                                if (primaryButton != null) {
                                    id = ResourceIds.profileNote;
                                    TextView note = ViewBindings.findChildViewById(view, id);
                                    if (note != null) {
                                        id = ResourceIds.profileLeft;
                                        LinearLayout left = ViewBindings.findChildViewById(view, id);
                                        if (left != null) {
                                            id = ResourceIds.profileLeftIcon;
                                            AppCompatImageView leftIcon = ViewBindings.findChildViewById(view, id);
                                            if (leftIcon != null) {
                                                id = ResourceIds.profileRight;
                                                LinearLayout right = ViewBindings.findChildViewById(view, id);
                                                if (right != null) {
                                                    id = ResourceIds.profileRightIcon;
                                                    AppCompatImageView rightIcon = ViewBindings.findChildViewById(view, id);
                                                    if (rightIcon != null) {
                                                        id = ResourceIds.profileRightText;
                                                        AppCompatTextView rightText = ViewBindings.findChildViewById(view, id);
                                                        if (rightText != null) {
                                                            id = ResourceIds.profileBottom;
                                                            // Declared as ConstraintLayout, so a view with this
                                                            // id must be one, or the assignment throws
                                                            // ClassCastException.
                                                            ConstraintLayout bottom = ViewBindings.findChildViewById(view, id);
                                                            if (bottom != null) {
                                                                id = ResourceIds.profileFooterTitle;
                                                                AppCompatTextView footerTitle = ViewBindings.findChildViewById(view, id);
                                                                if (footerTitle != null) {
                                                                    id = ResourceIds.profileFooterSubtitle;
                                                                    AppCompatTextView footerSubtitle = ViewBindings.findChildViewById(view, id);
                                                                    if (footerSubtitle != null) {
                                                                        // Reached only when all sixteen lookups succeed; the
                                                                        // cast requires view itself to be a LinearLayout.
                                                                        return new ProfileCardBinding2((LinearLayout) view, icon, title, image, subtitle, infoPanel, actionText, primaryButton, note, left, leftIcon, right, rightIcon, rightText, bottom, footerTitle, footerSubtitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup; getResourceName converts the remaining id into its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
