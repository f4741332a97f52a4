/*
 * Binds the navigation screen layout, exposing eight required children: a close image view, a
 * profile image, name and phone text views, two notification images, a `RecyclerView` and a
 * button. Either `inflate` overload builds the tree from `LayoutIds.fragmentNavigation`, attaches
 * it to the parent only on request, and passes the root to `bind`. `bind` resolves the ids in
 * field order and builds the instance only when every view is found. Otherwise it raises a
 * `NullPointerException` naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentNavigationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final ImageView profilePictureImageView;
    @NonNull public final TextView userNameTextView;
    @NonNull public final TextView userPhoneNumberTextview;
    @NonNull public final ImageView notificationImageView;
    @NonNull public final ImageView notificationAlertImageView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Button becomePartnerButton;

    private FragmentNavigationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView profilePictureImageView, @NonNull TextView userNameTextView, @NonNull TextView userPhoneNumberTextview, @NonNull ImageView notificationImageView, @NonNull ImageView notificationAlertImageView, @NonNull RecyclerView recyclerView, @NonNull Button becomePartnerButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.profilePictureImageView = profilePictureImageView;
        this.userNameTextView = userNameTextView;
        this.userPhoneNumberTextview = userPhoneNumberTextview;
        this.notificationImageView = notificationImageView;
        this.notificationAlertImageView = notificationAlertImageView;
        this.recyclerView = recyclerView;
        this.becomePartnerButton = becomePartnerButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // No container, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so it returns the inflated root; `parent` still
        // shapes the root's layout params, and the optional `addView` below attaches it.
        View root = inflater.inflate(LayoutIds.fragmentNavigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets `id` first. If `notificationAlertImageView` is missing, the five
        // earlier lookups succeed, the sixth returns null, and the break leaves `id` at
        // `ResourceIds.notificationAlertImageView`. The `recyclerView` and `becomePartnerButton`
        // lookups are then never run.
        missingId: {
        id = ResourceIds.closeButton;
        // `findChildViewById` searches the descendants of `rootView` and skips `rootView` itself,
        // so an id placed on the root element would not satisfy this lookup.
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingId;
        }

        id = ResourceIds.profilePictureImageView;
        ImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
        if (profilePictureImageView == null) {
            break missingId;
        }

        id = ResourceIds.userNameTextView;
        TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (userNameTextView == null) {
            break missingId;
        }

        id = ResourceIds.userPhoneNumberTextview;
        TextView userPhoneNumberTextview = ViewBindings.findChildViewById(rootView, id);
        if (userPhoneNumberTextview == null) {
            break missingId;
        }

        id = ResourceIds.notificationImageView;
        ImageView notificationImageView = ViewBindings.findChildViewById(rootView, id);
        if (notificationImageView == null) {
            break missingId;
        }

        id = ResourceIds.notificationAlertImageView;
        ImageView notificationAlertImageView = ViewBindings.findChildViewById(rootView, id);
        if (notificationAlertImageView == null) {
            break missingId;
        }

        id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = ResourceIds.becomePartnerButton;
        Button becomePartnerButton = ViewBindings.findChildViewById(rootView, id);
        if (becomePartnerButton == null) {
            break missingId;
        }

        // All eight views were found; the root must be a `ConstraintLayout` or the cast throws
        // here.
        return new FragmentNavigationBinding((ConstraintLayout) rootView, closeButton, profilePictureImageView, userNameTextView, userPhoneNumberTextview, notificationImageView, notificationAlertImageView, recyclerView, becomePartnerButton);
        }
        // Turns the failing numeric id into its resource name so the exception identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
