/*
 * Binds a dialog layout with a ConstraintLayout root to typed fields for its header, emptyText,
 * list and button views. inflate creates the view from LayoutIds.fragmentDialog and hands it to
 * bind, which looks up each required child by ID and throws on the first one missing. The finished
 * binding only holds references and never queries the hierarchy again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDialogBinding implements ViewBinding {
    public final TextView header;
    public final TextView emptyText;
    public final RecyclerView list;
    public final Button attachPaymentButton;
    private final ConstraintLayout rootView;

    private FragmentDialogBinding(
            ConstraintLayout rootView,
            Button attachPaymentButton,
            TextView header,
            RecyclerView list,
            TextView emptyText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.header = header;
        this.list = list;
        this.attachPaymentButton = attachPaymentButton;
    }

    public static FragmentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params are generated from it; attachment is done
        // explicitly below, and with attachToParent true the parent must be non-null.
        View root = inflater.inflate(LayoutIds.fragmentDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDialogBinding bind(View rootView) {
        int id = ResourceIds.submitButton;
        // The button found under the submitButton ID is exposed as attachPaymentButton; checks run
        // in this order, so with several views missing only the first is named in the exception.
        Button attachPaymentButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (attachPaymentButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.header;
        TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.emptyText;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
        // all lookups succeed.
        return new FragmentDialogBinding((ConstraintLayout) rootView, attachPaymentButton, header, list, emptyText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
