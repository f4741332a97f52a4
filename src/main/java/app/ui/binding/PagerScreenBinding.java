/*
 * Gives typed access to a ConstraintLayout-rooted screen with a header image, two buttons, a
 * FrameLayout container and a ViewPager2. inflate creates the layout from LayoutIds.pagerScreen,
 * optionally attaches it, and passes the root to bind. bind looks up the five children by ID in
 * field order. The first absent one makes bind throw a NullPointerException naming that resource,
 * so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class PagerScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView headerImage;
    @NonNull public final Button nextButton;
    @NonNull public final Button secondaryButton;
    @NonNull public final FrameLayout bottomContainer;
    @NonNull public final ViewPager2 viewPager;

    private PagerScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView headerImage,
            @NonNull Button nextButton,
            @NonNull Button secondaryButton,
            @NonNull FrameLayout bottomContainer,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.nextButton = nextButton;
        this.secondaryButton = secondaryButton;
        this.bottomContainer = bottomContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent, so bind gets the
        // layout's own root. A non-null parent still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.pagerScreen, parent, false);
        if (attachToParent) {
            // Adding the view by hand requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup jumps past the return to the throw, and id keeps the ID that was being
        // looked up.
        missingId: {
        id = ResourceIds.pagerHeaderImage;
        ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
        if (headerImage == null) {
            break missingId;
        }

        id = ResourceIds.pagerPrimaryButton;
        // The nextButton field is filled from ResourceIds.pagerPrimaryButton. Changing either side
        // means keeping this pairing in step.
        Button nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            break missingId;
        }

        id = ResourceIds.pagerSecondaryButton;
        Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            break missingId;
        }

        id = ResourceIds.pagerBottomContainer;
        FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomContainer == null) {
            break missingId;
        }

        id = ResourceIds.viewPager;
        // The generic result is cast to ViewPager2 here, so a view with this ID of another class
        // fails with ClassCastException.
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after all five lookups succeed.
        return new PagerScreenBinding(
                (ConstraintLayout) rootView,
                headerImage,
                nextButton,
                secondaryButton,
                bottomContainer,
                viewPager);
        }
        // Reached only via a break. getResourceName gives the name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
