/*
 * Binds a layout with a LinearLayout root and one AppCompatTextView child. inflate builds it from
 * LayoutIds.textOnly, and bind resolves the text view by id or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class TextOnlyBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatTextView textView;

    private TextOnlyBinding(LinearLayout root, AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TextOnlyBinding bind(View rootView) {
        // With a single lookup, no labelled block is needed: the failure branch reads id directly.
        // A view carrying this id on the root LinearLayout itself would not be found, because
        // findChildViewById searches only inside the root's children.
        int id = ResourceIds.textOnlyText;
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new TextOnlyBinding((LinearLayout) rootView, textView);
    }

    public static TextOnlyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
