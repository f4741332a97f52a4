/*
 * Binds a layout whose root is a FrameLayout holding one required TextView, exposed as message.
 * inflate builds the view and hands it to bind, which makes the single lookup and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FrameTextBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView message;

    private FrameTextBinding(FrameLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds
     * the view itself when asked; with attachToParent true, parent must be non-null or addView
     * throws NullPointerException.
     */
    public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view= inflater.inflate(LayoutIds.layoutFrameText, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Throws NullPointerException naming message when it is absent, and ClassCastException
     * when the root is not a FrameLayout.
     */
    public static FrameTextBinding bind(View view) {
        int id= ResourceIds.messageText;
        TextView message= ViewBindings.findChildViewById(view, id);
        if(message != null) {
            FrameTextBinding binding= new FrameTextBinding((FrameLayout)view, message);
            return binding;
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
    }
}
