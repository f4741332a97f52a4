/*
 * Base for the add-tip bottom sheet. It gives the sheet a Hilt per-fragment component and injects
 * the concrete AddTipBottomSheet on attach. Attaching creates a context wrapper and injects, each
 * at most once, using a component manager built lazily under componentLock. getContext and
 * onGetLayoutInflater return wrapped contexts bound to this fragment, and the view-model factory
 * is wrapped by Hilt.
 */
package am.quanoza.main.presentation.privovan;

import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import privovan.AddTipComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AddTipBottomSheet extends AboveKeyboardBottomSheetDialogFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Volatile for the double-checked creation in componentManager.
     */
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    private final Object componentLock = new Object();
    /**
     * Guards injectOnce. It stays true for the life of the instance.
     */
    private boolean injected = false;

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same host context the wrapper wraps, and only once
            // alongside it.
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Setting the flag before the call makes a second attach path a no-op. The casts need
            // an AddTipComponent and an AddTipBottomSheet.
            this.injected = true;
            ((AddTipComponent) generatedComponent()).injectAddTip((AddTipBottomSheet) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Detached with the flag false gives null. Detached with the flag true gives the wrapper
        // kept from the last attach.
        if (super.getContext() == null && !this.hiltContextFlag) {
            return null;
        }
        initContextIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models it knows and otherwise uses the base factory
        // passed here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper that belongs to another activity makes this throw IllegalStateException
        // instead of reattaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater's context anew and clones the inflater around it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
