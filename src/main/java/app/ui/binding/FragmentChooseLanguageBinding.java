/*
 * Binds the choose-language layout to typed fields. `inflate` builds the view tree from
 * `LayoutIds.fragmentChooseLanguage` and hands the root to `bind`. `bind` looks up the four
 * required children by id and stores them, with the root, in an instance whose fields never
 * change. Callers either inflate a fresh tree or call `bind` on a tree inflated elsewhere. In both
 * cases a missing child ends in a `NullPointerException` naming its resource, and a root that is
 * not a `ConstraintLayout` fails the cast in `bind`.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentChooseLanguageBinding implements ViewBinding {
    /**
     * Held privately and returned by `getRoot`, whose return type is narrowed from `View` to
     * `ConstraintLayout` so callers get layout-specific methods without casting.
     */
    private final ConstraintLayout rootView;
    @NonNull public final ImageView goBackImageView;
    @NonNull public final TextView textView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Button confirmLanguageChangeButton;

    private FragmentChooseLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView goBackImageView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull Button confirmLanguageChangeButton) {
        this.rootView = rootView;
        this.goBackImageView = goBackImageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.confirmLanguageChangeButton = confirmLanguageChangeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always false here and done by hand below, because inflating with attach set
        // would return the parent instead of the inflated root, and `bind` needs the root itself.
        View root = inflater.inflate(LayoutIds.fragmentChooseLanguage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseLanguageBinding bind(@NonNull View rootView) {
        int id;
        // `id` is set before each lookup, so when a lookup returns null and the break leaves this
        // labelled block, `id` still holds the identifier of the first missing view. For example,
        // if the back image and text view are found but the `RecyclerView` is not, the message
        // names `ResourceIds.recyclerView`.
        missingId: {
        id = ResourceIds.goBackImageView;
        ImageView goBackImageView = ViewBindings.findChildViewById(rootView, id);
        if (goBackImageView == null) {
            break missingId;
        }

        id = ResourceIds.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = ResourceIds.confirmLanguageChangeButton;
        Button confirmLanguageChangeButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmLanguageChangeButton == null) {
            break missingId;
        }

        return new FragmentChooseLanguageBinding((ConstraintLayout) rootView, goBackImageView, textView, recyclerView, confirmLanguageChangeButton);
        }
        // `getResourceName` turns the numeric id into its package:type/entry name, so the message
        // is readable instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
