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
 * The layout's root is itself the TextView, so rootText and labelText always refer to the same
 * object.
 */
public final class LabelBinding implements ViewBinding {
    private final TextView rootText;
    @NonNull public final TextView labelText;

    private LabelBinding(
            @NonNull TextView rootText,
            @NonNull TextView labelText) {
        this.rootText = rootText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        // A view of another type throws ClassCastException here. null passes the cast and is
        // stopped by the check below.
        TextView labelText = (TextView) rootView;
        if (labelText == null) {
            throw new NullPointerException("rootView");
        }

        return new LabelBinding(
                labelText,
                labelText);
        }
}
