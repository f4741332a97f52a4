/*
 * Binds the SMS code verification layout. inflate builds the view tree, and bind collects seven
 * required children into final fields, among them a PinEntryEditText from an external pin-entry
 * library. Lookups run top to bottom, and the first absent id aborts with a NullPointerException
 * naming it, so a partly filled binding is never returned. Callers place the tree through getRoot.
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
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.alimuzaffar.lib.pin.PinEntryEditText;

public final class FragmentSmsVerificationBinding implements ViewBinding {
    /**
     * The inflated ConstraintLayout, returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;
    @NonNull public final ImageView backImageView;
    @NonNull public final TextView descriptionTextView;
    @NonNull public final TextView changePhoneNumberTextView;
    /**
     * Typed as the pin library's widget rather than EditText, so the view found under this id must
     * really be that class; otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull public final PinEntryEditText pinEntry;
    @NonNull public final TextView errorMessageTextView;
    @NonNull public final Button resendButton;
    @NonNull public final TextView intercomHelpTextView;

    /**
     * Only bind calls this, after every view has been confirmed non-null.
     */
    private FragmentSmsVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView, @NonNull TextView descriptionTextView, @NonNull TextView changePhoneNumberTextView, @NonNull PinEntryEditText pinEntry, @NonNull TextView errorMessageTextView, @NonNull Button resendButton, @NonNull TextView intercomHelpTextView) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.descriptionTextView = descriptionTextView;
        this.changePhoneNumberTextView = changePhoneNumberTextView;
        this.pinEntry = pinEntry;
        this.errorMessageTextView = errorMessageTextView;
        this.resendButton = resendButton;
        this.intercomHelpTextView = intercomHelpTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent, leaving the caller to add getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens separately below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentSmsVerification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsVerificationBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can name whichever id came back empty.
        int id;
        missingId: {
        id = ResourceIds.backImageView;
        ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
        if (backImageView == null) {
            break missingId;
        }

        id = ResourceIds.descriptionTextView;
        TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextView == null) {
            break missingId;
        }

        id = ResourceIds.changePhoneNumberTextView;
        TextView changePhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
        if (changePhoneNumberTextView == null) {
            break missingId;
        }

        id = ResourceIds.pinEntry;
        PinEntryEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
        if (pinEntry == null) {
            break missingId;
        }

        id = ResourceIds.errorMessageTextView;
        TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
        if (errorMessageTextView == null) {
            break missingId;
        }

        id = ResourceIds.resendButton;
        Button resendButton = ViewBindings.findChildViewById(rootView, id);
        if (resendButton == null) {
            break missingId;
        }

        id = ResourceIds.intercomHelpTextView;
        TextView intercomHelpTextView = ViewBindings.findChildViewById(rootView, id);
        if (intercomHelpTextView == null) {
            break missingId;
        }

        // The root cast is checked last, after all seven children are found.
        return new FragmentSmsVerificationBinding((ConstraintLayout) rootView, backImageView, descriptionTextView, changePhoneNumberTextView, pinEntry, errorMessageTextView, resendButton, intercomHelpTextView);
        }
        // Example: if the pin entry view is absent, the lookups for the back image, description
        // and change-number views succeed, id then holds the pin entry id, and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
