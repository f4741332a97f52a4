/*
 * Binds a ConstraintLayout-rooted layout with two ImageViews and a caption TextView to typed
 * fields. inflate builds it from LayoutIds.constraintTwoImages and delegates to bind. bind
 * resolves each child by id in order and throws on the first one missing.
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

public final class ConstraintTwoImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreOptionsImageView;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView captionText;

  private ConstraintTwoImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreOptionsImageView, @NonNull ImageView secondImage,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.moreOptionsImageView = moreOptionsImageView;
    this.secondImage = secondImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTwoImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root itself. If attachToParent is
    // true with a null parent, the call fails at addView.
    View root = inflater.inflate(LayoutIds.constraintTwoImages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTwoImagesBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.twoImagesFirstImage;
      // moreOptionsImageView comes from twoImagesFirstImage. The lookups search only the root's
      // descendants, never the root view itself.
      ImageView moreOptionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsImageView == null) {
        break missingId;
      }

      id = ResourceIds.twoImagesSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.twoImagesCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The ConstraintLayout cast comes
      // last, so a root of another type throws ClassCastException instead of the missing-view
      // message.
      return new ConstraintTwoImagesBinding((ConstraintLayout) rootView, moreOptionsImageView, secondImage,
          captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
