/*
 * Base for the favorite-addresses fragment. It obtains a Hilt per-fragment component and injects
 * the concrete FavoriteAddressesFragment into it on attach. componentManager builds the manager
 * lazily and thread-safely. The two onAttach overloads share one wrapper and one injected flag, so
 * injection runs once whichever overload runs first. getContext, the layout inflater and the
 * view-model factory expose this fragment's component through Hilt wrappers.
 */
package am.quanoza.main.presentation.favorite;

import favourites.FavoritesComponent;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FavoriteAddressesFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    // when set, getContext() keeps returning the wrapper even without a host context
    private boolean hiltContextFlag = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The binding options are only forwarded to BaseFragment.
     */
    Hilt_FavoriteAddressesFragment(FragmentOptions fragmentOptions) {
        super(fragmentOptions);
    }

    private void initContextIfNeeded() {
        if (this.contextWrapper == null) {
            // The wrapper is built from the raw host context. If this runs again after it exists,
            // it does nothing, so a later attach keeps the first wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectOnce() {
        if (!this.injected) {
            // The component result is cast to FavoritesComponent and this object to
            // FavoriteAddressesFragment. Both casts hold only when the concrete class extends this
            // base.
            this.injected = true;
            ((FavoritesComponent) generatedComponent()).injectFavoriteAddresses((FavoriteAddressesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Reached only while the manager is null. The inner check inside the lock decides
            // which thread creates it.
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
        // The null result applies only when no host context exists and the flag was never set.
        // Once the flag is true, the cached wrapper is returned even after detach.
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
        // A second attach to a different activity throws IllegalStateException here, before the
        // old wrapper could be reused.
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
