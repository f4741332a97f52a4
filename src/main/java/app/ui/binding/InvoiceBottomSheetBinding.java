package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class InvoiceBottomSheetBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final RecyclerView recycler;
    @NonNull public final TextView paidLabel;
    @NonNull public final TextView amountView;
    @NonNull public final Button btnShare;
    @NonNull public final ProgressBar progress;

    private InvoiceBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView paidLabel, @NonNull TextView amountView, @NonNull Button btnShare, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.paidLabel = paidLabel;
        this.amountView = amountView;
        this.btnShare = btnShare;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InvoiceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InvoiceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.invoiceBottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InvoiceBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            break missingId;
        }

        id = ResourceIds.paidLabel;
        TextView paidLabel = ViewBindings.findChildViewById(rootView, id);
        if (paidLabel == null) {
            break missingId;
        }

        id = ResourceIds.amountView;
        TextView amountView = ViewBindings.findChildViewById(rootView, id);
        if (amountView == null) {
            break missingId;
        }

        id = ResourceIds.btnShare;
        Button btnShare = ViewBindings.findChildViewById(rootView, id);
        if (btnShare == null) {
            break missingId;
        }

        id = ResourceIds.progress;
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            break missingId;
        }

        return new InvoiceBottomSheetBinding((ConstraintLayout) rootView, recycler, paidLabel, amountView, btnShare, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
