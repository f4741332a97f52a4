package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds 32 required child views under a NestedScrollView root: six ConstraintLayouts, eight
 * TextViews, twelve ImageViews, five EditTexts and one Button. After construction none of these
 * fields is null.
 */
public final class FormScreenBinding implements ViewBinding {
    private final NestedScrollView rootScroll;

    public final ConstraintLayout formLayoutOne;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView textA;

    public final TextView textB;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final ImageView iconSix;

    public final ImageView iconSeven;

    public final ImageView iconEight;

    public final ImageView iconNine;

    public final ImageView iconTen;

    public final ImageView imageFour;

    public final ImageView iconEleven;

    public final TextView titleText;

    public final EditText inputOne;

    public final EditText inputTwo;

    public final EditText inputThree;

    public final EditText inputFour;

    public final EditText inputFive;

    public final ConstraintLayout formLayoutTwo;

    public final ConstraintLayout formLayoutThree;

    public final ConstraintLayout formLayoutFour;

    public final ConstraintLayout formLayoutFive;

    public final ConstraintLayout formLayoutSix;

    public final Button submitButton;

    private FormScreenBinding(NestedScrollView rootScroll, ConstraintLayout formLayoutOne, TextView labelOne,
            TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView textA,
            TextView textB, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour,
            ImageView iconFive, ImageView iconSix, ImageView iconSeven, ImageView iconEight, ImageView iconNine,
            ImageView iconTen, ImageView imageFour, ImageView iconEleven, TextView titleText, EditText inputOne,
            EditText inputTwo, EditText inputThree, EditText inputFour, EditText inputFive,
            ConstraintLayout formLayoutTwo, ConstraintLayout formLayoutThree, ConstraintLayout formLayoutFour,
            ConstraintLayout formLayoutFive, ConstraintLayout formLayoutSix, Button submitButton) {
        this.rootScroll = rootScroll;
        this.formLayoutOne = formLayoutOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.textA = textA;
        this.textB = textB;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.iconTen = iconTen;
        this.imageFour = imageFour;
        this.iconEleven = iconEleven;
        this.titleText = titleText;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.formLayoutTwo = formLayoutTwo;
        this.formLayoutThree = formLayoutThree;
        this.formLayoutFour = formLayoutFour;
        this.formLayoutFive = formLayoutFive;
        this.formLayoutSix = formLayoutSix;
        this.submitButton = submitButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the form root for bind; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormScreenBinding bind(View rootView) {
        int id;
        // The lookup order follows the resource ids, not the field order. id holds the id being
        // checked, so the first missing view is the one reported and the rest are not looked up.
        missingId: {
            id = ResourceIds.form_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_one;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_one;
            ConstraintLayout formLayoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayoutOne == null) {
                break missingId;
            }

            id = ResourceIds.form_label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.form_label_two;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_two;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.form_input_one;
            // The cast checks type as well as presence. A view under this id that is not an
            // EditText throws ClassCastException rather than the missing-view error.
            EditText inputOne = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputOne == null) {
                break missingId;
            }

            id = ResourceIds.form_label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_two;
            ConstraintLayout formLayoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayoutTwo == null) {
                break missingId;
            }

            id = ResourceIds.form_submit_button;
            // If the view under this id is not a Button, the cast throws ClassCastException here,
            // before any later id is checked.
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_three;
            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_four;
            ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ResourceIds.form_input_two;
            EditText inputTwo = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputTwo == null) {
                break missingId;
            }

            id = ResourceIds.form_label_four;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_three;
            ConstraintLayout formLayoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayoutThree == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_five;
            ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = ResourceIds.form_input_three;
            EditText inputThree = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputThree == null) {
                break missingId;
            }

            id = ResourceIds.form_label_five;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_four;
            ConstraintLayout formLayoutFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayoutFour == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_six;
            ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_seven;
            ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSeven == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_eight;
            ImageView iconEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEight == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_nine;
            ImageView iconNine = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconNine == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_ten;
            ImageView iconTen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTen == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_eleven;
            ImageView iconEleven = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEleven == null) {
                break missingId;
            }

            id = ResourceIds.form_input_four;
            EditText inputFour = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputFour == null) {
                break missingId;
            }

            id = ResourceIds.form_text_a;
            TextView textA = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textA == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_five;
            ConstraintLayout formLayoutFive = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayoutFive == null) {
                break missingId;
            }

            id = ResourceIds.form_image_four;
            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = ResourceIds.form_input_five;
            EditText inputFive = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputFive == null) {
                break missingId;
            }

            id = ResourceIds.form_text_b;
            TextView textB = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textB == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_six;
            ConstraintLayout formLayoutSix = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (formLayoutSix == null) {
                break missingId;
            }

            // Arguments are positional and there are many of each type: twelve ImageViews, eight
            // TextViews, six ConstraintLayouts and five EditTexts. Swapping two of one type still
            // compiles but binds the wrong view, so keep this list aligned with the constructor
            // parameters. A root that is not a NestedScrollView fails at this cast only after
            // every child is found.
            return new FormScreenBinding((NestedScrollView) rootView, formLayoutOne, labelOne, labelTwo,
                    labelThree, labelFour, labelFive, textA, textB, iconOne, iconTwo, iconThree, iconFour,
                    iconFive, iconSix, iconSeven, iconEight, iconNine, iconTen, imageFour, iconEleven,
                    titleText, inputOne, inputTwo, inputThree, inputFour, inputFive, formLayoutTwo,
                    formLayoutThree, formLayoutFour, formLayoutFive,
                    formLayoutSix, submitButton);
        }
        // The message carries the full name of the first missing id, in the form package:id/entry.
        // An id with no resource name makes getResourceName throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
