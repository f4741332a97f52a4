/*
 * Binds a ConstraintLayout layout that holds a nested header binding, two cards, two buttons, a
 * title, an image, a list, a horizontal scroller and a shimmer, so callers reach them as typed
 * fields. inflate creates the tree and defers to bind, which resolves ids in a fixed order and
 * throws naming the first absent one. The root is exposed twice, through getRoot and through the
 * content field.
 */
package app.ui.binding;

import am.quanoza.main.presentation.main.neworder.helpers.HorizontalScrollViewPro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class CardHorizontalScrollBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Holds a nested binding built from the header view, not the header view itself.
   */
  public final HomeScreenBinding header;

  public final ImageView image;

  public final ImageView menuAlertImageView;

  public final CardView firstCard;

  /**
   * Same object as the root: bind assigns it from the cast rootView rather than from an id lookup.
   */
  public final ConstraintLayout content;

  public final Button button;

  public final TextView title;

  public final CardView secondCard;

  public final Button secondButton;

  public final RecyclerView list;

  public final HorizontalScrollViewPro horizontalScroll;

  public final ShimmerFrameLayout shimmer;

  private CardHorizontalScrollBinding(ConstraintLayout root,
      HomeScreenBinding header, ImageView image, ImageView menuAlertImageView, CardView firstCard,
      ConstraintLayout content, Button button, TextView title,
      CardView secondCard, Button secondButton, RecyclerView list,
      HorizontalScrollViewPro horizontalScroll, ShimmerFrameLayout shimmer) {
    this.root = root;
    this.header = header;
    this.image = image;
    this.menuAlertImageView = menuAlertImageView;
    this.firstCard = firstCard;
    this.content = content;
    this.button = button;
    this.title = title;
    this.secondCard = secondCard;
    this.secondButton = secondButton;
    this.list = list;
    this.horizontalScroll = horizontalScroll;
    this.shimmer = shimmer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CardHorizontalScrollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so addView below is the only attachment path; with attachToParent true
    // a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.layoutCardHorizontalScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups plus the root cast. id is set before each lookup, so the exception names the
   * first absent view in this order.
   */
  public static CardHorizontalScrollBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.cardHeader;
      View homeScreenView = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenView == null) {
        break missingId;
      }
      // The header view goes straight to HomeScreenBinding.bind, so any exception from that call
      // leaves this method directly instead of reaching the missing-id message below.
      HomeScreenBinding header = HomeScreenBinding.bind(homeScreenView);

      id = ResourceIds.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.menuAlertImageView;
      ImageView menuAlertImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuAlertImageView == null) {
        break missingId;
      }

      id = ResourceIds.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      // This cast runs before the remaining seven lookups, so a root of another class throws
      // ClassCastException here, whatever those later lookups would have found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ResourceIds.cardButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.cardSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.cardList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.cardHorizontalScroll;
      // The result is cast to HorizontalScrollViewPro at assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      HorizontalScrollViewPro horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = ResourceIds.cardShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held as content.
      return new CardHorizontalScrollBinding((ConstraintLayout) rootView, header, image, menuAlertImageView, firstCard, content, button, title, secondCard, secondButton, list, horizontalScroll, shimmer);
    }
    // getResourceName yields the package:type/entry form, so the message names the id of the first
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
