/*
 * Base for a bottom-sheet fragment that gets a Hilt per-fragment component and injects the
 * concrete subclass into it when the fragment attaches. Each onAttach overload first builds a
 * context wrapper once, then injects once through a component that componentManager creates lazily
 * under a lock. getContext and onGetLayoutInflater hand out wrapped contexts tied to this
 * fragment. The view-model factory is wrapped in the same way. The wrapper, the context flag and
 * the injected flag are set on attach and never reset.
 */
package am.quanoza.main.presentation.addresses.details;

import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import booking.ChooseAddressDetailsComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ChooseAddressDetailsBottomSheetFragment extends AboveKeyboardBottomSheetDialogFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            // The wrapper and the flag are set together, on the first call only, so the flag can
            // be true only while a wrapper exists.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Set before injecting, so a second onAttach path in the same attach returns here at
            // once. The component must be a ChooseAddressDetailsComponent and this a
            // ChooseAddressDetailsBottomSheetFragment, or a cast fails.
            this.injected = true;
            ((ChooseAddressDetailsComponent) generatedComponent()).injectChooseAddress((ChooseAddressDetailsBottomSheetFragment) UnsafeCasts.unsafeCast(this));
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
        // For example, after detach the host context is null: with the flag false this returns
        // null, and with it true it returns the wrapper cached at the earlier attach.
        if (super.getContext() == null && !this.hiltContextFlag) {
            return null;
        }
        initContextIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // meaning this instance was attached to a second host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
