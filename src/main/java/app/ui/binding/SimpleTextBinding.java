/*
 * Gives typed access to a FrameLayout-rooted layout with two required TextViews. inflate creates
 * it from LayoutIds.simpleText, optionally attaches it, and passes the root to bind. bind looks
 * both views up by ID and returns the binding, or throws a NullPointerException naming the missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SimpleTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Filled from ResourceIds.simpleFirstText in bind.
     */
    @NonNull public final TextView tipAmountRectangleTv;
    @NonNull public final TextView secondText;

    private SimpleTextBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView tipAmountRectangleTv,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.tipAmountRectangleTv = tipAmountRectangleTv;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the inflated root itself rather than parent. A non-null parent
        // still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.simpleText, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * tipAmountRectangleTv is checked first, so if both views are missing only its ID appears in the
     * NullPointerException.
     */
    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks past the return, leaving id set to the ID that was not found.
        missingId: {
        id = ResourceIds.simpleFirstText;
        TextView tipAmountRectangleTv = ViewBindings.findChildViewById(rootView, id);
        if (tipAmountRectangleTv == null) {
            break missingId;
        }

        id = ResourceIds.simpleSecondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            break missingId;
        }

        // The root is cast to FrameLayout only after both lookups succeed, so a root of another
        // type fails with ClassCastException here.
        return new SimpleTextBinding(
                (FrameLayout) rootView,
                tipAmountRectangleTv,
                secondText);
        }
        // Reached only via a break. getResourceName supplies the readable name of the failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
