/*
 * Base class for the profile-editing fragment, extending the plain androidx Fragment. On attach it
 * builds a wrapped context and one ComponentManager, then casts that manager's component to
 * EditUserInfoInjector and injects the concrete EditUserInfoFragment. Because androidx
 * Fragment.onAttach(Context) calls onAttach(Activity) when the host activity is non-null, the
 * Activity overload normally does the work first. The injected flag then turns the rest of
 * onAttach(Context) into no-ops. getContext, the inflater and the default ViewModel factory all
 * pass through the wrapper or the helper.
 */
package am.quanoza.main.presentation.settings.profile;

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

import app.profile.EditUserInfoInjector;

public abstract class Hilt_EditUserInfoFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Marked volatile for the unlocked first read in getComponentManager.
     */
    private volatile ComponentManager componentManager;

    /**
     * Stays set after detach; nothing here resets it.
     */
    private ContextWrapper contextWrapper;

    /**
     * Becomes true only together with a non-null contextWrapper.
     */
    private boolean contextFixDisabled = false;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_EditUserInfoFragment() {
        super();
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // Only the first caller to enter the lock builds the manager, and the inner check stops a
        // second thread from building another one.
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
        if (!injected) {
            // Set before the injector call so the nested onAttach path cannot inject twice.
            injected = true;
            ((EditUserInfoInjector) generatedComponent()).inject(UnsafeCasts.<EditUserInfoFragment>unsafeCast(this));
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captures the state from any previous attach before initializeContext could fill it in.
        ContextWrapper wrapper = contextWrapper;
        // A repeat attach passes only if the old wrapper's activity is the very same instance; a
        // retained fragment moved to a new activity fails here.
        Preconditions.checkState(wrapper == null || ComponentManager.getActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    // Without a host context, returns null unless the context fix is disabled.
    @Override
    public Context getContext() {
        // When the flag is true the wrapper already exists, so initializeContext below does
        // nothing and the old wrapper is returned even with no host.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps, rather than replaces, the superclass default factory.
        return ViewModelFactoryHelper.createDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            // super.getContext() is the real host; calling this.getContext() here would loop back
            // into this method.
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Usually a no-op, because super.onAttach(context) has already reached onAttach(Activity).
        initializeContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation in this fragment uses the context from createInflater.
        return inflater.cloneInContext(ComponentManager.createInflater(inflater, this));
    }
}
