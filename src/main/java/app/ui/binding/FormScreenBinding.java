/*
 * Builds a typed holder for the form_screen layout. inflate creates the view tree from
 * LayoutIds.form_screen, optionally adds it to a parent, and passes the root to bind. bind looks
 * up thirty-two child views by resource id and casts each one to its field's type. It then passes
 * them, together with the root cast to NestedScrollView, to the private constructor. Every child
 * is required, and the first id found missing in lookup order ends the lookup and is reported by
 * its resource name.
 */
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

public final class FormScreenBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the very view passed to bind, after the
     * cast to NestedScrollView has succeeded.
     */
    private final NestedScrollView rootScroll;

    /**
     * Holds the view found under form_layout_one.
     */
    public final ConstraintLayout addressLayout;

    /**
     * The five hint fields take, in order, the views under form_label_one through form_label_five.
     */
    public final TextView phoneNumberHintTextView;

    public final TextView entranceHintTextView;

    public final TextView floorHintTextView;

    public final TextView apartmentHintTextView;

    public final TextView noteHintTextView;

    /**
     * Holds the view under form_text_a; addressTypeTextView below takes form_text_b.
     */
    public final TextView addressTextView;

    public final TextView addressTypeTextView;

    /**
     * Holds the view under form_icon_one; icAddNoteImageView takes form_icon_two.
     */
    public final ImageView icNoteImageView;

    public final ImageView icAddNoteImageView;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final ImageView iconFive;

    public final ImageView iconSix;

    public final ImageView iconSeven;

    public final ImageView iconEight;

    public final ImageView iconNine;

    public final ImageView iconTen;

    /**
     * Holds the view under form_image_four, which is looked up between form_layout_five and
     * form_input_five rather than with the numbered icons.
     */
    public final ImageView imageFour;

    public final ImageView iconEleven;

    /**
     * Holds the view under form_title_text, which is the first id bind checks.
     */
    public final TextView addNoteTextView;

    /**
     * The five EditText fields take, in order, the views under form_input_one through
     * form_input_five.
     */
    public final EditText phoneNumberEditText;

    public final EditText entranceEditText;

    public final EditText floorEditText;

    public final EditText apartmentEditText;

    public final EditText noteEditText;

    /**
     * The five layout fields take form_layout_two through form_layout_six; form_layout_one goes to
     * addressLayout.
     */
    public final ConstraintLayout phoneNumberLayout;

    public final ConstraintLayout entranceLayout;

    public final ConstraintLayout floorLayout;

    public final ConstraintLayout apartmentLayout;

    public final ConstraintLayout noteLayout;

    /**
     * Holds the view under form_submit_button.
     */
    public final Button continueButton;

    /**
     * Arguments are positional, and several same-typed arguments sit next to each other: five hint
     * TextViews, five EditTexts and five ConstraintLayouts. Swapping two of them still compiles
     * and binds a view to the wrong field, so the call in bind must keep exactly this order.
     */
    private FormScreenBinding(NestedScrollView rootScroll, ConstraintLayout addressLayout, TextView phoneNumberHintTextView,
            TextView entranceHintTextView, TextView floorHintTextView, TextView apartmentHintTextView, TextView noteHintTextView, TextView addressTextView,
            TextView addressTypeTextView, ImageView icNoteImageView, ImageView icAddNoteImageView, ImageView iconThree, ImageView iconFour,
            ImageView iconFive, ImageView iconSix, ImageView iconSeven, ImageView iconEight, ImageView iconNine,
            ImageView iconTen, ImageView imageFour, ImageView iconEleven, TextView addNoteTextView, EditText phoneNumberEditText,
            EditText entranceEditText, EditText floorEditText, EditText apartmentEditText, EditText noteEditText,
            ConstraintLayout phoneNumberLayout, ConstraintLayout entranceLayout, ConstraintLayout floorLayout,
            ConstraintLayout apartmentLayout, ConstraintLayout noteLayout, Button continueButton) {
        this.rootScroll = rootScroll;
        this.addressLayout = addressLayout;
        this.phoneNumberHintTextView = phoneNumberHintTextView;
        this.entranceHintTextView = entranceHintTextView;
        this.floorHintTextView = floorHintTextView;
        this.apartmentHintTextView = apartmentHintTextView;
        this.noteHintTextView = noteHintTextView;
        this.addressTextView = addressTextView;
        this.addressTypeTextView = addressTypeTextView;
        this.icNoteImageView = icNoteImageView;
        this.icAddNoteImageView = icAddNoteImageView;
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
        this.addNoteTextView = addNoteTextView;
        this.phoneNumberEditText = phoneNumberEditText;
        this.entranceEditText = entranceEditText;
        this.floorEditText = floorEditText;
        this.apartmentEditText = apartmentEditText;
        this.noteEditText = noteEditText;
        this.phoneNumberLayout = phoneNumberLayout;
        this.entranceLayout = entranceLayout;
        this.floorLayout = floorLayout;
        this.apartmentLayout = apartmentLayout;
        this.noteLayout = noteLayout;
        this.continueButton = continueButton;
    }

    /**
     * Returns the NestedScrollView type rather than View, so callers can use scroll methods on it
     * without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    /**
     * The layout is inflated with attach set to false, so a non-null parent only supplies layout
     * parameters; the root is then added by hand when attachToParent is true. That flag needs a
     * non-null parent, or addView throws NullPointerException. The root is attached before bind
     * runs, so a missing child still throws after the view has joined the parent.
     */
    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes the id into the shared local before the lookup, so after a break, id names
     * the view that was absent. Lookup order differs from field order. For example, if both
     * form_title_text (step 1) and form_submit_button (step 10) are missing, the message names
     * form_title_text. A view that exists but has another type fails its cast with
     * ClassCastException instead.
     */
    public static FormScreenBinding bind(View rootView) {
        int id;
        // break missingId skips the return and falls through to the error path; reaching the
        // return means all thirty-two lookups found a view.
        missingId: {
            id = ResourceIds.form_title_text;
            TextView addNoteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addNoteTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_one;
            ImageView icNoteImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icNoteImageView == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_one;
            ConstraintLayout addressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = ResourceIds.form_label_one;
            TextView phoneNumberHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberHintTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_label_two;
            TextView entranceHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (entranceHintTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_two;
            ImageView icAddNoteImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icAddNoteImageView == null) {
                break missingId;
            }

            id = ResourceIds.form_input_one;
            EditText phoneNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberEditText == null) {
                break missingId;
            }

            id = ResourceIds.form_label_three;
            TextView floorHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (floorHintTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_two;
            ConstraintLayout phoneNumberLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberLayout == null) {
                break missingId;
            }

            id = ResourceIds.form_submit_button;
            Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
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
            EditText entranceEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (entranceEditText == null) {
                break missingId;
            }

            id = ResourceIds.form_label_four;
            TextView apartmentHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (apartmentHintTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_three;
            ConstraintLayout entranceLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (entranceLayout == null) {
                break missingId;
            }

            id = ResourceIds.form_icon_five;
            ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = ResourceIds.form_input_three;
            EditText floorEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (floorEditText == null) {
                break missingId;
            }

            id = ResourceIds.form_label_five;
            TextView noteHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteHintTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_four;
            ConstraintLayout floorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (floorLayout == null) {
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
            EditText apartmentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (apartmentEditText == null) {
                break missingId;
            }

            id = ResourceIds.form_text_a;
            TextView addressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_five;
            ConstraintLayout apartmentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (apartmentLayout == null) {
                break missingId;
            }

            id = ResourceIds.form_image_four;
            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = ResourceIds.form_input_five;
            EditText noteEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (noteEditText == null) {
                break missingId;
            }

            id = ResourceIds.form_text_b;
            TextView addressTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressTypeTextView == null) {
                break missingId;
            }

            id = ResourceIds.form_layout_six;
            ConstraintLayout noteLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found, so a root that is not a
            // NestedScrollView shows up as ClassCastException and not as the missing-view message.
            return new FormScreenBinding((NestedScrollView) rootView, addressLayout, phoneNumberHintTextView, entranceHintTextView,
                    floorHintTextView, apartmentHintTextView, noteHintTextView, addressTextView, addressTypeTextView, icNoteImageView, icAddNoteImageView, iconThree, iconFour,
                    iconFive, iconSix, iconSeven, iconEight, iconNine, iconTen, imageFour, iconEleven,
                    addNoteTextView, phoneNumberEditText, entranceEditText, floorEditText, apartmentEditText, noteEditText, phoneNumberLayout,
                    entranceLayout, floorLayout, apartmentLayout,
                    noteLayout, continueButton);
        }
        // The error path is reached only through a break, so id always holds an id that was
        // actually tried. getResourceName turns it into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so neither bind nor inflate declares it; nothing in this class catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
