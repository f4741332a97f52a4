/*
 * Binds a ConstraintLayout-rooted status layout with two TextViews, an ImageView and a ProgressBar
 * to typed fields. inflate builds the tree from LayoutIds.constraintStatus and passes it to bind.
 * bind finds the children in order and throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final ImageView carTypeImageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView statusText;

  private ConstraintStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressTv,
      @NonNull ImageView carTypeImageView, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.carTypeImageView = carTypeImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attachment is a separate addView, so
    // bind always receives the inflated root.
    View root = inflater.inflate(LayoutIds.constraintStatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintStatusBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.statusTitleText;
      // addressTv is read from statusTitleText. The field and id names do not match, so follow the
      // id when relating this field to the layout.
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      // The icon uses the id carTypeImageView, which ConstraintImagesBinding binds as firstImage. A
      // missing view here is reported as carTypeImageView.
      id = ResourceIds.iconImage;
      // The lookup uses ResourceIds.iconImage, the same id ConstraintImagesBinding reads into its
      // own carTypeImageView field. A failure here is reported under iconImage's resource name.
      ImageView carTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeImageView == null) {
        break missingId;
      }

      id = ResourceIds.statusProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ConstraintStatusBinding((ConstraintLayout) rootView, addressTv, carTypeImageView,
          loadingProgressBar, statusText);
    }
    // id holds the last value assigned before the break. For instance, a layout lacking
    // statusProgressBar yields a message with that id's resource name, and statusText is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
