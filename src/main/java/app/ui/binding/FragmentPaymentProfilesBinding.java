/*
 * Gives typed access to the payment profiles layout: a close control, three text fields and two
 * lists. inflate builds the view tree and hands its root to bind. bind resolves six required
 * children in a fixed order and returns the wrapper only when every one exists; otherwise it
 * throws with the name of the first missing one.
 */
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

public final class FragmentPaymentProfilesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView closeButtonImageView;
    /**
     * subtitleText, priceText and totalText share one type, so nothing but their position in the
     * constructor call keeps them apart.
     */
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView priceText;
    /**
     * itemsList and historyList are both RecyclerViews and are told apart only by their resource
     * ids and argument order.
     */
    @NonNull public final RecyclerView itemsList;
    @NonNull public final TextView totalText;
    @NonNull public final RecyclerView historyList;

    private FragmentPaymentProfilesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButtonImageView, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull RecyclerView itemsList, @NonNull TextView totalText, @NonNull RecyclerView historyList) {
        this.rootView = rootView;
        this.closeButtonImageView = closeButtonImageView;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.itemsList = itemsList;
        this.totalText = totalText;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentProfilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentProfilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached; when attachToParent is true, parent must be non-null
        // for the addView call below.
        View root = inflater.inflate(LayoutIds.fragmentPaymentProfiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentProfilesBinding bind(@NonNull View rootView) {
        int id;
        // A break anywhere in this block leaves id holding the resource that was not found, which
        // the error path reads.
        missingId: {
        id = ResourceIds.closeButtonImageView;
        ImageView closeButtonImageView = ViewBindings.findChildViewById(rootView, id);
        if (closeButtonImageView == null) {
            break missingId;
        }

        id = ResourceIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = ResourceIds.priceText;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            break missingId;
        }

        id = ResourceIds.itemsList;
        RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
        if (itemsList == null) {
            break missingId;
        }

        id = ResourceIds.totalText;
        TextView totalText = ViewBindings.findChildViewById(rootView, id);
        if (totalText == null) {
            break missingId;
        }

        id = ResourceIds.historyList;
        RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
        if (historyList == null) {
            break missingId;
        }

        // Reached only after all six lookups succeed. The cast requires the root to be a
        // ConstraintLayout, and swapping any two same-typed arguments would compile but bind the
        // wrong views.
        return new FragmentPaymentProfilesBinding((ConstraintLayout) rootView, closeButtonImageView, subtitleText, priceText, itemsList, totalText, historyList);
        }
        // Example: historyList is looked up last, so a message naming it means the first five
        // views were all found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
