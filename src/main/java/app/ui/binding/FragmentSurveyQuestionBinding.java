/*
 * Wraps the survey question layout: question and description text, two LinearLayout rating-scale
 * containers with their low and high labels, and a free-text EditText. inflate creates the tree
 * and delegates to bind. bind finds each of the seven children by id, in field order, and passes
 * them to the private constructor. A missing child stops binding with a NullPointerException
 * carrying its resource name, and a root that is not a ConstraintLayout fails the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentSurveyQuestionBinding implements ViewBinding {
    /**
     * Root layout, reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    @NonNull public final TextView questionText;
    @NonNull public final TextView descriptionText;
    /**
     * Both scale containers must be in the layout, since bind throws if either one is absent; bind
     * adds no children to them.
     */
    @NonNull public final LinearLayout smallScaleContainer;
    @NonNull public final LinearLayout largeScaleContainer;
    @NonNull public final TextView lowRatingText;
    @NonNull public final TextView highRatingText;
    @NonNull public final EditText answerEditText;

    /**
     * Private, so instances exist only after bind has found every view.
     */
    private FragmentSurveyQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView questionText, @NonNull TextView descriptionText, @NonNull LinearLayout smallScaleContainer, @NonNull LinearLayout largeScaleContainer, @NonNull TextView lowRatingText, @NonNull TextView highRatingText, @NonNull EditText answerEditText) {
        this.rootView = rootView;
        this.questionText = questionText;
        this.descriptionText = descriptionText;
        this.smallScaleContainer = smallScaleContainer;
        this.largeScaleContainer = largeScaleContainer;
        this.lowRatingText = lowRatingText;
        this.highRatingText = highRatingText;
        this.answerEditText = answerEditText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that addView below is the only place the root is attached; with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(LayoutIds.fragmentSurveyQuestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSurveyQuestionBinding bind(@NonNull View rootView) {
        // Tracks the id under test, so the error path reports the first view that was not found.
        int id;
        // A break from any check jumps past the return to the exception below.
        missingId: {
        id = ResourceIds.questionText;
        TextView questionText = ViewBindings.findChildViewById(rootView, id);
        if (questionText == null) {
            break missingId;
        }

        id = ResourceIds.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            break missingId;
        }

        id = ResourceIds.smallScaleContainer;
        LinearLayout smallScaleContainer = ViewBindings.findChildViewById(rootView, id);
        if (smallScaleContainer == null) {
            break missingId;
        }

        id = ResourceIds.largeScaleContainer;
        LinearLayout largeScaleContainer = ViewBindings.findChildViewById(rootView, id);
        if (largeScaleContainer == null) {
            break missingId;
        }

        id = ResourceIds.lowRatingText;
        TextView lowRatingText = ViewBindings.findChildViewById(rootView, id);
        if (lowRatingText == null) {
            break missingId;
        }

        id = ResourceIds.highRatingText;
        TextView highRatingText = ViewBindings.findChildViewById(rootView, id);
        if (highRatingText == null) {
            break missingId;
        }

        id = ResourceIds.answerEditText;
        EditText answerEditText = ViewBindings.findChildViewById(rootView, id);
        if (answerEditText == null) {
            break missingId;
        }

        // Reached only when all seven lookups returned a view.
        return new FragmentSurveyQuestionBinding((ConstraintLayout) rootView, questionText, descriptionText, smallScaleContainer, largeScaleContainer, lowRatingText, highRatingText, answerEditText);
        }
        // If, say, answerEditText alone is missing, the six earlier lookups pass and the message
        // carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
