/*
 * Gives typed references to the nine required views of the notification screen layout, looked up
 * once so callers need no further findViewById calls. inflate builds the view tree and passes its
 * root to bind. bind resolves each view in a fixed order and either builds the wrapper or throws
 * an exception that names the first missing view. Lookups also find views that are hidden, so only
 * an id that is absent from the layout makes bind fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentNotificationBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    @NonNull public final ImageView backImageView;
    @NonNull public final TextView readAllNotificationsTextView;
    @NonNull public final RecyclerView notificationsRecyclerView;
    @NonNull public final ImageView illustrationImageView;
    @NonNull public final TextView noNotificationsTextView;
    /**
     * Held as a plain View, so any widget class placed under this id satisfies bind.
     */
    @NonNull public final View noPermissionView;
    @NonNull public final ImageView noPermissionImageView;
    @NonNull public final TextView noPermissionInfoTextView;
    @NonNull public final TextView goToSettingsTextView;

    private FragmentNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView, @NonNull TextView readAllNotificationsTextView, @NonNull RecyclerView notificationsRecyclerView, @NonNull ImageView illustrationImageView, @NonNull TextView noNotificationsTextView, @NonNull View noPermissionView, @NonNull ImageView noPermissionImageView, @NonNull TextView noPermissionInfoTextView, @NonNull TextView goToSettingsTextView) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.readAllNotificationsTextView = readAllNotificationsTextView;
        this.notificationsRecyclerView = notificationsRecyclerView;
        this.illustrationImageView = illustrationImageView;
        this.noNotificationsTextView = noNotificationsTextView;
        this.noPermissionView = noPermissionView;
        this.noPermissionImageView = noPermissionImageView;
        this.noPermissionInfoTextView = noPermissionInfoTextView;
        this.goToSettingsTextView = goToSettingsTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root from its XML
        // attributes, and the caller must add the root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentNotification, parent, false);
        // Attaching happens only after inflation, so the same bind path runs whether or not the
        // root is added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last assigned value survives the break and can
        // name the missing view.
        int id;
        missingId: {
        id = ResourceIds.backImageView;
        // findChildViewById returns null when no child carries the id. A view of another class
        // under this id fails the typed assignment with ClassCastException instead of reaching the
        // missing-view path.
        ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
        if (backImageView == null) {
            break missingId;
        }

        id = ResourceIds.readAllNotificationsTextView;
        TextView readAllNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
        if (readAllNotificationsTextView == null) {
            break missingId;
        }

        id = ResourceIds.notificationsRecyclerView;
        RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (notificationsRecyclerView == null) {
            break missingId;
        }

        id = ResourceIds.illustrationImageView;
        ImageView illustrationImageView = ViewBindings.findChildViewById(rootView, id);
        if (illustrationImageView == null) {
            break missingId;
        }

        id = ResourceIds.noNotificationsTextView;
        TextView noNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
        if (noNotificationsTextView == null) {
            break missingId;
        }

        id = ResourceIds.noPermissionView;
        View noPermissionView = ViewBindings.findChildViewById(rootView, id);
        if (noPermissionView == null) {
            break missingId;
        }

        id = ResourceIds.noPermissionImageView;
        ImageView noPermissionImageView = ViewBindings.findChildViewById(rootView, id);
        if (noPermissionImageView == null) {
            break missingId;
        }

        id = ResourceIds.noPermissionInfoTextView;
        TextView noPermissionInfoTextView = ViewBindings.findChildViewById(rootView, id);
        if (noPermissionInfoTextView == null) {
            break missingId;
        }

        id = ResourceIds.goToSettingsTextView;
        TextView goToSettingsTextView = ViewBindings.findChildViewById(rootView, id);
        if (goToSettingsTextView == null) {
            break missingId;
        }

        // Reached only when all nine lookups succeed. The cast requires the layout's root element
        // to be a ConstraintLayout.
        return new FragmentNotificationBinding((ConstraintLayout) rootView, backImageView, readAllNotificationsTextView, notificationsRecyclerView, illustrationImageView, noNotificationsTextView, noPermissionView, noPermissionImageView, noPermissionInfoTextView, goToSettingsTextView);
        }
        // Example: if readAllNotificationsTextView is absent, backImageView is found, the second
        // lookup breaks with id set to ResourceIds.readAllNotificationsTextView, and
        // getResourceName turns that id into its full package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
