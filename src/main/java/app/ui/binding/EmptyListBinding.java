/*
 * Binds a ConstraintLayout that holds a TextView and a RecyclerView, found by resIdEmptyText and
 * resIdList in that order. inflate builds it from LayoutIds.layoutEmptyList and delegates to bind.
 * bind throws NullPointerException naming the first absent id, or ClassCastException when a found
 * view has the wrong class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView emptyText;

    /**
     * Only the RecyclerView object is held; no adapter or layout manager is set here.
     */
    public final RecyclerView list;

    private EmptyListBinding(
            ConstraintLayout root,
            TextView emptyText,
            RecyclerView list
    ) {
        this.root = root;
        this.emptyText = emptyText;
        this.list = list;
    }

    public static EmptyListBinding bind(View rootView) {
        int id = ResourceIds.resIdEmptyText;
        View emptyTextView = ViewBindings.findChildViewById(rootView, id);
        if (emptyTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView emptyText = (TextView) emptyTextView;

        id = ResourceIds.resIdList;
        View listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        RecyclerView list = (RecyclerView) listView;

        // The root cast comes after both lookups, so a wrong root class fails only once both
        // children were found.
        return new EmptyListBinding(
                (ConstraintLayout) rootView,
                emptyText,
                list
        );
    }

    public static EmptyListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent, if given, only supplies layout parameters here; addView below attaches on
        // request.
        View rootView = inflater.inflate(LayoutIds.layoutEmptyList, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
