/*
 * Binds an intro slider layout made of a ViewPager2, a LinearLayout for page dots and skip and
 * start buttons. inflate creates the tree and passes it to bind, which resolves the four children
 * in that order and throws a NullPointerException naming the first one absent. The binding only
 * holds references; paging, dots and button behaviour are wired by whoever uses it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class IntroSliderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Only located by bind; no adapter is attached here, so the pager shows nothing until a caller
     * sets one.
     */
    @NonNull public final ViewPager2 viewPager;
    /**
     * bind adds no dot views; the container holds only what the layout itself declares.
     */
    @NonNull public final LinearLayout dotsContainer;
    @NonNull public final Button skipButton;
    @NonNull public final Button startButton;

    private IntroSliderBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull LinearLayout dotsContainer, @NonNull Button skipButton, @NonNull Button startButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.dotsContainer = dotsContainer;
        this.skipButton = skipButton;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done separately below, and a null parent with attachToParent true fails
        // there.
        View root = inflater.inflate(LayoutIds.introSlider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroSliderBinding bind(@NonNull View rootView) {
        // After a failed lookup this still holds that lookup's id.
        int id;
        missingId: {
        id = ResourceIds.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }

        id = ResourceIds.dotsContainer;
        LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
        if (dotsContainer == null) {
            break missingId;
        }

        id = ResourceIds.skipButton;
        Button skipButton = ViewBindings.findChildViewById(rootView, id);
        if (skipButton == null) {
            break missingId;
        }

        id = ResourceIds.startButton;
        Button startButton = ViewBindings.findChildViewById(rootView, id);
        if (startButton == null) {
            break missingId;
        }

        // Reached only when the pager, dots container and both buttons all exist; the root must be
        // a ConstraintLayout for the cast.
        return new IntroSliderBinding((ConstraintLayout) rootView, viewPager, dotsContainer, skipButton, startButton);
        }
        // Because lookups run in order, a layout lacking both buttons reports skipButton's id
        // only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
