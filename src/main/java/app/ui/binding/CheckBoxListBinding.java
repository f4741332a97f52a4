/*
 * Wraps a check-box list layout whose root is a LinearLayout. It holds direct references to six
 * rows with their check boxes and labels, one icon, one detail text and an OK button. inflate
 * builds the view hierarchy and always passes it to bind. bind resolves every child by resource id
 * and either builds the binding or throws on the first absent child. Every field is final and
 * points into the hierarchy that getRoot returns, so callers read and change those views directly
 * instead of searching for them again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private; both inflate overloads reach it
 * through bind.
 */
public final class CheckBoxListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type gives callers a LinearLayout without a cast.
   */
  private final LinearLayout rootView;

  /**
   * Filled from ResourceIds.actionButton, not from an id named after the field.
   */
  public final AppCompatButton okBtn;

  public final CheckBox fifthCheckBox;

  public final ConstraintLayout fifthRow;

  public final AppCompatTextView fifthLabel;

  /**
   * Only the first row has an icon reference, and only the second row has a detail text
   * (secondDetail).
   */
  public final AppCompatImageView firstIcon;

  public final AppCompatTextView firstLabel;

  public final ConstraintLayout firstRow;

  public final AppCompatTextView secondDetail;

  public final AppCompatTextView secondLabel;

  public final ConstraintLayout secondRow;

  public final CheckBox sixthCheckBox;

  public final ConstraintLayout sixthRow;

  public final AppCompatTextView sixthLabel;

  public final CheckBox thirdCheckBox;

  /**
   * Filled from ResourceIds.rowLayout, while the other rows use ids that match their field names.
   */
  public final ConstraintLayout thirdRow;

  public final AppCompatTextView thirdLabel;

  public final CheckBox firstCheckBox;

  public final CheckBox fourthCheckBox;

  public final ConstraintLayout fourthRow;

  public final AppCompatTextView fourthLabel;

  public final CheckBox secondCheckBox;

  /**
   * Arguments follow bind's lookup order, not the field order. okBtn sits between
   * thirdLabel and fourthRow, and fourthRow comes before fourthCheckBox, unlike the other rows.
   * Many arguments share a type, so a swap compiles silently.
   */
  private CheckBoxListBinding(LinearLayout rootView, CheckBox firstCheckBox,
      ConstraintLayout firstRow, AppCompatTextView firstLabel,
      AppCompatImageView firstIcon, CheckBox secondCheckBox,
      ConstraintLayout secondRow, AppCompatTextView secondLabel,
      AppCompatTextView secondDetail, CheckBox thirdCheckBox,
      ConstraintLayout thirdRow, AppCompatTextView thirdLabel,
      AppCompatButton okBtn, ConstraintLayout fourthRow,
      CheckBox fourthCheckBox, AppCompatTextView fourthLabel,
      CheckBox fifthCheckBox, ConstraintLayout fifthRow,
      AppCompatTextView fifthLabel, CheckBox sixthCheckBox,
      ConstraintLayout sixthRow, AppCompatTextView sixthLabel) {
    // Each assignment copies a parameter into the field of the same name, so the argument order in
    // bind decides which view ends up in which field.
    this.rootView = rootView;
    this.firstCheckBox = firstCheckBox;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.firstIcon = firstIcon;
    this.secondCheckBox = secondCheckBox;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.secondDetail = secondDetail;
    this.thirdCheckBox = thirdCheckBox;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.okBtn = okBtn;
    this.fourthRow = fourthRow;
    this.fourthCheckBox = fourthCheckBox;
    this.fourthLabel = fourthLabel;
    this.fifthCheckBox = fifthCheckBox;
    this.fifthRow = fifthRow;
    this.fifthLabel = fifthLabel;
    this.sixthCheckBox = sixthCheckBox;
    this.sixthRow = sixthRow;
    this.sixthLabel = sixthLabel;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  public static CheckBoxListBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, so its XML width and height
    // are not applied until it is added to a container with its own params.
    return inflate(inflater, null, false);
  }

  public static CheckBoxListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asks to attach, so the returned view is the layout root
    // and not parent; parent only supplies layout params here, and attaching is done next through
    // addView.
    View root = inflater.inflate(LayoutIds.checkBoxListLayout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind casts this root to LinearLayout, so the layout must keep a LinearLayout at its root.
    return bind(root);
  }

  public static CheckBoxListBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and jumps to the error path below, so that path runs only when a
    // lookup found nothing, and id still holds the id that failed.
    missingId: {
      id = ResourceIds.firstCheckBox;
      // If a view with this id exists but has another type, the cast throws ClassCastException;
      // only a missing view turns into the named-ID error.
      CheckBox firstCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.firstRow;
      ConstraintLayout firstRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.firstLabel;
      AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.firstIcon;
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondCheckBox;
      CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.secondRow;
      ConstraintLayout secondRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.secondLabel;
      AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondDetail;
      AppCompatTextView secondDetail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondDetail == null) {
        break missingId;
      }

      id = ResourceIds.thirdCheckBox;
      CheckBox thirdCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      // thirdRow is read from ResourceIds.rowLayout, so renaming the field does not change which
      // view it gets.
      id = ResourceIds.rowLayout;
      ConstraintLayout thirdRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ResourceIds.thirdLabel;
      AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // okBtn is checked between the third and fourth rows, and the constructor's parameter list
      // follows this same order.
      id = ResourceIds.actionButton;
      AppCompatButton okBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // Because the row is checked before its check box, a layout missing both fourthRow and
      // fourthCheckBox reports fourthRow, and the check-box lookup never runs.
      id = ResourceIds.fourthRow;
      ConstraintLayout fourthRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ResourceIds.fourthCheckBox;
      CheckBox fourthCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (fourthCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.fourthLabel;
      AppCompatTextView fourthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds.fifthCheckBox;
      CheckBox fifthCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (fifthCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.fifthRow;
      ConstraintLayout fifthRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = ResourceIds.fifthLabel;
      AppCompatTextView fifthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ResourceIds.sixthCheckBox;
      CheckBox sixthCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (sixthCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.sixthRow;
      ConstraintLayout sixthRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = ResourceIds.sixthLabel;
      AppCompatTextView sixthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // The root is cast only after all 21 children have been found, so a root that is not a
      // LinearLayout throws ClassCastException here and not the missing-view error.
      return new CheckBoxListBinding((LinearLayout) rootView, firstCheckBox, firstRow, firstLabel,
          firstIcon, secondCheckBox, secondRow, secondLabel, secondDetail, thirdCheckBox, thirdRow,
          thirdLabel, okBtn, fourthRow, fourthCheckBox, fourthLabel, fifthCheckBox, fifthRow,
          fifthLabel, sixthCheckBox, sixthRow, sixthLabel);
    }
    // Resources.getResourceName returns the id as package:type/entry, which makes the message
    // point at the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException, so a caller that wants to recover from
    // it has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
