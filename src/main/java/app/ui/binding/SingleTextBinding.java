/*
 * Wraps a layout made of one TextView that is itself the root. getRoot and the text field
 * therefore return the same object, and bind does no id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

public final class SingleTextBinding implements ViewBinding {
    private final TextView root;

    public final TextView text;

    private SingleTextBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    /**
     * Here bind checks for null itself, since no child lookup runs whose failure would surface it.
     * A root that is not a TextView throws ClassCastException at the cast below.
     */
    public static SingleTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView rootAsTextView = (TextView) rootView;
        return new SingleTextBinding(rootAsTextView, rootAsTextView);
    }

    public static SingleTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
