/*
 * Gives typed access to a filter dialog layout: a ConstraintLayout root holding three radio
 * buttons, their RadioGroup, an icon and a caption. inflate builds LayoutIds.filterDialog and
 * passes its root to bind. bind finds the six children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RadioButton firstOption;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RadioButton secondOption;

    @NonNull
    public final RadioButton thirdOption;

    /**
     * The group is looked up after all three buttons, so an absent group is reported only when
     * every button was found.
     */
    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final TextView caption;

    /**
     * Private; bind is the only caller, and it passes arguments that have each been checked
     * non-null.
     */
    private FilterDialogBinding(@NonNull ConstraintLayout root,
            @NonNull RadioButton firstOption,
            @NonNull ImageView icon,
            @NonNull RadioButton secondOption,
            @NonNull RadioButton thirdOption,
            @NonNull RadioGroup optionGroup,
            @NonNull TextView caption) {
        this.root = root;
        this.firstOption = firstOption;
        this.icon = icon;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.optionGroup = optionGroup;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup order is firstOption, icon, secondOption, thirdOption, optionGroup, caption. If icon
     * and thirdOption were both absent, the message names icon, because the search stops at the
     * first miss.
     */
    @NonNull
    public static FilterDialogBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.filterFirstOption;
        RadioButton firstOption = ViewBindings.findChildViewById(view, id);
        if (firstOption != null) {
            id = ResourceIds.filterIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ResourceIds.filterSecondOption;
                RadioButton secondOption = ViewBindings.findChildViewById(view, id);
                if (secondOption != null) {
                    id = ResourceIds.filterThirdOption;
                    RadioButton thirdOption = ViewBindings.findChildViewById(view, id);
                    if (thirdOption != null) {
                        id = ResourceIds.filterOptionGroup;
                        RadioGroup optionGroup = ViewBindings.findChildViewById(view, id);
                        if (optionGroup != null) {
                            id = ResourceIds.filterCaption;
                            TextView caption = ViewBindings.findChildViewById(view, id);
                            if (caption != null) {
                                // view is cast to ConstraintLayout only here, after every child is
                                // found, so a wrong root type surfaces as ClassCastException
                                // rather than the message below.
                                return new FilterDialogBinding((ConstraintLayout) view, firstOption, icon, secondOption, thirdOption, optionGroup, caption);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from adding the view and makes it return the inflated root;
        // adding happens below only when requested.
        View root = inflater.inflate(LayoutIds.filterDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
