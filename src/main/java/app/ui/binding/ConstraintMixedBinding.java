/*
 * Binds a ConstraintLayout-rooted layout with two TextViews and two ImageViews to typed fields,
 * and exposes the root a second time as innerLayout. inflate builds the tree from
 * LayoutIds.constraintMixed and passes it to bind. bind checks each child id in turn and throws
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintMixedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView paymentImportantImageView;

  private ConstraintMixedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ConstraintLayout innerLayout,
      @NonNull ImageView firstImage, @NonNull ImageView paymentImportantImageView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.innerLayout = innerLayout;
    this.firstImage = firstImage;
    this.paymentImportantImageView = paymentImportantImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintMixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // adding it. The explicit addView below then attaches it when requested.
    View root = inflater.inflate(LayoutIds.constraintMixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintMixedBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.mixedFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.mixedSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // innerLayout is not looked up: it is the root cast to ConstraintLayout, so innerLayout and
      // getRoot() return the same object. The cast sits after the two text lookups, so a missing
      // text view is reported first. A root that is not a ConstraintLayout throws
      // ClassCastException before either image is checked.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = ResourceIds.mixedFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.mixedSecondImage;
      ImageView paymentImportantImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentImportantImageView == null) {
        break missingId;
      }

      return new ConstraintMixedBinding((ConstraintLayout) rootView, firstText, secondText,
          innerLayout, firstImage, paymentImportantImageView);
    }
    // Reached only through a break, so id names the lookup that returned null. getResourceName
    // turns that id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
