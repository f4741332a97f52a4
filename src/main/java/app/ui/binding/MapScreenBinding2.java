/*
 * Binds a layout whose root is a ConstraintLayout holding an address panel, status text, close and
 * confirm buttons, a map view, a location button and marker images, and exposes nine children as
 * final fields. Both inflate overloads end in bind, which looks up each child in a fixed order and
 * casts the root only when constructing the binding after all nine lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.alneria.sdk.map.MapView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class MapScreenBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Set from the ResourceIds.topPanel lookup, the first check in bind.
     */
    public final LinearLayout addressLayout;

    public final TextView statusText;

    /**
     * Set from the ResourceIds.backImage lookup.
     */
    public final AppCompatImageView closeBtn;

    /**
     * Set from the ResourceIds.submitButton lookup.
     */
    public final AppCompatButton confirmAddress;

    public final Guideline centerGuideline;

    public final MapView mapView;

    public final FloatingActionButton myLocationBtn;

    /**
     * Set from the ResourceIds.markerImage lookup.
     */
    public final ImageView firstImage;

    public final ImageView markerShadow;

    private MapScreenBinding2(ConstraintLayout rootView, LinearLayout addressLayout, TextView statusText, AppCompatImageView closeBtn,
            AppCompatButton confirmAddress, Guideline centerGuideline, MapView mapView, FloatingActionButton myLocationBtn, ImageView firstImage,
            ImageView markerShadow) {
        this.rootView = rootView;
        this.addressLayout = addressLayout;
        this.statusText = statusText;
        this.closeBtn = closeBtn;
        this.confirmAddress = confirmAddress;
        this.centerGuideline = centerGuideline;
        this.mapView = mapView;
        this.myLocationBtn = myLocationBtn;
        this.firstImage = firstImage;
        this.markerShadow = markerShadow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout parameters from a container and is never
     * attached; the caller must add it to a window or parent itself.
     */
    public static MapScreenBinding2 inflate(LayoutInflater inflater) {
        MapScreenBinding2 binding= inflate(inflater, null, false);
        return binding;
    }

    /**
     * A non-null parent supplies layout parameters during inflation even with attachToRoot false;
     * attaching is done separately through addView, which needs parent to be non-null.
     */
    public static MapScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view= inflater.inflate(LayoutIds.layoutMapScreen, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * The root cast sits inside the constructor call, so every missing child is reported as
     * NullPointerException before a wrong root type could raise ClassCastException.
     */
    public static MapScreenBinding2 bind(View view) {
        int id= ResourceIds.topPanel;
        // The generic lookup result is cast to LinearLayout on assignment, so a view of another
        // class under this ID throws ClassCastException instead of reaching the null check.
        LinearLayout addressLayout= ViewBindings.findChildViewById(view, id);
        if(addressLayout != null) {
            id= ResourceIds.topPanelText;
            TextView statusText= ViewBindings.findChildViewById(view, id);
            if(statusText != null) {
                id= ResourceIds.backImage;
                AppCompatImageView closeBtn= ViewBindings.findChildViewById(view, id);
                if(closeBtn != null) {
                    id= ResourceIds.submitButton;
                    AppCompatButton confirmAddress= ViewBindings.findChildViewById(view, id);
                    if(confirmAddress != null) {
                        id= ResourceIds.centerGuideline;
                        Guideline centerGuideline= ViewBindings.findChildViewById(view, id);
                        if(centerGuideline != null) {
                            id= ResourceIds.mapView;
                            MapView mapView= ViewBindings.findChildViewById(view, id);
                            if(mapView != null) {
                                id= ResourceIds.locationButton;
                                FloatingActionButton myLocationBtn= ViewBindings.findChildViewById(view, id);
                                if(myLocationBtn != null) {
                                    id= ResourceIds.markerImage;
                                    ImageView firstImage= ViewBindings.findChildViewById(view, id);
                                    if(firstImage != null) {
                                        id= ResourceIds.markerShadow;
                                        ImageView markerShadow= ViewBindings.findChildViewById(view, id);
                                        if(markerShadow != null) {
                                            // firstImage and markerShadow share the ImageView
                                            // type, so swapping them here would still compile and
                                            // bind the wrong views.
                                            MapScreenBinding2 binding= new MapScreenBinding2((ConstraintLayout)view, addressLayout, statusText, closeBtn, confirmAddress, centerGuideline, mapView, myLocationBtn, firstImage, markerShadow);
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

        // id still holds the resource of the check that failed; for example, if only markerShadow
        // is absent, the first eight checks pass and the message names ResourceIds.markerShadow.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
