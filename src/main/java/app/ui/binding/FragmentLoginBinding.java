/*
 * Binds the login screen layout, exposing sixteen required children. These include navigation and
 * language controls, a Lottie animation, a `CountryCodePicker` beside the phone `EditText`, and a
 * password `EditText` with its visibility toggle image. The rest are error and hint texts, a
 * `CheckBox`, two buttons and further text views. Either `inflate` overload builds the tree from
 * `LayoutIds.fragmentLogin` and passes its root to `bind`, which resolves every child by id in
 * declaration order. The instance is constructed only once all children are present. Any absent
 * child, or a root that is not a `ConstraintLayout`, stops binding with an exception, so callers
 * never receive a partly filled binding.
 */
package app.ui.binding;

import am.gg.main.picker.CountryCodePicker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.airbnb.lottie.LottieAnimationView;

public final class FragmentLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final LinearLayout changeLanguageLayout;
    @NonNull public final LottieAnimationView lottieAnimationView;
    @NonNull public final TextView firstText;
    @NonNull public final TextView label;
    @NonNull public final CountryCodePicker countryPicker;
    @NonNull public final EditText phoneNumberEditText;
    @NonNull public final EditText passwordEditText;
    @NonNull public final ImageView togglePasswordVisibilityImageView;
    @NonNull public final TextView errorMessageTextView;
    @NonNull public final TextView hintText;
    @NonNull public final CheckBox checkBox;
    @NonNull public final Button signInButton;
    @NonNull public final TextView loginWithPasswordTextView;
    @NonNull public final TextView intercomHelpTextView;
    @NonNull public final Button changeServerUrlsButton;

    /**
     * Private; only `bind` calls it, and only after every one of the sixteen lookups returned a
     * non-null view.
     */
    private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout changeLanguageLayout, @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView firstText, @NonNull TextView label, @NonNull CountryCodePicker countryPicker, @NonNull EditText phoneNumberEditText, @NonNull EditText passwordEditText, @NonNull ImageView togglePasswordVisibilityImageView, @NonNull TextView errorMessageTextView, @NonNull TextView hintText, @NonNull CheckBox checkBox, @NonNull Button signInButton, @NonNull TextView loginWithPasswordTextView, @NonNull TextView intercomHelpTextView, @NonNull Button changeServerUrlsButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.changeLanguageLayout = changeLanguageLayout;
        this.lottieAnimationView = lottieAnimationView;
        this.firstText = firstText;
        this.label = label;
        this.countryPicker = countryPicker;
        this.phoneNumberEditText = phoneNumberEditText;
        this.passwordEditText = passwordEditText;
        this.togglePasswordVisibilityImageView = togglePasswordVisibilityImageView;
        this.errorMessageTextView = errorMessageTextView;
        this.hintText = hintText;
        this.checkBox = checkBox;
        this.signInButton = signInButton;
        this.loginWithPasswordTextView = loginWithPasswordTextView;
        this.intercomHelpTextView = intercomHelpTextView;
        this.changeServerUrlsButton = changeServerUrlsButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false in the inflater call because attaching there would make `inflate`
        // return the parent; the manual `addView` below keeps the inflated root as the value
        // passed to `bind`.
        View root = inflater.inflate(LayoutIds.fragmentLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path with `id`
        // left on the failing child. With sixteen lookups, a layout lacking both `hintText` and
        // `signInButton` reports `hintText`, because it is checked eleventh and `signInButton`
        // thirteenth.
        missingId: {
        id = ResourceIds.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingId;
        }

        id = ResourceIds.changeLanguageLayout;
        LinearLayout changeLanguageLayout = ViewBindings.findChildViewById(rootView, id);
        if (changeLanguageLayout == null) {
            break missingId;
        }

        id = ResourceIds.lottieAnimationView;
        LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
        if (lottieAnimationView == null) {
            break missingId;
        }

        id = ResourceIds.firstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            break missingId;
        }

        id = ResourceIds.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            break missingId;
        }

        id = ResourceIds.countryPicker;
        // `findChildViewById` is generic and its result is cast on assignment. The view with this
        // id must therefore really be a `CountryCodePicker`, otherwise this line throws
        // `ClassCastException` rather than taking the null path. The same holds for every typed
        // lookup here.
        CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
        if (countryPicker == null) {
            break missingId;
        }

        id = ResourceIds.phoneNumberEditText;
        EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
        if (phoneNumberEditText == null) {
            break missingId;
        }

        id = ResourceIds.passwordEditText;
        EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
        if (passwordEditText == null) {
            break missingId;
        }

        id = ResourceIds.togglePasswordVisibilityImageView;
        ImageView togglePasswordVisibilityImageView = ViewBindings.findChildViewById(rootView, id);
        if (togglePasswordVisibilityImageView == null) {
            break missingId;
        }

        id = ResourceIds.errorMessageTextView;
        TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
        if (errorMessageTextView == null) {
            break missingId;
        }

        id = ResourceIds.hintText;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
            break missingId;
        }

        id = ResourceIds.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            break missingId;
        }

        id = ResourceIds.signInButton;
        Button signInButton = ViewBindings.findChildViewById(rootView, id);
        if (signInButton == null) {
            break missingId;
        }

        id = ResourceIds.loginWithPasswordTextView;
        TextView loginWithPasswordTextView = ViewBindings.findChildViewById(rootView, id);
        if (loginWithPasswordTextView == null) {
            break missingId;
        }

        id = ResourceIds.intercomHelpTextView;
        TextView intercomHelpTextView = ViewBindings.findChildViewById(rootView, id);
        if (intercomHelpTextView == null) {
            break missingId;
        }

        id = ResourceIds.changeServerUrlsButton;
        Button changeServerUrlsButton = ViewBindings.findChildViewById(rootView, id);
        if (changeServerUrlsButton == null) {
            break missingId;
        }

        // All sixteen views were found. Arguments must follow constructor order exactly; two of
        // the same type, such as the phone and password `EditText`s, would compile if swapped and
        // would bind to each other's fields.
        return new FragmentLoginBinding((ConstraintLayout) rootView, backButton, changeLanguageLayout, lottieAnimationView, firstText, label, countryPicker, phoneNumberEditText, passwordEditText, togglePasswordVisibilityImageView, errorMessageTextView, hintText, checkBox, signInButton, loginWithPasswordTextView, intercomHelpTextView, changeServerUrlsButton);
        }
        // The name comes from the id that failed, giving a readable resource name rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
