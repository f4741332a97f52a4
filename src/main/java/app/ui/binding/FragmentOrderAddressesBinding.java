/*
 * Gives typed access to the order addresses layout: a map view from the ru.alneria map SDK, a card
 * holding a list, four divider views, and back and done controls. inflate builds the view tree and
 * passes its root to bind. bind resolves nine required children in a fixed order and throws on the
 * first one it cannot find, so the returned wrapper always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import ru.alneria.sdk.map.MapView;

public final class FragmentOrderAddressesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Typed as ImageView despite its name, so bind needs an ImageView or subclass under this id.
     */
    @NonNull public final ImageView backButton;
    /**
     * The lookup assigns to the SDK's MapView, so the layout element under this id must be that
     * class or extend it.
     */
    @NonNull public final MapView mapView;
    @NonNull public final CardView cardView;
    @NonNull public final RecyclerView listView;
    /**
     * The four dividers are held as plain Views, so any widget class under their ids is accepted.
     */
    @NonNull public final View dividerTop;
    @NonNull public final View dividerMiddle;
    @NonNull public final View dividerBottom;
    @NonNull public final View dividerEnd;
    @NonNull public final Button doneButton;

    private FragmentOrderAddressesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull MapView mapView, @NonNull CardView cardView, @NonNull RecyclerView listView, @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom, @NonNull View dividerEnd, @NonNull Button doneButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.mapView = mapView;
        this.cardView = cardView;
        this.listView = listView;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
        this.doneButton = doneButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderAddressesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is created unattached; it is added to parent only through the explicit addView
        // below.
        View root = inflater.inflate(LayoutIds.fragmentOrderAddresses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderAddressesBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the resource of the most recent lookup, which is the one reported when a break
        // leaves this block.
        missingId: {
        id = ResourceIds.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingId;
        }

        id = ResourceIds.mapView;
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView == null) {
            break missingId;
        }

        id = ResourceIds.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            break missingId;
        }

        id = ResourceIds.listView;
        // Despite its name, this must be a RecyclerView; a ListView under this id would fail the
        // typed assignment.
        RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            break missingId;
        }

        id = ResourceIds.dividerTop;
        View dividerTop = ViewBindings.findChildViewById(rootView, id);
        if (dividerTop == null) {
            break missingId;
        }

        id = ResourceIds.dividerMiddle;
        View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
        if (dividerMiddle == null) {
            break missingId;
        }

        id = ResourceIds.dividerBottom;
        View dividerBottom = ViewBindings.findChildViewById(rootView, id);
        if (dividerBottom == null) {
            break missingId;
        }

        id = ResourceIds.dividerEnd;
        View dividerEnd = ViewBindings.findChildViewById(rootView, id);
        if (dividerEnd == null) {
            break missingId;
        }

        id = ResourceIds.doneButton;
        Button doneButton = ViewBindings.findChildViewById(rootView, id);
        if (doneButton == null) {
            break missingId;
        }

        // Reached only after all nine lookups succeed. The cast requires the layout root to be a
        // ConstraintLayout, and arguments are positional, so the four same-typed dividers must
        // stay in constructor order.
        return new FragmentOrderAddressesBinding((ConstraintLayout) rootView, backButton, mapView, cardView, listView, dividerTop, dividerMiddle, dividerBottom, dividerEnd, doneButton);
        }
        // Example: with dividerMiddle absent, the first five lookups succeed, the sixth breaks
        // with id = ResourceIds.dividerMiddle, and that resource's full name is put into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
