/*
 * Base class for the shuttle route map fragment, extending the plain androidx Fragment. On attach
 * it wraps the host context, builds one ComponentManager on first use, and calls
 * bindShuttleRouteMap on the component, cast to ShuttleRouteMapListener, with the concrete
 * ShuttleRouteMapFragment. Since androidx Fragment.onAttach(Context) calls onAttach(Activity) when
 * an activity is present, the Activity overload usually performs the check and injection first.
 * The injected flag then makes the rest a no-op. getContext, inflation and the default ViewModel
 * factory are routed through the wrapper or the helper.
 */
package am.quanoza.main.presentation.shuttle.route;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import flags.ContextHelper;

import factories.ViewModelFactoryHelper;

import managers.ComponentManager;

import hilt.GeneratedComponentManager;
import hilt.Preconditions;
import hilt.UnsafeCasts;

import app.shuttle.listeners.ShuttleRouteMapListener;

public abstract class Hilt_ShuttleRouteMapFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Marked volatile so the unlocked null check cannot see a half-built manager.
     */
    private volatile ComponentManager componentManager;

    /**
     * Built once from the host context and left in place after detach.
     */
    private ContextWrapper contextWrapper;

    /**
     * Assigned only in initializeContext right after the wrapper, so true implies a non-null
     * wrapper.
     */
    private boolean contextFixDisabled = false;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_ShuttleRouteMapFragment() {
        super();
    }

    public final ComponentManager getComponentManager() {
        // Only the first thread inside the lock creates the manager; the inner check stops a
        // second one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    protected void inject() {
        // Set before binding so the overlapping onAttach overloads bind only once.
        if (!injected) {
            injected = true;
            ((ShuttleRouteMapListener) generatedComponent()).bindShuttleRouteMap(UnsafeCasts.<ShuttleRouteMapFragment>unsafeCast(this));
        }
    }

    // Without a host context, returns null unless the context fix is disabled.
    @Override
    public Context getContext() {
        // The wrapper is returned either when a host exists or when the flag was set on an earlier
        // attach; otherwise the result is null.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory through the helper.
        return ViewModelFactoryHelper.createDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            // super.getContext() gives the real host and avoids recursing through the override.
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context built by createInflater.
        return inflater.cloneInContext(ComponentManager.createInflater(inflater, this));
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before initializeContext so only a wrapper from a previous attach is compared.
        ContextWrapper wrapper = contextWrapper;
        // A re-attach to a different activity instance than the one behind the old wrapper fails
        // with the given message; the first attach always passes.
        Preconditions.checkState(wrapper == null || ComponentManager.getActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
