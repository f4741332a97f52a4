/*
 * Binds the company details screen, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. inflate produces the tree and bind resolves nine required children in a fixed
 * order. These are a back image, a shaped background image, an avatar, name, description, address
 * and phone text, a LinearLayout content area and a RecyclerView. The first child that cannot be
 * found ends binding with a NullPointerException naming its resource. Otherwise the private
 * constructor stores the views in public final fields, which stay non-null for the binding's
 * lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentTipsCompanyDetailsBinding implements ViewBinding {
    /**
     * The root is held as a CoordinatorLayout, matching the cast in bind and the return type of
     * getRoot.
     */
    private final CoordinatorLayout rootView;
    @NonNull public final ImageView backButton;
    /**
     * Material ShapeableImageView, so the view under this id must be that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull public final ShapeableImageView companyBackGroundShapeImageView;
    @NonNull public final ImageView avatarImageView;
    @NonNull public final TextView companyNameTextView;
    /**
     * Declared as LinearLayout, so the content id must name a LinearLayout in this layout.
     */
    @NonNull public final LinearLayout content;
    @NonNull public final TextView companyDescriptionTextView;
    @NonNull public final TextView companyAddressTextview;
    @NonNull public final TextView companyPhoneNumberTextview;
    /**
     * bind only locates the list; it sets no adapter or layout manager on it.
     */
    @NonNull public final RecyclerView items;

    /**
     * Callers go through bind, which guarantees every argument is non-null.
     */
    private FragmentTipsCompanyDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView backButton, @NonNull ShapeableImageView companyBackGroundShapeImageView, @NonNull ImageView avatarImageView, @NonNull TextView companyNameTextView, @NonNull LinearLayout content, @NonNull TextView companyDescriptionTextView, @NonNull TextView companyAddressTextview, @NonNull TextView companyPhoneNumberTextview, @NonNull RecyclerView items) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.companyBackGroundShapeImageView = companyBackGroundShapeImageView;
        this.avatarImageView = avatarImageView;
        this.companyNameTextView = companyNameTextView;
        this.content = content;
        this.companyDescriptionTextView = companyDescriptionTextView;
        this.companyAddressTextview = companyAddressTextview;
        this.companyPhoneNumberTextview = companyPhoneNumberTextview;
        this.items = items;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTipsCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTipsCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; attaching is done by the explicit addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(LayoutIds.fragmentTipsCompanyDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTipsCompanyDetailsBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a failure it still holds the failing id.
        int id;
        // Each null result breaks to the code after this block; only a full set of nine views
        // reaches the return.
        missingId: {
        id = ResourceIds.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingId;
        }

        id = ResourceIds.companyBackGroundShapeImageView;
        ShapeableImageView companyBackGroundShapeImageView = ViewBindings.findChildViewById(rootView, id);
        if (companyBackGroundShapeImageView == null) {
            break missingId;
        }

        id = ResourceIds.avatarImageView;
        ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
        if (avatarImageView == null) {
            break missingId;
        }

        id = ResourceIds.companyNameTextView;
        TextView companyNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (companyNameTextView == null) {
            break missingId;
        }

        id = ResourceIds.content;
        LinearLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            break missingId;
        }

        id = ResourceIds.companyDescriptionTextView;
        TextView companyDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (companyDescriptionTextView == null) {
            break missingId;
        }

        id = ResourceIds.companyAddressTextview;
        TextView companyAddressTextview = ViewBindings.findChildViewById(rootView, id);
        if (companyAddressTextview == null) {
            break missingId;
        }

        id = ResourceIds.companyPhoneNumberTextview;
        TextView companyPhoneNumberTextview = ViewBindings.findChildViewById(rootView, id);
        if (companyPhoneNumberTextview == null) {
            break missingId;
        }

        id = ResourceIds.items;
        RecyclerView items = ViewBindings.findChildViewById(rootView, id);
        if (items == null) {
            break missingId;
        }

        // Throws ClassCastException if the root is not a CoordinatorLayout, even when all children
        // were found.
        return new FragmentTipsCompanyDetailsBinding((CoordinatorLayout) rootView, backButton, companyBackGroundShapeImageView, avatarImageView, companyNameTextView, content, companyDescriptionTextView, companyAddressTextview, companyPhoneNumberTextview, items);
        }
        // The numeric id becomes a readable resource name, so a missing phone number view is
        // reported by its resource name, not by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
