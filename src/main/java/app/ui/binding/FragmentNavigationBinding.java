package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    @NonNull public final TextView userNameTextView;
    @NonNull public final TextView userPhoneNumberTextview;
    @NonNull public final ImageView notificationAlertImageView;
    @NonNull public final RecyclerView recyclerView;

    private FragmentNavigationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView userNameTextView, @NonNull TextView userPhoneNumberTextview, @NonNull ImageView notificationAlertImageView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.userNameTextView = userNameTextView;
        this.userPhoneNumberTextview = userPhoneNumberTextview;
        this.notificationAlertImageView = notificationAlertImageView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentNavigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavigationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

        return new FragmentNavigationBinding((ConstraintLayout) rootView, userNameTextView, userPhoneNumberTextview, notificationAlertImageView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
