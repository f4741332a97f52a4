/*
 * Base for a view-binding fragment on the login screen that gets a Hilt per-fragment component and
 * injects a LoginFragment into it on attach. Attaching builds a context wrapper once and injects
 * once, with the component created lazily by componentManager. getContext, onGetLayoutInflater and
 * the view-model factory are all routed through Hilt's wrappers for this fragment. The shared
 * flags are written only during attach.
 */
package am.quanoza.main.presentation.auth;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import binding.ViewBinding;

import fragment.FragmentOptions;

import login.LoginComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LoginFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only a subclass in this package can extend it. The options go unchanged
     * to BaseFragment.
     */
    Hilt_LoginFragment(FragmentOptions fragmentOptions) {
        super(fragmentOptions);
    }

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Flipped before the injection call, so repeated onAttach calls never inject twice.
            // This holds even if injection throws, because the flag is already set.
            this.injected = true;
            ((LoginComponent) generatedComponent()).injectLogin((LoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the first null test skips the lock once the manager exists, and the
     * second stops two threads that both passed the first test from creating two managers.
     */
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

    /**
     * Called at most once, from inside the lock in componentManager. A subclass may override it to
     * supply another manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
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
        // When the host has an activity, this super call already leads into onAttach(Activity),
        // which builds the wrapper and injects. The two calls below then do nothing.
        super.onAttach(context);
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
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
