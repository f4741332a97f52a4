/*
 * Base class for the default-payment fragment. On attach it wraps the host context, lazily builds
 * a single ComponentManager, and asks that manager's component, cast to PaymentMenuInjector, to
 * inject the concrete DefaultPaymentFragment. Both onAttach overloads run the same sequence: a
 * re-attach check, context setup, then injection. The injected flag makes any later call a no-op.
 * getContext, the layout inflater and the default ViewModel factory are routed through the wrapped
 * context or ViewModelFactoryHelper, so the subclass sees those instead of the raw host.
 */
package am.quanoza.main.presentation.settings.defaultpayment;

import am.quanoza.main.shared.base.BaseFragment;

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

import payment.PaymentMenuInjector;

import viewbinding.ViewBinding;

import options.FragmentOptions;

public abstract class Hilt_DefaultPaymentFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {

    /**
     * Built on the first attach from the real host context and never cleared here, so it outlives
     * a detach.
     */
    private ContextWrapper contextWrapper;

    /**
     * Marked volatile so that a thread which reads it as non-null without taking componentLock
     * also sees a fully built manager.
     */
    private volatile ComponentManager componentManager;
    /**
     * Only set inside initializeContext, at the same moment contextWrapper is assigned, so when
     * this is true the wrapper is already non-null.
     */
    private boolean contextFixDisabled = false;
    private final Object componentLock = new Object();
    /**
     * Guards inject so the component's inject runs at most once per instance.
     */
    private boolean injected = false;

    /**
     * fragmentOptions and the VB binding type pass straight through to BaseFragment.
     */
    Hilt_DefaultPaymentFragment(FragmentOptions fragmentOptions) {
        super(fragmentOptions);
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            // Reads super.getContext() rather than this.getContext(), because the override below
            // calls back into this method.
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = ContextHelper.isContextFixDisabled(super.getContext());
        }
    }

    // Without a host context, returns null unless the context fix is disabled.
    @Override
    public Context getContext() {
        // contextFixDisabled can only be true after a wrapper was built, so a detached fragment
        // with the flag set gets the old wrapper back instead of null.
        if (super.getContext() == null && !contextFixDisabled) return null;
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to the helper, which returns the factory
        // actually used for this fragment's ViewModels.
        return ViewModelFactoryHelper.createDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: if two threads race on the first call, only the first to enter the
     * lock creates the manager, and the second finds it already set.
     */
    public final ComponentManager getComponentManager() {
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
        if (!injected) {
            // The flag is set before the injector call, so re-entry or the other onAttach overload
            // skips injection.
            injected = true;
            ((PaymentMenuInjector) generatedComponent()).inject(UnsafeCasts.<DefaultPaymentFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the context from createInflater makes views this fragment
        // inflates see that context.
        return inflater.cloneInContext(ComponentManager.createInflater(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Copied before initializeContext so the check tests the wrapper from an earlier attach;
        // on the first attach it is null and the check passes.
        ContextWrapper contextWrapper = this.contextWrapper;
        // On re-attach, the activity behind the old wrapper must be the same instance as the new
        // one, otherwise checkState fails with this message.
        Preconditions.checkState(contextWrapper == null || ComponentManager.getActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
