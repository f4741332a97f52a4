package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alneria.sdk.map.CompassControl;
import ru.alneria.sdk.map.MapView;
import ru.alneria.sdk.map.SnapToMapLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Holds direct references to a layout rooted at a ConstraintLayout with a map view and marker
 * views. All public fields are non-null once bind returns.
 */
public final class MapControlsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CompassControl compass;

    public final View compassBackground;

    public final CardView hintCard;

    public final TextView hintText;

    /**
     * Not a child view: bind fills it with the root itself, so it and getRoot return the same
     * ConstraintLayout.
     */
    public final ConstraintLayout controlsLayout;

    public final FrameLayout overlayContainer;

    public final Guideline bottomGuideline;

    public final MapView mapView;

    public final ImageView markerImage;

    public final View markerAnchor;

    public final ImageView markerPin;

    public final ImageView markerShadow;

    public final SnapToMapLayout snapLayout;

    private MapControlsBinding(ConstraintLayout rootView, CompassControl compass, View compassBackground, CardView hintCard, TextView hintText,
            ConstraintLayout controlsLayout, FrameLayout overlayContainer, Guideline bottomGuideline, MapView mapView, ImageView markerImage, View markerAnchor,
            ImageView markerPin, ImageView markerShadow, SnapToMapLayout snapLayout) {
        this.rootView = rootView;
        this.compass = compass;
        this.compassBackground = compassBackground;
        this.hintCard = hintCard;
        this.hintText = hintText;
        this.controlsLayout = controlsLayout;
        this.overlayContainer = overlayContainer;
        this.bottomGuideline = bottomGuideline;
        this.mapView = mapView;
        this.markerImage = markerImage;
        this.markerAnchor = markerAnchor;
        this.markerPin = markerPin;
        this.markerShadow = markerShadow;
        this.snapLayout = snapLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so that bind receives the layout root, then adds it to parent by
     * hand. parent must be non-null when attachToParent is true.
     */
    public static MapControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view= inflater.inflate(LayoutIds.layoutMapControls, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Looks up twelve required children in a fixed order and stops at the first one missing. The
     * root is not found by lookup, because the child search never returns view itself.
     */
    public static MapControlsBinding bind(View view) {
        // id tracks the lookup just made, so the exception names the first missing view.
        int id= ResourceIds.compass;
        CompassControl compass= ViewBindings.findChildViewById(view, id);
        if(compass != null) {
            id= ResourceIds.compassBackground;
            View compassBackground= ViewBindings.findChildViewById(view, id);
            if(compassBackground != null) {
                id= ResourceIds.hintCard;
                CardView hintCard= ViewBindings.findChildViewById(view, id);
                if(hintCard != null) {
                    id= ResourceIds.hintText;
                    TextView hintText= ViewBindings.findChildViewById(view, id);
                    if(hintText != null) {
                        // The root is cast after the first four lookups succeed. A missing
                        // compass, compassBackground, hintCard or hintText is reported before a
                        // root of the wrong type, which throws ClassCastException here.
                        ConstraintLayout controlsLayout= (ConstraintLayout)view;
                        id= ResourceIds.overlayContainer;
                        FrameLayout overlayContainer= ViewBindings.findChildViewById(view, id);
                        if(overlayContainer != null) {
                            id= ResourceIds.bottomGuideline;
                            Guideline bottomGuideline= ViewBindings.findChildViewById(view, id);
                            if(bottomGuideline != null) {
                                id= ResourceIds.mapView;
                                MapView mapView= ViewBindings.findChildViewById(view, id);
                                if(mapView != null) {
                                    id= ResourceIds.markerImage;
                                    ImageView markerImage= ViewBindings.findChildViewById(view, id);
                                    if(markerImage != null) {
                                        id= ResourceIds.markerAnchor;
                                        View markerAnchor= ViewBindings.findChildViewById(view, id);
                                        if(markerAnchor != null) {
                                            id= ResourceIds.markerPin;
                                            ImageView markerPin= ViewBindings.findChildViewById(view, id);
                                            if(markerPin != null) {
                                                id= ResourceIds.markerShadow;
                                                ImageView markerShadow= ViewBindings.findChildViewById(view, id);
                                                if(markerShadow != null) {
                                                    id= ResourceIds.snapLayout;
                                                    SnapToMapLayout snapLayout= ViewBindings.findChildViewById(view, id);
                                                    if(snapLayout != null) {
                                                        // controlsLayout is passed twice: once as rootView
                                                        // and once as the public controlsLayout field.
                                                        MapControlsBinding binding= new MapControlsBinding(controlsLayout, compass, compassBackground, hintCard, hintText, controlsLayout, overlayContainer, bottomGuideline, mapView, markerImage, markerAnchor, markerPin, markerShadow, snapLayout);
                                                        return binding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message carries that view's full resource
        // name, and no partly filled binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
