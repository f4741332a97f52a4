/*
 * Gives typed access to a web page layout. inflate builds the layout and passes its root to bind.
 * bind finds web_icon and then web, and returns the binding only if both exist. If either is
 * absent, it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binds a web page layout whose root is a FrameLayout holding an backImageView and a WebView.
 */
public final class WebPageBinding implements ViewBinding {
  public final ImageView backImageView;

  public final WebView web;

  private final FrameLayout root;

  private WebPageBinding(@NonNull FrameLayout root, @NonNull ImageView backImageView,
      @NonNull WebView web) {
    this.root = root;
    this.backImageView = backImageView;
    this.web = web;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.web_icon;
    // If web_icon is absent, web is never looked up and the message names web_icon.
    var backImageView = (ImageView) ViewBindings.findChildViewById(view, ViewId);
    if (backImageView != null) {
      ViewId = ResourceIds.web;
      var web = (WebView) ViewBindings.findChildViewById(view, ViewId);
      if (web != null) {
        // The root cast runs only after both children are found; a root of another type then
        // throws ClassCastException.
        return new WebPageBinding((FrameLayout) view, backImageView, web);
      }
    }
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind receives the FrameLayout root itself; parent still
    // supplies the layout params.
    var root = inflater.inflate(LayoutIds.web_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
