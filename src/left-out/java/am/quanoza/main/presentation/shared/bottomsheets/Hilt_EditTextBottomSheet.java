/*
 * Base class for the edit-text bottom sheet, built on AboveKeyboardBottomSheetDialogFragment. When
 * attached, it wraps the host context, creates one ComponentManager lazily, and injects the
 * concrete EditTextBottomSheet through the component cast to EditTextInjector. Each onAttach
 * overload repeats the same steps: the re-attach check, context setup, then injection. The
 * injected flag and the null check on the wrapper make repeats harmless. getContext, inflation and
 * the default ViewModel factory use the wrapper or ViewModelFactoryHelper rather than the raw
 * host.
 */
package am.quanoza.main.presentation.shared.bottomsheets;

import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import flags.ContextHelper;

import factories.ViewModelFactoryHelper;

import managers.ComponentManager;

import hilt.GeneratedComponentManager;
import hilt.Preconditions;
import hilt.UnsafeCasts;

import edit.EditTextInjector;

public abstract class Hilt_EditTextBottomSheet extends AboveKeyboardBottomSheetDialogFragment
        implements GeneratedComponentManager {

    /**
     * Never cleared here, so after detach it still holds the first wrapper.
     */
    private ContextWrapper contextWrapper;

    /**
     * Marked volatile because getComponentManager first reads it without the lock.
     */
    private volatile ComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Becomes true on the first inject and stays true.
     */
    private boolean injected = false;

    /**
     * Only assigned alongside contextWrapper, so a true value implies a built wrapper.
     */
    private boolean contextFixDisabled = false;

    private void initializeContext() {
        if (contextWrapper == null) {
            // Must use super.getContext(); the overridden getContext would call back into this
            // method.
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting so either onAttach overload running second does not inject
            // again.
            injected = true;
            ((EditTextInjector) generatedComponent()).inject(UnsafeCasts.<EditTextBottomSheet>unsafeCast(this));
        }
    }

    // Without a host context, returns null unless the context fix is disabled.
    @Override public Context getContext() {
        // With no host and the flag off, the result is null; with the flag on, the wrapper from an
        // earlier attach is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is passed in and the helper's result is used instead.
        return ViewModelFactoryHelper.createDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned into the createInflater context so inflated views resolve through it.
        return inflater.cloneInContext(ComponentManager.createInflater(inflater, this));
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // If two threads find it null, the lock lets only one create the manager; the other sees
        // the stored value on its inner check.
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
        // Captured before initializeContext so the comparison uses the wrapper from a prior
        // attach, or null the first time.
        ContextWrapper wrapper = contextWrapper;
        // A later attach must come from the same activity instance held in the existing wrapper,
        // otherwise this fails with the given message.
        Preconditions.checkState(wrapper == null || ComponentManager.getActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
