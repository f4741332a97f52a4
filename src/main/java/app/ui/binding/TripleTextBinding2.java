/*
 * Resolves three text views and a separator view from a ConstraintLayout root. inflate builds the
 * tree from LayoutIds.tripleText2 and passes it to bind, which performs four lookups in order and
 * throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for three text views and a separator view.
 */
public final class TripleTextBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Typed as TextView and filled from tripleFirstText. secondText and thirdText come from
     * tripleSecondText and tripleThirdText.
     */
    public final TextView enterPromoCodeButton;
    public final TextView secondText;
    public final TextView thirdText;
    /**
     * Not cast, so any view type under tripleSeparator is accepted.
     */
    public final View separatorView;

    private TripleTextBinding2(ConstraintLayout rootLayout, TextView enterPromoCodeButton, TextView secondText,
                               TextView thirdText, View separatorView) {
        this.rootLayout = rootLayout;
        this.enterPromoCodeButton = enterPromoCodeButton;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.separatorView = separatorView;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static TripleTextBinding2 bind(View view) {
        // With four chained checks, id ends on tripleFirstText, tripleSecondText, tripleThirdText
        // or tripleSeparator, depending on which lookup returned null. That value feeds the
        // message below.
        int id = ResourceIds.tripleFirstText;
        TextView enterPromoCodeButton = (TextView) ViewBindings.findChildViewById(view, id);
        if (enterPromoCodeButton != null) {
            id = ResourceIds.tripleSecondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ResourceIds.tripleThirdText;
                TextView thirdText = (TextView) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ResourceIds.tripleSeparator;
                    View separatorView = ViewBindings.findChildViewById(view, id);
                    if (separatorView != null) {
                        // The root is cast to ConstraintLayout only once all four children are
                        // found, so a wrong root type shows up only after the lookups succeed.
                        return new TripleTextBinding2((ConstraintLayout) view, enterPromoCodeButton, secondText, thirdText,
                                separatorView);
                    }
                }
            }
        }

        // getResourceName turns the failing id into a readable name for the NullPointerException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static TripleTextBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                             boolean attachToRoot) {
        // Inflating with false uses the parent for layout parameters only. addView attaches when
        // attachToRoot is true, and in that case viewGroup must be non-null.
        View inflatedView = layoutInflater.inflate(LayoutIds.tripleText2, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
