/*
 * Base for the SMS verification fragment. It attaches a Hilt per-fragment component and injects
 * the concrete SmsVerificationFragment when the fragment attaches. Each attach path builds one
 * context wrapper and runs one injection. The component comes from componentManager, which creates
 * its manager once under a lock. Contexts and inflaters handed out afterwards are wrapped so that
 * code using them sees this fragment's component.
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

import login.SmsVerificationComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SmsVerificationFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    /**
     * A dedicated lock object, held only while the component manager is being created.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_SmsVerificationFragment(FragmentOptions fragmentOptions) {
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
            // The guard makes injection happen once per instance. A component that does not
            // implement SmsVerificationComponent fails the cast here with ClassCastException.
            this.injected = true;
            ((SmsVerificationComponent) generatedComponent()).injectSmsVerification((SmsVerificationFragment) UnsafeCasts.unsafeCast(this));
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
        // Before the first attach both the host context and the flag are empty, so this returns
        // null and no wrapper is built too early.
        if (super.getContext() == null && !this.hiltContextFlag) {
            return null;
        }
        initContextIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles view models it knows and passes the rest to the base factory
        // supplied here as the fallback.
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
        // Reads the field before initContextIfNeeded can fill it. A null value means this is the
        // first attach, and any existing wrapper must resolve to this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The clone carries a wrapper around the inflater's own context, so views inflated from it
        // are tied to this fragment. A new wrapper is made on every call.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
