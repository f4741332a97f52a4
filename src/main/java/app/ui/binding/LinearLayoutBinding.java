/*
 * Builds a typed holder for the linear_layout layout, whose LinearLayout root has no looked-up
 * children. inflate passes the inflated root to bind, which exposes that one view through both
 * getRoot and content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final LinearLayout content;

    private LinearLayoutBinding(LinearLayout rootLayout, LinearLayout content) {
        this.rootLayout = rootLayout;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static LinearLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.linear_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No ids are looked up, so a null root is rejected here with the message rootView. A root that
     * is not a LinearLayout fails the cast with ClassCastException.
     */
    public static LinearLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout rootLayout = (LinearLayout) rootView;

        return new LinearLayoutBinding(rootLayout, rootLayout);
    }
}
