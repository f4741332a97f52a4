/*
 * Binds a LinearLayout layout containing a text input, a close button, a loading indicator and a
 * RecyclerView for results. inflate inflates LayoutIds.dgisSearchAndSuggestLayout and passes the
 * root to bind. bind locates the four children by ID in the order input, close button, progress
 * bar, results list. It either returns a binding with all of them set or throws on the first one
 * that is absent. Wiring these views together is left to whoever holds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Only bind can construct this class, because the constructor is private.
 */
public final class DgisSearchAndSuggestLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Must be an EditText (or a subclass) in the layout, because the lookup result is assigned to
     * this type.
     */
    @NonNull public final EditText dgisSearchInputView;
    @NonNull public final ImageView dgisSearchCloseButton;
    @NonNull public final ProgressBar dgisSearchLoadingIndicator;
    /**
     * A RecyclerView, so its adapter and layout manager must be supplied by the code that uses
     * this binding.
     */
    @NonNull public final RecyclerView dgisSearchResultsView;

    private DgisSearchAndSuggestLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText dgisSearchInputView, @NonNull ImageView dgisSearchCloseButton, @NonNull ProgressBar dgisSearchLoadingIndicator, @NonNull RecyclerView dgisSearchResultsView) {
        this.rootView = rootView;
        this.dgisSearchInputView = dgisSearchInputView;
        this.dgisSearchCloseButton = dgisSearchCloseButton;
        this.dgisSearchLoadingIndicator = dgisSearchLoadingIndicator;
        this.dgisSearchResultsView = dgisSearchResultsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DgisSearchAndSuggestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is returned unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DgisSearchAndSuggestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps root as the layout's top LinearLayout rather than the parent.
        // Attaching is done by hand on the next lines.
        View root = inflater.inflate(LayoutIds.dgisSearchAndSuggestLayout, parent, false);
        if (attachToParent) {
            // NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DgisSearchAndSuggestLayoutBinding bind(@NonNull View rootView) {
        // Set before each findChildViewById call, so the exception path can name whichever ID was
        // not found.
        int id;
        // Example: if dgisSearchInputView and dgisSearchCloseButton are present but
        // dgisSearchLoadingIndicator is absent, control leaves the block with id equal to that
        // indicator's ID. dgisSearchResultsView is then never looked up.
        missingId: {
        id = ResourceIds.dgisSearchInputView;
        EditText dgisSearchInputView = ViewBindings.findChildViewById(rootView, id);
        if (dgisSearchInputView == null) {
            break missingId;
        }

        id = ResourceIds.dgisSearchCloseButton;
        ImageView dgisSearchCloseButton = ViewBindings.findChildViewById(rootView, id);
        if (dgisSearchCloseButton == null) {
            break missingId;
        }

        id = ResourceIds.dgisSearchLoadingIndicator;
        ProgressBar dgisSearchLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
        if (dgisSearchLoadingIndicator == null) {
            break missingId;
        }

        id = ResourceIds.dgisSearchResultsView;
        RecyclerView dgisSearchResultsView = ViewBindings.findChildViewById(rootView, id);
        if (dgisSearchResultsView == null) {
            break missingId;
        }

        // Reached only when all four lookups return non-null. The root must be a LinearLayout for
        // this cast to succeed.
        return new DgisSearchAndSuggestLayoutBinding((LinearLayout) rootView, dgisSearchInputView, dgisSearchCloseButton, dgisSearchLoadingIndicator, dgisSearchResultsView);
        }
        // Turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
