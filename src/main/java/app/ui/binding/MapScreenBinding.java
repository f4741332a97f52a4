/*
 * Binds the map screen layout. bind looks up eight child ids in a fixed order, inflate inflates
 * the layout and delegates to bind, and getRoot returns the root cast from the view bind received.
 * The id variable tracks the lookup in progress, so the first absent view is the one named in the
 * thrown message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import ru.alneria.sdk.map.MapView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the mapView screen's ConstraintLayout root and eight child views. bind never builds an
 * instance with a null child.
 */
public final class MapScreenBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView backButton;

  public final TextView doneButton;

  public final CardView indicatorProgressBar;

  public final FrameLayout mapProgress;

  /**
   * Kept as a plain View, so any widget class under mapOverlay binds without a cast.
   */
  public final View overlay;

  public final MapView mapView;

  public final FrameLayout progressBarLayout;

  public final RecyclerView addressRv;

  private MapScreenBinding(ConstraintLayout rootLayout, ImageView backButton, TextView doneButton,
      CardView indicatorProgressBar, FrameLayout mapProgress, View overlay, MapView mapView, FrameLayout progressBarLayout,
      RecyclerView addressRv) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.indicatorProgressBar = indicatorProgressBar;
    this.mapProgress = mapProgress;
    this.overlay = overlay;
    this.mapView = mapView;
    this.progressBarLayout = progressBarLayout;
    this.addressRv = addressRv;
  }

  public static MapScreenBinding bind(View view) {
    // Reassigned before each lookup; when a null check fails, the fall-through code reads it to
    // name the missing view.
    int id;
    id = ResourceIds.mapImage;
    ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
    if (backButton != null) {
      id = ResourceIds.mapTitle;
      TextView doneButton = (TextView) ViewBindings.findChildViewById(view, id);
      if (doneButton != null) {
        id = ResourceIds.mapCard;
        CardView indicatorProgressBar = (CardView) ViewBindings.findChildViewById(view, id);
        if (indicatorProgressBar != null) {
          id = ResourceIds.mapContainer;
          FrameLayout mapProgress = (FrameLayout) ViewBindings.findChildViewById(view, id);
          if (mapProgress != null) {
            id = ResourceIds.mapOverlay;
            View overlay = ViewBindings.findChildViewById(view, id);
            if (overlay != null) {
              id = ResourceIds.mapView;
              // A view under mapView whose class is not MapView throws ClassCastException here
              // rather than the missing-view error.
              MapView mapView = (MapView) ViewBindings.findChildViewById(view, id);
              if (mapView != null) {
                id = ResourceIds.mapPanel;
                FrameLayout progressBarLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (progressBarLayout != null) {
                  id = ResourceIds.mapList;
                  RecyclerView addressRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                  if (addressRv != null) {
                    // The root is cast to ConstraintLayout only after all eight lookups succeed.
                    return new MapScreenBinding((ConstraintLayout) view, backButton, doneButton, indicatorProgressBar,
                        mapProgress, overlay, mapView, progressBarLayout, addressRv);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if mapTitle is absent, the chain stops right after backButton, id still equals
    // mapTitle, and getResourceName turns it into the message suffix.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself; attaching by hand
    // afterwards keeps bind working on that root rather than on parent.
    View root = inflater.inflate(LayoutIds.mapScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
