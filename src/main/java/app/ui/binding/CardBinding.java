/*
 * Wraps an already inflated card layout with a ConstraintLayout root. It finds the title, image,
 * subtitle and button children by id and exposes them as final fields. There is no inflate here,
 * so callers pass in a view they inflated themselves or one that another binding found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final ImageView imageView;

  public final TextView subtitleText;

  public final Button tryAgainButton;

  private CardBinding(ConstraintLayout rootView, TextView titleText, ImageView imageView,
      TextView subtitleText, Button tryAgainButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.tryAgainButton = tryAgainButton;
  }

  /**
   * Looks up the four children in a fixed order and returns only when all of them are non-null. A
   * found view of another type fails its cast with ClassCastException. For example, if the title
   * and image exist but the subtitle does not, id still holds ResourceIds.cardSubtitle when
   * control falls out of the nesting, and that name goes into the message.
   */
  public static CardBinding bind(View view) {
    int id = ResourceIds.cardTitle;
    final TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText != null) {
      id = ResourceIds.cardImage;
      final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageView != null) {
        id = ResourceIds.cardSubtitle;
        final TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText != null) {
          id = ResourceIds.actionButton;
          final Button tryAgainButton = (Button) ViewBindings.findChildViewById(view, id);
          if (tryAgainButton != null) {
            return new CardBinding((ConstraintLayout) view, titleText, imageView, subtitleText, tryAgainButton);
          }
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
