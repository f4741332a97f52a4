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
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentTipsCompanyDetailsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final ShapeableImageView companyBackGroundShapeImageView;
    @NonNull public final ImageView avatarImageView;
    @NonNull public final TextView companyNameTextView;

    private FragmentTipsCompanyDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ShapeableImageView companyBackGroundShapeImageView, @NonNull ImageView avatarImageView, @NonNull TextView companyNameTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.companyBackGroundShapeImageView = companyBackGroundShapeImageView;
        this.avatarImageView = avatarImageView;
        this.companyNameTextView = companyNameTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTipsCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTipsCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentTipsCompanyDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTipsCompanyDetailsBinding bind(@NonNull View rootView) {
        int id;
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

        return new FragmentTipsCompanyDetailsBinding((ConstraintLayout) rootView, backButton, companyBackGroundShapeImageView, avatarImageView, companyNameTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
