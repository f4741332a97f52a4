/*
 * Base class for the shuttle booking fragment, extending the plain androidx Fragment. On attach it
 * sets up a wrapped context and a single ComponentManager, then calls bindShuttleBook on the
 * component, cast to EffectsKt, with the concrete ShuttleBookFragment. androidx
 * Fragment.onAttach(Context) calls onAttach(Activity) when the host activity is non-null, so
 * injection usually happens in the Activity overload first. The injected flag then stops a second
 * call. getContext, inflation and the ViewModel factory go through the wrapper or the helper.
 */
package am.quanoza.main.presentation.shuttle.book;

import state.EffectsKt;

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

public abstract class Hilt_ShuttleBookFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Marked volatile to support the lock-free first read in getComponentManager.
     */
    private volatile ComponentManager componentManager;

    /**
     * Kept across detach; this class never nulls it.
     */
    private ContextWrapper contextWrapper;

    /**
     * Only ever set together with contextWrapper, so true means the wrapper exists.
     */
    private boolean contextFixDisabled = false;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_ShuttleBookFragment() {
        super();
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // Double-checked: the outer test skips the lock once the manager exists, and the inner
        // test keeps a racing second thread from creating another.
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
        // The flag is set first, so the nested call from onAttach(Context) back into
        // onAttach(Activity) cannot bind twice.
        if (!injected) {
            injected = true;
            ((EffectsKt) generatedComponent()).bindShuttleBook(UnsafeCasts.<ShuttleBookFragment>unsafeCast(this));
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Snapshot taken before initializeContext, so the check only sees a wrapper left by an
        // earlier attach.
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach; on a later one, the old wrapper's activity must be the same
        // instance as the new activity.
        Preconditions.checkState(wrapper == null || ComponentManager.getActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    // Without a host context, returns null unless the context fix is disabled.
    @Override
    public Context getContext() {
        // A true flag means a wrapper was already built, so a detached fragment with the flag set
        // gets that wrapper instead of null.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The helper receives this fragment and the superclass factory, and its result becomes the
        // default factory.
        return ViewModelFactoryHelper.createDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            // Reads the real host via super; going through this.getContext() would recurse.
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Normally already done inside super.onAttach(context) through onAttach(Activity), so both
        // calls return without effect.
        initializeContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the context from createInflater for every view this fragment
        // inflates.
        return inflater.cloneInContext(ComponentManager.createInflater(inflater, this));
    }
}
