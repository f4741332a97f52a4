/*
 * Binds the schedule picker layout, which holds three CustomNumberPicker views (hourPicker,
 * minutePicker and periodPicker), four text views and a divider under a ConstraintLayout root.
 * inflate builds the tree from LayoutIds.schedulePicker, and bind finds the eight children by id
 * in a fixed order. The binding only gathers references: it sets no picker values, ranges or
 * listeners, so configuring them is left to whoever holds it.
 */
package app.ui.binding;

import am.quanoza.main.presentation.main.tariffs.schedulerecyclerview.CustomNumberPicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class SchedulePickerBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView titleText;

    /**
     * Because the local variable in bind has this type, a view of another class under
     * ResourceIds.hourPicker fails with ClassCastException at the lookup rather than with the
     * missing-id message.
     */
    public final CustomNumberPicker hourPicker;

    public final TextView labelText;

    public final TextView subtitleText;

    public final CustomNumberPicker minutePicker;

    public final CustomNumberPicker periodPicker;

    public final View dividerView;

    /**
     * This field is found under ResourceIds.scheduleFooterText. The field name and the id differ,
     * so check bind before assuming which view this is.
     */
    public final TextView doneTextView;

    /**
     * The three pickers share one type and the four text views share another. Arguments swapped
     * within either group compile but bind the wrong views, so the order must match the call in
     * bind.
     */
    private SchedulePickerBinding(ConstraintLayout root, TextView titleText,
            CustomNumberPicker hourPicker, TextView labelText,
            TextView subtitleText, CustomNumberPicker minutePicker,
            CustomNumberPicker periodPicker, View dividerView,
            TextView doneTextView) {
        this.root = root;
        this.titleText = titleText;
        this.hourPicker = hourPicker;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.minutePicker = minutePicker;
        this.periodPicker = periodPicker;
        this.dividerView = dividerView;
        this.doneTextView = doneTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SchedulePickerBinding bind(View rootView) {
        int id;
        // Each search is preceded by assigning id, so a break leaves the failed id in place. If
        // minutePicker is absent, the title, hour, label and subtitle lookups pass, the fifth
        // breaks out, and the message names ResourceIds.minutePicker without periodPicker or later
        // ids being searched.
        missingId: {
            id = ResourceIds.scheduleTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.hourPicker;
            CustomNumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
            if (hourPicker == null) {
                break missingId;
            }

            id = ResourceIds.scheduleLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.scheduleSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.minutePicker;
            CustomNumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
            if (minutePicker == null) {
                break missingId;
            }

            id = ResourceIds.periodPicker;
            CustomNumberPicker periodPicker = ViewBindings.findChildViewById(rootView, id);
            if (periodPicker == null) {
                break missingId;
            }

            id = ResourceIds.scheduleDividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.scheduleFooterText;
            TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
            if (doneTextView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root element; any other type throws
            // ClassCastException here.
            return new SchedulePickerBinding((ConstraintLayout) rootView, titleText, hourPicker,
                    labelText, subtitleText, minutePicker, periodPicker, dividerView, doneTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SchedulePickerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.schedulePicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
