/*
 * Holds direct references to the pager, the content text view and the footer of the intro slider
 * item layout, so callers do not have to look them up again. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind finds each required child by id in
 * a fixed order. It creates the binding only when all three are present, and otherwise it throws
 * with the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ItemIntroSliderLayoutBinding implements ViewBinding {
    /**
     * This field is private and reached only through getRoot, which the ViewBinding interface
     * requires.
     */
    private final ConstraintLayout rootView;
    @NonNull public final ViewPager2 pager;
    @NonNull public final TextView contentTV;
    @NonNull public final LinearLayout footer;

    private ItemIntroSliderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager, @NonNull TextView contentTV, @NonNull LinearLayout footer) {
        this.rootView = rootView;
        this.pager = pager;
        this.contentTV = contentTV;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIntroSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIntroSliderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets matching layout parameters; the view is
        // attached separately below. Because of that, attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(LayoutIds.itemIntroSliderLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIntroSliderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // In this labeled block, each failed lookup breaks out while id still holds the value that
        // was being searched for. The code after the block uses that value to name the missing
        // view.
        missingId: {
        id = ResourceIds.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            break missingId;
        }

        id = ResourceIds.contentTV;
        TextView contentTV = ViewBindings.findChildViewById(rootView, id);
        if (contentTV == null) {
            break missingId;
        }

        id = ResourceIds.footer;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            break missingId;
        }

        return new ItemIntroSliderLayoutBinding((ConstraintLayout) rootView, pager, contentTV, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
