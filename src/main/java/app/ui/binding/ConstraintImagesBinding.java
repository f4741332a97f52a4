/*
 * Binds a ConstraintLayout-rooted layout holding two ImageViews, a nested ConstraintLayout and two
 * TextViews to typed fields. inflate produces the tree from LayoutIds.constraintImages and
 * delegates to bind. bind resolves the five children in declaration order and stops at the first
 * one not found. The root cast happens only in the constructor call, so a wrong root type surfaces
 * after every child lookup has succeeded.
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

public final class ConstraintImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carTypeImageView;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ConstraintImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carTypeImageView, @NonNull ImageView secondImage,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.carTypeImageView = carTypeImageView;
    this.secondImage = secondImage;
    this.innerLayout = innerLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is only used to build layout params. Adding to it happens afterwards
    // and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.constraintImages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintImagesBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // carTypeImageView is found by the id iconImage, which ConstraintStatusBinding also binds. The
      // error message names iconImage, not carTypeImageView.
      id = ResourceIds.iconImage;
      ImageView carTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeImageView == null) {
        break missingId;
      }

      id = ResourceIds.imagesSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // innerLayout here is a separate child looked up by id, unlike ConstraintMixedBinding, where
      // the field of that name is the root itself.
      id = ResourceIds.imagesInnerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = ResourceIds.imagesFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.imagesSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ConstraintImagesBinding((ConstraintLayout) rootView, carTypeImageView, secondImage,
          innerLayout, firstText, secondText);
    }
    // id still holds the value assigned just before the failing lookup, so the message names
    // exactly that view. For example, if imagesSecondImage is absent, iconImage was found and the
    // exception reports imagesSecondImage's resource name; the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
