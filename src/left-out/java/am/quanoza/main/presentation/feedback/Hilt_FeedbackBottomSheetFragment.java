/*
 * Base for a material bottom-sheet feedback fragment. It gives the fragment a Hilt per-fragment
 * component and injects the concrete FeedbackBottomSheetFragment on attach. On either onAttach
 * overload it builds one context wrapper, then calls injectOnce, which fetches the lazily created
 * component. The wrapped context, inflater and view-model factory expose that component to views
 * and view models.
 */
package am.quanoza.main.presentation.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.feedback.FeedbackSheetListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FeedbackBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private no-argument constructor, so only a subclass in this package can extend it.
     */
    Hilt_FeedbackBottomSheetFragment() {}

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The flag is set first, so nested or repeated attach calls skip the second injection.
            // The component must implement FeedbackSheetListener for the cast to succeed.
            this.injected = true;
            ((FeedbackSheetListener) generatedComponent()).injectFeedbackSheet((FeedbackBottomSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Lock-free fast path. The volatile read returns the existing manager without
        // synchronising after the first creation.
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
        // Returns null only while detached and with the flag unset. Otherwise it makes sure the
        // wrapper exists and returns it.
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
        // Runs after super.onAttach, so the host context used for the wrapper is already
        // available.
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Example: attached to activity A, then to activity B. The wrapper resolves to A, the
        // check fails, and the call throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The base inflater is cloned, not modified, with a fresh wrapper around it on each call.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
