/*
 * Ties the action bottom sheet layout to typed references for its edit, custom, cancel and delete
 * text views. inflate builds the layout and passes it to bind, which finds every required child
 * and fails with the missing view's resource name if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Instances come only from bind, so each public view field is non-null once the binding exists.
 */
public final class ActionBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull public final TextView editTextView;
    @NonNull public final TextView customTextView;
    @NonNull public final TextView cancelTextView;
    @NonNull public final TextView deleteTextView;

    private ActionBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView editTextView, @NonNull TextView customTextView, @NonNull TextView cancelTextView, @NonNull TextView deleteTextView) {
        this.rootView = rootView;
        this.editTextView = editTextView;
        this.customTextView = customTextView;
        this.cancelTextView = cancelTextView;
        this.deleteTextView = deleteTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but false lets the parent supply layout params, and the root
        // is added only on request; passing true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.actionBottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first view
        // not found. For example, a missing cancelTextView stops the search there, and
        // deleteTextView is never looked up.
        missingId: {
        id = ResourceIds.editTextView;
        TextView editTextView = ViewBindings.findChildViewById(rootView, id);
        if (editTextView == null) {
            break missingId;
        }

        id = ResourceIds.customTextView;
        TextView customTextView = ViewBindings.findChildViewById(rootView, id);
        if (customTextView == null) {
            break missingId;
        }

        id = ResourceIds.cancelTextView;
        TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
        if (cancelTextView == null) {
            break missingId;
        }

        id = ResourceIds.deleteTextView;
        TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
        if (deleteTextView == null) {
            break missingId;
        }

        // Reached only when all four views were found; a root that is not a LinearLayout throws
        // ClassCastException here.
        return new ActionBottomSheetBinding((LinearLayout) rootView, editTextView, customTextView, cancelTextView, deleteTextView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
