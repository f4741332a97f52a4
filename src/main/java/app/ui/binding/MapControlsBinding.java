/*
 * Binds a layout whose root is a ConstraintLayout holding a map view, a compass, a hint card,
 * marker images and a snap layout, and exposes thirteen of them as final fields. inflate creates
 * the view tree and passes it to bind, which makes twelve child lookups in a fixed order, casts
 * the root partway through, and builds the binding only if every lookup succeeds. The root is
 * stored twice, as rootView for getRoot and as the public controlsLayout field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alneria.sdk.map.CompassControl;
import ru.alneria.sdk.map.MapView;
import ru.alneria.sdk.map.SnapToMapLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class MapControlsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Set from the ResourceIds.compass lookup, the first check in bind.
     */
    public final CompassControl compassControl;

    /**
     * Typed as plain View, so any class under ResourceIds.compassBackground passes; only its
     * absence fails.
     */
    public final View compassControlButton;

    /**
     * Set from the ResourceIds.hintCard lookup, which must find a CardView.
     */
    public final CardView etaLayout;

    /**
     * Set from the ResourceIds.hintText lookup, the last check made before the root cast.
     */
    public final TextView etaTextView;

    public final ConstraintLayout controlsLayout;

    public final FrameLayout overlayContainer;

    public final Guideline bottomGuideline;

    public final MapView mapView;

    /**
     * Set from the ResourceIds.markerImage lookup.
     */
    public final ImageView pinImageView;

    /**
     * Typed as plain View, so the ResourceIds.markerAnchor lookup accepts any view class.
     */
    public final View markerAnchor;

    /**
     * Set from the ResourceIds.markerPin lookup.
     */
    public final ImageView pinShadowGradientImageView;

    /**
     * Set from the ResourceIds.markerShadow lookup.
     */
    public final ImageView pinShadowImageView;

    /**
     * Set from the ResourceIds.snapLayout lookup, the last check in bind.
     */
    public final SnapToMapLayout snapToMapLayout;

    private MapControlsBinding(ConstraintLayout rootView, CompassControl compassControl, View compassControlButton, CardView etaLayout, TextView etaTextView,
            ConstraintLayout controlsLayout, FrameLayout overlayContainer, Guideline bottomGuideline, MapView mapView, ImageView pinImageView, View markerAnchor,
            ImageView pinShadowGradientImageView, ImageView pinShadowImageView, SnapToMapLayout snapToMapLayout) {
        this.rootView = rootView;
        this.compassControl = compassControl;
        this.compassControlButton = compassControlButton;
        this.etaLayout = etaLayout;
        this.etaTextView = etaTextView;
        this.controlsLayout = controlsLayout;
        this.overlayContainer = overlayContainer;
        this.bottomGuideline = bottomGuideline;
        this.mapView = mapView;
        this.pinImageView = pinImageView;
        this.markerAnchor = markerAnchor;
        this.pinShadowGradientImageView = pinShadowGradientImageView;
        this.pinShadowImageView = pinShadowImageView;
        this.snapToMapLayout = snapToMapLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * A non-null parent lets the inflater build layout parameters for the root even though
     * attachToRoot is false; attaching, when requested, happens through addView, which throws
     * NullPointerException if parent is null.
     */
    public static MapControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view= inflater.inflate(LayoutIds.layoutMapControls, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Stops at the first missing child and runs no later lookups. Each step reassigns id before
     * its lookup, so the throw at the end names the view that failed: with the compass present but
     * compassBackground absent, id equals ResourceIds.compassBackground when control reaches the
     * throw.
     */
    public static MapControlsBinding bind(View view) {
        int id= ResourceIds.compass;
        // The generic result is cast to CompassControl on assignment, so a view of another class
        // under this ID throws ClassCastException rather than failing the null check.
        CompassControl compassControl= ViewBindings.findChildViewById(view, id);
        if(compassControl != null) {
            id= ResourceIds.compassBackground;
            View compassControlButton= ViewBindings.findChildViewById(view, id);
            if(compassControlButton != null) {
                id= ResourceIds.hintCard;
                CardView etaLayout= ViewBindings.findChildViewById(view, id);
                if(etaLayout != null) {
                    id= ResourceIds.hintText;
                    TextView etaTextView= ViewBindings.findChildViewById(view, id);
                    if(etaTextView != null) {
                        // The root is cast after the first four lookups succeed. A missing
                        // compassControl, compassControlButton, etaLayout or etaTextView is reported before a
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
                                    ImageView pinImageView= ViewBindings.findChildViewById(view, id);
                                    if(pinImageView != null) {
                                        id= ResourceIds.markerAnchor;
                                        View markerAnchor= ViewBindings.findChildViewById(view, id);
                                        if(markerAnchor != null) {
                                            id= ResourceIds.markerPin;
                                            ImageView pinShadowGradientImageView= ViewBindings.findChildViewById(view, id);
                                            if(pinShadowGradientImageView != null) {
                                                id= ResourceIds.markerShadow;
                                                ImageView pinShadowImageView= ViewBindings.findChildViewById(view, id);
                                                if(pinShadowImageView != null) {
                                                    id= ResourceIds.snapLayout;
                                                    SnapToMapLayout snapToMapLayout= ViewBindings.findChildViewById(view, id);
                                                    if(snapToMapLayout != null) {
                                                        // Arguments are matched by position; pinImageView,
                                                        // pinShadowGradientImageView and pinShadowImageView
                                                        // all share the ImageView type, so swapping any two
                                                        // would still compile and bind the wrong views.
                                                        MapControlsBinding binding= new MapControlsBinding(controlsLayout, compassControl, compassControlButton, etaLayout, etaTextView, controlsLayout, overlayContainer, bottomGuideline, mapView, pinImageView, markerAnchor, pinShadowGradientImageView, pinShadowImageView, snapToMapLayout);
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

        // Reached from any failed check; id names the first missing child, and getResourceName
        // expands it to its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
