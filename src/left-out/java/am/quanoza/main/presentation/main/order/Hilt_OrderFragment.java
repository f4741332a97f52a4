/*
 * Hooks a view-binding fragment built on BaseFragment into Hilt dependency injection. Attaching
 * wraps the host context, creates a FragmentComponentManager on first use, and passes the
 * fragment, cast to OrderFragment, to its injector a single time. After that, getContext, the
 * layout inflater and the default view model factory all work through the wrapped context and
 * Hilt. The wrapper stays for the life of the instance, which ties the fragment to one activity.
 */
package am.quanoza.main.presentation.main.order;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import order.OrderFragment_GeneratedInjector;

import wt.n_2;

public abstract class Hilt_OrderFragment<VB extends ViewBinding> extends BaseFragment<VB>
    implements GeneratedComponentManager {

  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean usesParentContext = false;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Forwards its argument to BaseFragment unchanged; nothing in this class reads it.
   */
  Hilt_OrderFragment(n_2 fragmentOptions) {
    super(fragmentOptions);
  }

  /**
   * Wraps the base context for the component on first use and reads the get-context flag.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read together with the wrap, so the flag is fixed for the rest of the instance's life.
      usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null for a detached fragment unless the flag read in initContext says to keep
    // serving the wrapped context.
    if (super.getContext() == null && !usesParentContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final FragmentComponentManager getComponentManager() {
    // The unlocked first read skips the lock once the manager exists; the second check inside
    // stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment once; called from both {@code onAttach} overloads.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Flipped before the inject call, so whichever onAttach overload runs second does nothing.
      injected = true;
      ((OrderFragment_GeneratedInjector) generatedComponent())
          .inject(UnsafeCasts.<OrderFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a wrapper bound to this fragment, so views inflated through it get a context
    // that leads to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initContext, so on the first attach it is null and the check passes.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
    initContext();
    injectIfNeeded();
  }
}
