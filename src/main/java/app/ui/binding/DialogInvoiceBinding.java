/*
 * Binds the invoice dialog layout, a LinearLayout with an amount label, a paid label, a
 * RecyclerView, a share button and a progress bar. Unlike the other bindings here, it takes its
 * layout and view IDs directly from the app's R class. inflate inflates R.layout.dialog_invoice
 * and passes the root to bind. bind looks up the five children in declaration order and throws on
 * the first absent one, so any returned binding has every field set.
 */
package app.ui.binding;

import am.quanoza.main.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class DialogInvoiceBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull public final TextView amountView;
    @NonNull public final TextView paidLabel;
    /**
     * Its adapter and layout manager are not set here, so the code using this binding must supply
     * them.
     */
    @NonNull public final RecyclerView recycler;
    @NonNull public final Button btnShare;
    @NonNull public final ProgressBar progress;

    private DialogInvoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView amountView, @NonNull TextView paidLabel,
            @NonNull RecyclerView recycler, @NonNull Button btnShare, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.amountView = amountView;
        this.paidLabel = paidLabel;
        this.recycler = recycler;
        this.btnShare = btnShare;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent, so the root stays detached and gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that root is the dialog's own LinearLayout. If attachToParent
        // is set, the next lines attach it by hand.
        View root = inflater.inflate(R.layout.dialog_invoice, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInvoiceBinding bind(@NonNull View rootView) {
        // Assigned from R.id before each lookup, so a break leaves it holding the missing view's
        // ID.
        int id;
        // Example: if amountView and paidLabel are found but recycler is not, the third check
        // breaks with id equal to R.id.recycler, and btnShare and progress are skipped.
        missingId: {
        id = R.id.amountView;
        TextView amountView = ViewBindings.findChildViewById(rootView, id);
        if (amountView == null) {
            break missingId;
        }

        id = R.id.paidLabel;
        TextView paidLabel = ViewBindings.findChildViewById(rootView, id);
        if (paidLabel == null) {
            break missingId;
        }

        id = R.id.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            break missingId;
        }

        id = R.id.btnShare;
        Button btnShare = ViewBindings.findChildViewById(rootView, id);
        if (btnShare == null) {
            break missingId;
        }

        id = R.id.progress;
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            break missingId;
        }

        // Reached only when all five children exist. The root must be a LinearLayout, or this cast
        // throws ClassCastException.
        return new DialogInvoiceBinding((LinearLayout) rootView, amountView, paidLabel, recycler, btnShare, progress);
        }
        // getResourceName maps the failing id back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
