/*
 * Sets Compose content as an activity's content view. If the first child of the window's content
 * frame is already a ComposeView, it is reused with the new parent context and content. Otherwise
 * a new ComposeView is built, the activity becomes the decor view's lifecycle, view-model-store
 * and saved-state owner where none is set, and the view is installed with wrap-content layout
 * parameters.
 */
package app.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

import runtime.CompositionContext;

public abstract class ComposeHost {

    private static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public static final void setComposeContent(final ComponentActivity activity, final CompositionContext parent, final Function2 content) {
        final View authRootView = activity.getWindow()
                .getDecorView()
                .findViewById(android.R.id.content);
        // getChildAt(0) gives null for an empty frame, which fails the instanceof test and leads
        // to a new view.
        final View child = ((ViewGroup)authRootView).getChildAt(0);
        final View view = child;
        final ComposeView androidComposeView = (view instanceof ComposeView) ? ((ComposeView)view) : null;
        if (androidComposeView != null) {
            androidComposeView.setParentCompositionContext(parent);
            androidComposeView.setContent(content);
        } else {
            final ComposeView androidComposeView2 = new ComposeView((Context)activity, null, 0, 6, null);
            androidComposeView2.setParentCompositionContext(parent);
            androidComposeView2.setContent(content);
            // The owners go on the decor view before setContentView so the ComposeView can find
            // them up its view tree once attached.
            initViewTreeOwners(activity);
            activity.setContentView((View)androidComposeView2, defaultLayoutParams);
        }
    }

    /**
     * Example: a mask of 1 passes null as the parent context, whatever parent holds.
     */
    public static void setComposeContent(final ComponentActivity activity, final CompositionContext parent, final Function2 content, final int mask, final Object marker) {
        // Bit 0 of mask means parent was omitted by the caller.
        setComposeContent(activity, (mask & 0x1) != 0x0 ? null : parent, content);
    }
    
    private static final void initViewTreeOwners(final ComponentActivity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // Each owner is set only when absent, so owners already attached to the decor view are
        // kept.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, activity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            ViewTreeSavedStateRegistryOwner.set(decorView, activity);
        }
    }
}
