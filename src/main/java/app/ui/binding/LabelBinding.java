/*
 * Wraps a layout that consists of a single TextView, which is both the root and the one exposed
 * field. inflate creates it from LayoutIds.label and bind casts that root into place without any
 * ID lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

/**
 * The layout's root is itself the TextView, so rootText and amountTextView always refer to the same
 * object.
 */
public final class LabelBinding implements ViewBinding {
    private final TextView rootText;
    @NonNull public final TextView amountTextView;

    private LabelBinding(
            @NonNull TextView rootText,
            @NonNull TextView amountTextView) {
        this.rootText = rootText;
        this.amountTextView = amountTextView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the TextView root itself rather than parent, so
        // the cast in bind sees it.
        View root = inflater.inflate(LayoutIds.label, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        // Casting null yields null, so the check below catches a null argument. A root that is not
        // a TextView throws ClassCastException at this cast instead.
        TextView amountTextView = (TextView) rootView;
        if (amountTextView == null) {
            throw new NullPointerException("rootView");
        }

        return new LabelBinding(
                amountTextView,
                amountTextView);
        }
}
