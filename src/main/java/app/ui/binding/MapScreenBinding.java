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
 * Holds the map screen's ConstraintLayout root and eight child views. bind never builds an
 * instance with a null child.
 */
public final class MapScreenBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView image;

  public final TextView title;

  public final CardView card;

  public final FrameLayout container;

  public final View overlay;

  public final MapView map;

  public final FrameLayout panel;

  public final RecyclerView list;

  private MapScreenBinding(ConstraintLayout rootLayout, ImageView image, TextView title,
      CardView card, FrameLayout container, View overlay, MapView map, FrameLayout panel,
      RecyclerView list) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.title = title;
    this.card = card;
    this.container = container;
    this.overlay = overlay;
    this.map = map;
    this.panel = panel;
    this.list = list;
  }

  public static MapScreenBinding bind(View view) {
    // This is reassigned just before each lookup, so on failure it still names the view that came
    // back null.
    int id;
    id = ResourceIds.mapImage;
    ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
    if (image != null) {
      id = ResourceIds.mapTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title != null) {
        id = ResourceIds.mapCard;
        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
        if (card != null) {
          id = ResourceIds.mapContainer;
          FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
          if (container != null) {
            id = ResourceIds.mapOverlay;
            View overlay = ViewBindings.findChildViewById(view, id);
            if (overlay != null) {
              id = ResourceIds.mapView;
              MapView map = (MapView) ViewBindings.findChildViewById(view, id);
              if (map != null) {
                id = ResourceIds.mapPanel;
                FrameLayout panel = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (panel != null) {
                  id = ResourceIds.mapList;
                  RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
                  if (list != null) {
                    // The root is cast rather than looked up. A root of another type throws
                    // ClassCastException only after all children were found.
                    return new MapScreenBinding((ConstraintLayout) view, image, title, card,
                        container, overlay, map, panel, list);
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's own root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(LayoutIds.mapScreen, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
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
