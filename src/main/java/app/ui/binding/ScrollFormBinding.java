/*
 * Binds a NestedScrollView-rooted form layout to nineteen typed child fields. They cover images, a
 * container, texts, two buttons, a MaterialCheckBox, a Lottie animation view, two EditTexts and a
 * CountryCodePicker. inflate builds the tree from LayoutIds.scrollForm and delegates to bind. bind
 * walks the children in a fixed order and stops at the first missing one, throwing an exception
 * that names its resource name. The root cast to NestedScrollView happens only in the final
 * constructor call, so every child lookup completes first, and the returned fields are final and
 * non-null.
 */
package app.ui.binding;

import am.gg.main.picker.CountryCodePicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView footerText;

  /**
   * Arguments arrive in the same order as the lookups in bind. Several share a type (TextView,
   * ImageView, EditText, Button), so swapping two in this call would still compile and bind the
   * wrong views.
   */
  private ScrollFormBinding(@NonNull NestedScrollView rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout container,
      @NonNull TextView firstText, @NonNull Button primaryButton,
      @NonNull MaterialCheckBox checkBox, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull LottieAnimationView animationView,
      @NonNull EditText firstInput, @NonNull CountryCodePicker countryPicker,
      @NonNull EditText secondInput, @NonNull Button secondaryButton,
      @NonNull TextView hintText, @NonNull TextView errorText, @NonNull ImageView thirdImage,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.firstText = firstText;
    this.primaryButton = primaryButton;
    this.checkBox = checkBox;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.animationView = animationView;
    this.firstInput = firstInput;
    this.countryPicker = countryPicker;
    this.secondInput = secondInput;
    this.secondaryButton = secondaryButton;
    this.hintText = hintText;
    this.errorText = errorText;
    this.thirdImage = thirdImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The root is added afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.formFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.formSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.formContainer;
      // container is a LinearLayout found among the root's descendants. The other lookups still
      // reach views nested inside it, because each lookup searches the whole subtree below the
      // root.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.formFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.formPrimaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.formCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.formLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.formLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.formLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.formLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.formAnimationView;
      // findChildViewById returns the view through a generic cast. A view of a different type with
      // this id fails with ClassCastException at this assignment rather than being reported as
      // missing.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.formFirstInput;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ResourceIds.formCountryPicker;
      // The CountryCodePicker sits between the two EditTexts in lookup order. If both it and
      // secondInput are absent, formCountryPicker is the id reported.
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = ResourceIds.formSecondInput;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.formSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.formHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.messageText;
      // errorText is read from ResourceIds.messageText, the same id ConstraintButtonBinding reads
      // as secondText, rather than from a form-prefixed id like its neighbours.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.formThirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ResourceIds.formFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Only reached after all nineteen lookups succeed. For a root that is not a
      // NestedScrollView, this cast throws ClassCastException after the tree has been fully
      // searched.
      return new ScrollFormBinding((NestedScrollView) rootView, firstImage, secondImage, container,
          firstText, primaryButton, checkBox, labelOne, labelTwo, labelThree, labelFour,
          animationView, firstInput, countryPicker, secondInput, secondaryButton, hintText,
          errorText, thirdImage, footerText);
    }
    // id keeps the last assigned value, so the message names the exact failed lookup. For example,
    // if only formFooterText is missing, eighteen lookups succeed and the exception reports that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
