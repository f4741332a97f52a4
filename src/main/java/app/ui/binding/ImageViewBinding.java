/*
 * Binds a layout whose root is itself the ImageView, so getRoot and the imageView field return the
 * same object. bind checks only for null and for the root type; it does no child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class ImageViewBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView imageView;

  private ImageViewBinding(ImageView rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  public static ImageViewBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not an ImageView.
    ImageView imageView = (ImageView) view;

    return new ImageViewBinding((ImageView) view, imageView);
  }

  public static ImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    final View root = inflater.inflate(LayoutIds.imageView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
