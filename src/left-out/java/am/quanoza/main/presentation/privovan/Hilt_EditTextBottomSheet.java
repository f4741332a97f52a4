/*
 * Base for the edit-text bottom sheet. It gives the sheet a Hilt per-fragment component and
 * injects the concrete EditTextBottomSheet on attach. Either onAttach overload first builds the
 * context wrapper, then injects through the component that componentManager creates once under a
 * lock. Wrapped contexts from getContext and onGetLayoutInflater carry this fragment's component,
 * and Hilt wraps the view-model factory. The fields are written during attach only.
 */
package am.quanoza.main.presentation.privovan;

import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import privovan.EditTextComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EditTextBottomSheet extends AboveKeyboardBottomSheetDialogFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag decides whether getContext keeps returning the wrapper after the host
            // context is gone. It is set only when the wrapper is first built.
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Injects at most once per instance. The component has to be an EditTextComponent, and
            // this an EditTextBottomSheet, or a cast throws.
            this.injected = true;
            ((EditTextComponent) generatedComponent()).injectEditText((EditTextBottomSheet) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // The first check avoids locking once the manager exists. The second, under the lock,
        // keeps creation to a single manager.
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
        // Called only from componentManager while it holds the lock.
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null before any attach, so callers must handle a missing context until the sheet
        // attaches.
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
        // If the host has an activity, this super call reaches onAttach(Activity) first, and the
        // guards then make the next two lines no-ops.
        super.onAttach(context);
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the existing wrapper points to a different activity.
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
