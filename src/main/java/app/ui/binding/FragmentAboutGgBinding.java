/*
 * Binds the about screen layout, a LinearLayout root with eleven required children, to typed final
 * fields. These include a back button, an expandable text section built from an ExpandableLayout
 * plus an arrow and label, four tappable views, and two text links. inflate inflates
 * LayoutIds.fragmentAboutGg and passes the root to bind. bind looks up all eleven children in
 * declaration order and throws, naming the first missing one, so a returned binding never has a
 * null field. The binding only holds references and attaches no listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Constructed only through bind, because the constructor is private.
 */
public final class FragmentAboutGgBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    /**
     * Looked up as a LinearLayout, so the view with this ID must be a LinearLayout or a subclass
     * of it.
     */
    @NonNull public final LinearLayout aboutTextLayout;
    @NonNull public final TextView expandTextView;
    /**
     * Comes from the net.cachapa expandablelayout library; the view in the layout must be that
     * class or a subclass.
     */
    @NonNull public final ExpandableLayout aboutExpandableLayout;
    @NonNull public final ImageView expandArrow;
    /**
     * Typed as plain View, so any view class with this ID satisfies bind. Callers get only the
     * View API, such as click listeners and visibility, without casting.
     */
    @NonNull public final View contactUsBtn;
    /**
     * Like contactUsBtn, this is typed as View, so bind accepts any view type for it.
     */
    @NonNull public final View fbBtn;
    @NonNull public final View instagramBtn;
    /**
     * Also typed as plain View, so bind places no constraint on its class.
     */
    @NonNull public final View teamggBtn;
    @NonNull public final TextView privacyPolicyTextView;
    @NonNull public final TextView termsAndConditionsTextView;

    /**
     * Assigns the twelve references as given; bind has already null-checked each child.
     */
    private FragmentAboutGgBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout aboutTextLayout, @NonNull TextView expandTextView, @NonNull ExpandableLayout aboutExpandableLayout, @NonNull ImageView expandArrow, @NonNull View contactUsBtn, @NonNull View fbBtn, @NonNull View instagramBtn, @NonNull View teamggBtn, @NonNull TextView privacyPolicyTextView, @NonNull TextView termsAndConditionsTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.aboutTextLayout = aboutTextLayout;
        this.expandTextView = expandTextView;
        this.aboutExpandableLayout = aboutExpandableLayout;
        this.expandArrow = expandArrow;
        this.contactUsBtn = contactUsBtn;
        this.fbBtn = fbBtn;
        this.instagramBtn = instagramBtn;
        this.teamggBtn = teamggBtn;
        this.privacyPolicyTextView = privacyPolicyTextView;
        this.termsAndConditionsTextView = termsAndConditionsTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutGgBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent-built layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutGgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the screen's own LinearLayout, which
        // bind casts. Passing parent still lets the root's layout params be built for that
        // container type.
        View root = inflater.inflate(LayoutIds.fragmentAboutGg, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutGgBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the failure path can name it.
        int id;
        // The eleven lookups run in field order, and the first null result breaks out of the
        // block. A layout missing several of these views therefore reports only the earliest one.
        missingId: {
        id = ResourceIds.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingId;
        }

        id = ResourceIds.aboutTextLayout;
        LinearLayout aboutTextLayout = ViewBindings.findChildViewById(rootView, id);
        if (aboutTextLayout == null) {
            break missingId;
        }

        id = ResourceIds.expandTextView;
        TextView expandTextView = ViewBindings.findChildViewById(rootView, id);
        if (expandTextView == null) {
            break missingId;
        }

        id = ResourceIds.aboutExpandableLayout;
        // The generic lookup returns whatever view has this ID. A view that is not an
        // ExpandableLayout would cause a ClassCastException at this assignment, not a missing-view
        // error.
        ExpandableLayout aboutExpandableLayout = ViewBindings.findChildViewById(rootView, id);
        if (aboutExpandableLayout == null) {
            break missingId;
        }

        id = ResourceIds.expandArrow;
        ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
        if (expandArrow == null) {
            break missingId;
        }

        id = ResourceIds.contactUsBtn;
        // Because the declared type is View, this lookup can only fail by finding nothing, never
        // by a type mismatch.
        View contactUsBtn = ViewBindings.findChildViewById(rootView, id);
        if (contactUsBtn == null) {
            break missingId;
        }

        id = ResourceIds.fbBtn;
        View fbBtn = ViewBindings.findChildViewById(rootView, id);
        if (fbBtn == null) {
            break missingId;
        }

        id = ResourceIds.instagramBtn;
        View instagramBtn = ViewBindings.findChildViewById(rootView, id);
        if (instagramBtn == null) {
            break missingId;
        }

        id = ResourceIds.teamggBtn;
        View teamggBtn = ViewBindings.findChildViewById(rootView, id);
        if (teamggBtn == null) {
            break missingId;
        }

        id = ResourceIds.privacyPolicyTextView;
        TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
        if (privacyPolicyTextView == null) {
            break missingId;
        }

        // This is the last lookup. If it is reached and succeeds, all ten earlier children are
        // already confirmed.
        id = ResourceIds.termsAndConditionsTextView;
        TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
        if (termsAndConditionsTextView == null) {
            break missingId;
        }

        // The root cast happens only after all children are found. A root that is not a
        // LinearLayout throws ClassCastException here.
        return new FragmentAboutGgBinding((LinearLayout) rootView, backButton, aboutTextLayout, expandTextView, aboutExpandableLayout, expandArrow, contactUsBtn, fbBtn, instagramBtn, teamggBtn, privacyPolicyTextView, termsAndConditionsTextView);
        }
        // Converts the numeric id left by the failed lookup into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
