/*
 * Builds a typed holder for the icon_text layout. inflate creates the root from
 * LayoutIds.icon_text and passes it to bind. bind finds the image under icon_text_image and the
 * label under icon_text_label, and casts the root itself to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root LinearLayout is exposed as actionLayout too. The image and the label are the only
 * looked-up children, and both are required.
 */
public final class IconTextBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final LinearLayout actionLayout;

    public final ImageView iconImage;

    public final TextView labelText;

    private IconTextBinding(LinearLayout rootLayout, LinearLayout actionLayout, ImageView iconImage,
            TextView labelText) {
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The parent is used for layout parameters during inflation. With attachToParent true it must
     * be non-null, and the root is added before bind, so it stays attached even if a lookup then
     * fails.
     */
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.icon_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order matters for the error that appears. A missing image is reported before the root cast
     * runs. If the image is present but the root is not a LinearLayout, ClassCastException is
     * thrown before the label is checked.
     */
    public static IconTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.icon_text_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            LinearLayout actionLayout = (LinearLayout) rootView;

            id = ResourceIds.icon_text_label;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The same LinearLayout is passed as both root and actionLayout, so getRoot and
            // actionLayout always refer to one view.
            return new IconTextBinding(actionLayout, actionLayout, iconImage, labelText);
        }
        // id holds whichever of the two ids was set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
