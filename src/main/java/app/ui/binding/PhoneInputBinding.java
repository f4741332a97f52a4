/*
 * Gives typed access to a phone input layout: a flag image, a country code picker and two text
 * fields inside a ConstraintLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up the four children in a fixed order, returns a binding only when all four exist,
 * and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import am.gg.main.picker.CountryCodePicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class PhoneInputBinding implements ViewBinding {
  public final ImageView flag;

  /**
   * Looked up like any other view; the cast in bind requires the view under country_picker to be a
   * CountryCodePicker, or ClassCastException is thrown.
   */
  public final CountryCodePicker countryPicker;

  public final EditText phoneEditText;

  public final EditText confirmField;

  private final ConstraintLayout root;

  /**
   * phoneEditText and confirmField are both EditText, so swapping them in the call from bind
   * compiles and leaves callers reading the wrong field.
   */
  private PhoneInputBinding(@NonNull ConstraintLayout root, @NonNull ImageView flag,
      @NonNull CountryCodePicker countryPicker, @NonNull EditText phoneEditText,
      @NonNull EditText confirmField) {
    this.root = root;
    this.flag = flag;
    this.countryPicker = countryPicker;
    this.phoneEditText = phoneEditText;
    this.confirmField = confirmField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhoneInputBinding bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.flag;
    var flag = (ImageView) ViewBindings.findChildViewById(view, ViewId);
    if (flag != null) {
      ViewId = ResourceIds.country_picker;
      var countryPicker = (CountryCodePicker) ViewBindings.findChildViewById(view, ViewId);
      if (countryPicker != null) {
        ViewId = ResourceIds.phone_field;
        // phoneEditText is found under phone_field.
        var phoneEditText = (EditText) ViewBindings.findChildViewById(view, ViewId);
        if (phoneEditText != null) {
          ViewId = ResourceIds.confirm_field;
          var confirmField = (EditText) ViewBindings.findChildViewById(view, ViewId);
          if (confirmField != null) {
            // The root cast runs after all four lookups, so a root of another type fails last.
            return new PhoneInputBinding((ConstraintLayout) view, flag, countryPicker, phoneEditText, confirmField);
          }
        }
      }
    }
    // For example, with flag and country_picker present and phone_field absent, confirm_field is
    // never looked up and the message names phone_field.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    var root = inflater.inflate(LayoutIds.phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
