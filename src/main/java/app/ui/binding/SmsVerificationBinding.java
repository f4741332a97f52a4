/*
 * Binds the smsVerification layout, a LinearLayout root holding a Toolbar, an EditText for the pin
 * and a confirm Button. inflate builds the view from LayoutIds.smsVerification and hands it to
 * bind. bind looks up the three children in order and throws on the first one missing. Screens
 * keep the returned binding and reach the views through its final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SmsVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull public final Toolbar toolbar;
    @NonNull public final EditText pinEntry;
    @NonNull public final Button confirmButton;

    private SmsVerificationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText pinEntry, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pinEntry = pinEntry;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmsVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the inflater only borrows parent for layout params.
        // addView attaches the root when attachToParent is true.
        View root = inflater.inflate(LayoutIds.smsVerification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmsVerificationBinding bind(@NonNull View rootView) {
        int id;
        // id is declared outside the block so its last assigned value survives the break. For
        // example, a missing confirmButton leaves id at ResourceIds.confirmButton, after toolbar
        // and pinEntry were already found.
        missingId: {
        id = ResourceIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        id = ResourceIds.pinEntry;
        EditText pinEntry = ViewBindings.findChildViewById(rootView, id);
        if (pinEntry == null) {
            break missingId;
        }

        id = ResourceIds.confirmButton;
        Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            break missingId;
        }

        // The root must be a LinearLayout; any other root type fails this cast with a
        // ClassCastException.
        return new SmsVerificationBinding((LinearLayout) rootView, toolbar, pinEntry, confirmButton);
        }
        // The message joins the fixed prefix with the resource name of the id left in place by the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
