/*
 * Builds a typed holder for the text_view layout, whose root is itself a TextView with no children
 * to look up. inflate creates it from LayoutIds.text_view and bind wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    private final TextView rootText;

    private TextViewBinding(TextView rootText) {
        this.rootText = rootText;
    }

    @Override
    public TextView getRoot() {
        return rootText;
    }

    /**
     * With attachToParent true the parent must be non-null for addView.
     */
    public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root is rejected with the message rootView. Any other non-TextView root fails the
     * cast with ClassCastException.
     */
    public static TextViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView rootText = (TextView) rootView;

        return new TextViewBinding(rootText);
    }
}
