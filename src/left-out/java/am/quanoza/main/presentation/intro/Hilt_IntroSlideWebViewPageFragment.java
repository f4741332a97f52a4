/*
 * Adds dependency injection to a view-bound fragment. On attach it wraps the host context once,
 * gets a generated component from a lazily built manager, casts it to
 * IntroSlideWebViewPageFragmentInjector and injects the IntroSlideWebViewPageFragment subclass.
 * getContext and onGetLayoutInflater hand out the wrapped context, so lookups and inflated views
 * see it in place of the raw host context. Both onAttach overloads run the context setup before
 * injection.
 */
package am.quanoza.main.presentation.intro;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import contexts.ContextHelper;

import managers.ComponentManager;

import internal.GeneratedComponentManager;
import internal.Preconditions;
import internal.UnsafeCasts;

import viewbinding.ViewBinding;

import options.FragmentOptions;

import onboarding.IntroSlideWebViewPageFragmentInjector;

import viewmodel.ViewModelFactoryHelper;

public abstract class Hilt_IntroSlideWebViewPageFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {
    /**
     * Null until initComponentContext first runs; nothing in this class resets it, so it outlives
     * a detach.
     */
    private ContextWrapper componentContext;
    /**
     * Set together with componentContext; when true, getContext keeps returning the wrapper after
     * the host context is gone.
     */
    private boolean disableContextFallback = false;
    private boolean injected = false;
    private volatile ComponentManager componentManager;
    private final Object componentLock;

    Hilt_IntroSlideWebViewPageFragment(FragmentOptions fragmentOptions) {
        super(fragmentOptions);
        this.componentLock = new Object();
    }

    private void initComponentContext() {
        // Only the first call builds the wrapper; later calls, such as a second onAttach, reuse it
        // and leave the flag as it was.
        if (this.componentContext == null) {
            this.componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFallback = ContextHelper.isHiltContext(super.getContext());
        }
    }

    // Injects the fragment's dependencies only once.
    protected void injectFragment() {
        if (!this.injected) {
            // The flag is raised before the component call, so a repeated onAttach never injects a
            // second time.
            this.injected = true;
            ((IntroSlideWebViewPageFragmentInjector) generatedComponent()).inject((IntroSlideWebViewPageFragment) UnsafeCasts.cast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with the flag false this returns null,
        // with it true it returns the earlier wrapper.
        if (super.getContext() == null && !this.disableContextFallback) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final ComponentManager getComponentManager() {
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
     * Runs at most once per instance, inside the componentLock block.
     */
    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to the same activity passes; a different activity fails the check with the
        // given message.
        Preconditions.checkState(this.componentContext == null || ComponentManager.unwrapActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries the wrapped context, so views this fragment inflates resolve against
        // it too.
        return onGetLayoutInflater.cloneInContext(ComponentManager.wrapLayoutInflaterContext(onGetLayoutInflater, this));
    }
}
