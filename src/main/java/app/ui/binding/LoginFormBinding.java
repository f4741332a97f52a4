/*
 * Binds a LinearLayout form holding three TextInputEditText fields and a Button, found by
 * resIdEmailInput, resIdPasswordInput, resIdSubmitButton and resIdConfirmInput in that order.
 * inflate builds the form from LayoutIds.layoutLoginForm, adds it to the parent when asked and
 * runs bind, which stores each cast view in a final public field. The root is a LinearLayout, so
 * bind rejects a ConstraintLayout-rooted view with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextInputEditText emailInput;

    public final TextInputEditText passwordInput;

    /**
     * Filled from resIdSubmitButton; the field name does not match that id.
     */
    public final Button saveButton;

    /**
     * Looked up last, after the button, so a form without resIdConfirmInput fails only once the
     * other three were found.
     */
    public final TextInputEditText confirmInput;

    private LoginFormBinding(
            LinearLayout root,
            TextInputEditText emailInput,
            TextInputEditText passwordInput,
            Button saveButton,
            TextInputEditText confirmInput
    ) {
        this.root = root;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.saveButton = saveButton;
        this.confirmInput = confirmInput;
    }

    public static LoginFormBinding bind(View rootView) {
        int id = ResourceIds.resIdEmailInput;
        View emailInputView = ViewBindings.findChildViewById(rootView, id);
        if (emailInputView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextInputEditText emailInput = (TextInputEditText) emailInputView;

        id = ResourceIds.resIdPasswordInput;
        View passwordInputView = ViewBindings.findChildViewById(rootView, id);
        if (passwordInputView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextInputEditText passwordInput = (TextInputEditText) passwordInputView;

        id = ResourceIds.resIdSubmitButton;
        View submitButtonView = ViewBindings.findChildViewById(rootView, id);
        if (submitButtonView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The view under resIdSubmitButton must be a Button or a subclass, otherwise
        // ClassCastException.
        Button saveButton = (Button) submitButtonView;

        id = ResourceIds.resIdConfirmInput;
        View confirmInputView = ViewBindings.findChildViewById(rootView, id);
        if (confirmInputView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextInputEditText confirmInput = (TextInputEditText) confirmInputView;

        // The three TextInputEditText arguments share a type; keeping the constructor's parameter
        // order keeps emailInput, passwordInput and confirmInput on the right views.
        return new LoginFormBinding(
                (LinearLayout) rootView,
                emailInput,
                passwordInput,
                saveButton,
                confirmInput
        );
    }

    public static LoginFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View rootView = inflater.inflate(LayoutIds.layoutLoginForm, parent, false);
        // Attaching is left to addView below; passing true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
