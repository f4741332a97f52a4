/*
 * Binds a layout with a FrameLayout root to two ImageViews and a WebView. bind looks them up in
 * that order and throws naming the first missing id; inflate builds the hierarchy and passes it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Read from ResourceIds.imageOne, not from an id named after the field.
   */
  public final ImageView closeButtonImageView;

  public final ImageView imageTwo;

  /**
   * Read from ResourceIds.webView.
   */
  public final WebView fareWebView;

  private WebViewBinding(FrameLayout rootView, ImageView closeButtonImageView,
      ImageView imageTwo, WebView fareWebView) {
    this.rootView = rootView;
    this.closeButtonImageView = closeButtonImageView;
    this.imageTwo = imageTwo;
    this.fareWebView = fareWebView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root so bind receives it; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.webViewLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the failed lookup; for example, a missing imageTwo is reported, and
    // the WebView lookup never runs.
    missingId: {
      id = ResourceIds.imageOne;
      ImageView closeButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImageView == null) {
        break missingId;
      }

      id = ResourceIds.imageTwo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.webView;
      WebView fareWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (fareWebView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children are found.
      return new WebViewBinding((FrameLayout) rootView, closeButtonImageView, imageTwo, fareWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
