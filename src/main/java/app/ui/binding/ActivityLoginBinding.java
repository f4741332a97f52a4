/*
 * Binds the login layout's views, from the phone and password fields to the country code picker,
 * into one object. inflate creates the view tree without attaching it, optionally adds it to a
 * parent, and hands it to bind, which requires all nine child views and throws on the first one
 * missing.
 */
package app.ui.binding;

import am.gg.main.picker.CountryCodePicker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * The fields are final and set once by the private constructor, so a binding keeps referring to
 * the views found at bind time.
 */
public final class ActivityLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final EditText phoneField;
    @NonNull public final EditText passwordField;
    /**
     * Typed as a plain View, so whatever widget carries this id passes the lookup.
     */
    @NonNull public final View viewPasswordHint;
    @NonNull public final Button goButton;
    @NonNull public final TextView viewForgetPassword;
    @NonNull public final ImageView upArrow;
    @NonNull public final ImageView ivAppLogo;
    @NonNull public final LinearLayout phoneContainer;
    @NonNull public final CountryCodePicker customPhoneView;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText phoneField, @NonNull EditText passwordField, @NonNull View viewPasswordHint, @NonNull Button goButton, @NonNull TextView viewForgetPassword, @NonNull ImageView upArrow, @NonNull ImageView ivAppLogo, @NonNull LinearLayout phoneContainer, @NonNull CountryCodePicker customPhoneView) {
        this.rootView = rootView;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
        this.viewPasswordHint = viewPasswordHint;
        this.goButton = goButton;
        this.viewForgetPassword = viewForgetPassword;
        this.upArrow = upArrow;
        this.ivAppLogo = ivAppLogo;
        this.phoneContainer = phoneContainer;
        this.customPhoneView = customPhoneView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for a detached tree, with no parent and no attaching.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false still gives the root its parent's layout params;
        // attachToParent then adds it with addView, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.activityLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the error path after it can read the last id
        // searched.
        int id;
        // Lookups run in field order, and the first null breaks out of the block past the return.
        // For example, if goButton is absent, phoneField, passwordField and viewPasswordHint are
        // found, id is left at goButton's id, and the five later views are never searched.
        missingId: {
        id = ResourceIds.phoneField;
        EditText phoneField = ViewBindings.findChildViewById(rootView, id);
        if (phoneField == null) {
            break missingId;
        }

        id = ResourceIds.passwordField;
        EditText passwordField = ViewBindings.findChildViewById(rootView, id);
        if (passwordField == null) {
            break missingId;
        }

        id = ResourceIds.viewPasswordHint;
        View viewPasswordHint = ViewBindings.findChildViewById(rootView, id);
        if (viewPasswordHint == null) {
            break missingId;
        }

        id = ResourceIds.goButton;
        // The generic result is cast to Button on assignment, so a view of another class under
        // this id fails with ClassCastException rather than yielding null.
        Button goButton = ViewBindings.findChildViewById(rootView, id);
        if (goButton == null) {
            break missingId;
        }

        id = ResourceIds.viewForgetPassword;
        TextView viewForgetPassword = ViewBindings.findChildViewById(rootView, id);
        if (viewForgetPassword == null) {
            break missingId;
        }

        id = ResourceIds.upArrow;
        ImageView upArrow = ViewBindings.findChildViewById(rootView, id);
        if (upArrow == null) {
            break missingId;
        }

        id = ResourceIds.ivAppLogo;
        ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivAppLogo == null) {
            break missingId;
        }

        id = ResourceIds.phoneContainer;
        LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
        if (phoneContainer == null) {
            break missingId;
        }

        id = ResourceIds.customPhoneView;
        CountryCodePicker customPhoneView = ViewBindings.findChildViewById(rootView, id);
        if (customPhoneView == null) {
            break missingId;
        }

        // Reached only with all nine views present; the root must be a ConstraintLayout, or this
        // cast throws.
        return new ActivityLoginBinding((ConstraintLayout) rootView, phoneField, passwordField, viewPasswordHint, goButton, viewForgetPassword, upArrow, ivAppLogo, phoneContainer, customPhoneView);
        }
        // Resolves the remembered id to its full resource name, so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
