/*
 * Binds the image list layout: a ConstraintLayout root with an AppCompat image, a RecyclerView and
 * an AppCompat title text. inflate creates the tree from LayoutIds.imageList. bind resolves the
 * three children by id in that order, returning a complete binding or throwing for the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ImageListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView imageView;

    public final RecyclerView recyclerView;

    public final AppCompatTextView titleText;

    private ImageListBinding(ConstraintLayout root, AppCompatImageView imageView,
            RecyclerView recyclerView, AppCompatTextView titleText) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageListBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.listImageView;
            // The result of findChildViewById is cast to the variable's type at this assignment. A
            // view under this id that is not an AppCompatImageView therefore throws
            // ClassCastException here instead of taking the missing-id path.
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.listRecyclerView;
            // No adapter or layout manager is set in this class. The RecyclerView shows no items
            // until the caller supplies both.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.listTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ImageListBinding((ConstraintLayout) rootView, imageView, recyclerView,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
