/*
 * Binds a FrameLayout-rooted layout that holds a web view: bind finds its single child, and
 * inflate builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout whose root {@link android.widget.FrameLayout} hosts a
 * {@link android.webkit.WebView}.
 */
public final class WebViewBinding2 implements ViewBinding {
  private final FrameLayout rootLayout;

  public final android.webkit.WebView webView;

  public final FrameLayout container;

  private WebViewBinding2(FrameLayout rootLayout, android.webkit.WebView webView,
      FrameLayout container) {
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.container = container;
  }

  public static WebViewBinding2 bind(View view) {
    // With only one lookup, a flat null check takes the place of the nesting used in the other
    // bindings; the exception names the webView resource.
    int id = ResourceIds.webView;
    android.webkit.WebView webView = (android.webkit.WebView) ViewBindings.findChildViewById(view, id);
    if (webView == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root fills both rootLayout and container, and its cast runs only after the web view was
    // found.
    return new WebViewBinding2((FrameLayout) view, webView, (FrameLayout) view);
  }

  public static WebViewBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutIds.webView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
