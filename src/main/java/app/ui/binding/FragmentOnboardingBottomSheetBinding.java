/*
 * Gives typed access to the views of the onboarding bottom-sheet layout, including its pager,
 * indicator row and three buttons. inflate builds the view tree and delegates to bind. bind
 * resolves seven required children in order and returns the wrapper only when every one of them
 * exists; otherwise it throws before any wrapper is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentOnboardingBottomSheetBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final TextView titleText;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final LinearLayout indicatorsLayout;
    /**
     * Typed as TextView, so the layout may use a TextView or any subclass of it under this id.
     */
    @NonNull public final TextView skipBtn;
    @NonNull public final Button nextButton;
    @NonNull public final Button getStartSmallButton;
    @NonNull public final Button getStartedBigButton;

    private FragmentOnboardingBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull ViewPager2 viewPager, @NonNull LinearLayout indicatorsLayout, @NonNull TextView skipBtn, @NonNull Button nextButton, @NonNull Button getStartSmallButton, @NonNull Button getStartedBigButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.indicatorsLayout = indicatorsLayout;
        this.skipBtn = skipBtn;
        this.nextButton = nextButton;
        this.getStartSmallButton = getStartSmallButton;
        this.getStartedBigButton = getStartedBigButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching, so the
        // root's XML layout attributes are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used here only to resolve layout params; it must be non-null when
        // attachToParent is true because addView is called on it below.
        View root = inflater.inflate(LayoutIds.fragmentOnboardingBottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block skips the constructor call, so a partly resolved set of views
        // is never wrapped.
        missingId: {
        id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.viewPager;
        // The layout element under this id must be a ViewPager2 or a subclass; any other class
        // throws ClassCastException here rather than the missing-view exception.
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }

        id = ResourceIds.indicatorsLayout;
        LinearLayout indicatorsLayout = ViewBindings.findChildViewById(rootView, id);
        if (indicatorsLayout == null) {
            break missingId;
        }

        id = ResourceIds.skipBtn;
        TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
        if (skipBtn == null) {
            break missingId;
        }

        id = ResourceIds.nextButton;
        Button nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            break missingId;
        }

        id = ResourceIds.getStartSmallButton;
        // The two start buttons come from separate ids and are checked one at a time, so either
        // one missing aborts the bind and names that button.
        Button getStartSmallButton = ViewBindings.findChildViewById(rootView, id);
        if (getStartSmallButton == null) {
            break missingId;
        }

        id = ResourceIds.getStartedBigButton;
        Button getStartedBigButton = ViewBindings.findChildViewById(rootView, id);
        if (getStartedBigButton == null) {
            break missingId;
        }

        return new FragmentOnboardingBottomSheetBinding((ConstraintLayout) rootView, titleText, viewPager, indicatorsLayout, skipBtn, nextButton, getStartSmallButton, getStartedBigButton);
        }
        // Example: if only getStartedBigButton is absent, the first six lookups succeed, id holds
        // the seventh resource, and the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
