/*
 * Gives typed access to a FrameLayout-rooted layout with three required TextViews. Both inflate
 * overloads create it from LayoutIds.tripleText and pass the root to bind. bind looks the three
 * views up by ID in order and returns the binding, or throws a NullPointerException naming the
 * first one it cannot find.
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

public final class TripleTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull public final TextView firstText;
    @NonNull public final TextView secondText;
    @NonNull public final TextView confirmButton;

    private TripleTextBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attaching, so the root gets no layout parameters from a container.
     */
    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent. A non-null parent
        // still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.tripleText, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The one-argument overload
            // never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripleTextBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the exception code, with id holding the ID that failed.
        missingId: {
        id = ResourceIds.tripleFirstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            break missingId;
        }

        id = ResourceIds.tripleSecondText;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            break missingId;
        }

        id = ResourceIds.tripleThirdText;
        // The field is declared as TextView, so any TextView subclass with
        // ResourceIds.tripleThirdText satisfies this lookup.
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            break missingId;
        }

        // The root is cast to FrameLayout only after all three lookups succeed.
        return new TripleTextBinding(
                (FrameLayout) rootView,
                firstText,
                secondText,
                confirmButton);
        }
        // Reached only through a break. getResourceName turns the failed numeric ID into its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
