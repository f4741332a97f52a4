/*
 * Base class for the delete-account bottom sheet. It follows the same attach sequence as a
 * fragment: wrap the host context, build one ComponentManager on demand, then inject the concrete
 * DeleteAccountBottomSheet through the component cast to DeleteAccountInjector.
 * BottomSheetDialogFragment is an androidx Fragment, so onAttach(Context) reaches
 * onAttach(Activity) when an activity hosts it. In that case the re-attach check and injection
 * happen there first, and the injected flag suppresses a repeat. getContext, the layout inflater
 * and the ViewModel factory are routed through the wrapper or ViewModelFactoryHelper.
 */
package am.quanoza.main.presentation.settings.profile.deleteAccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import flags.ContextHelper;

import factories.ViewModelFactoryHelper;

import managers.ComponentManager;

import hilt.GeneratedComponentManager;
import hilt.Preconditions;
import hilt.UnsafeCasts;

import account.DeleteAccountInjector;

public abstract class Hilt_DeleteAccountBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {

    /**
     * Assigned once and kept after detach, so getContext can return it later when the fix flag is
     * on.
     */
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled = false;


    /**
     * Created lazily under componentLock; volatile makes the unlocked null check in
     * getComponentManager see a complete object.
     */
    private volatile ComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * The empty body still runs the superclass no-argument constructor.
     */
    Hilt_DeleteAccountBottomSheet() {

    }

    private void initializeContext() {
        if (contextWrapper == null) {
            // Uses the superclass context directly to avoid recursing through the getContext
            // override.
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            // Flipped before the injector call, so the second onAttach overload returns
            // immediately.
            injected = true;
            ((DeleteAccountInjector) generatedComponent()).inject(UnsafeCasts.<DeleteAccountBottomSheet>unsafeCast(this));
        }
    }

    // Without a host context, returns null unless the context fix is disabled.
    @Override public Context getContext() {
        // A null host with the flag false yields null; the flag can only be true once a wrapper
        // exists, which is then returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this sheet get the context produced by createInflater.
        return inflater.cloneInContext(ComponentManager.createInflater(inflater, this));
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // The second null check inside the lock keeps a racing thread from replacing a manager
        // that another thread just stored.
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

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeContext so it reflects only earlier attaches; null on the first
        // attach lets the check pass.
        ContextWrapper wrapper = contextWrapper;
        // Fails if the sheet is attached again to a different activity instance than the one its
        // existing wrapper holds.
        Preconditions.checkState(wrapper == null || ComponentManager.getActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
