/*
 * Brings Hilt dependency injection to a BaseFragment subclass with view binding. Attaching wraps
 * the host context, lazily creates a FragmentComponentManager, and injects the fragment, cast to
 * SyveViaFragment, through SyveViaFragment_GeneratedInjector at most once. Later getContext calls,
 * inflated views and view model creation all use the wrapped context or Hilt's factory. Since the
 * wrapper is never dropped, the fragment stays bound to the activity of its first attach.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia;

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

import syvevia.SyveViaFragment_GeneratedInjector;

import wt.n_2;

public abstract class Hilt_SyveViaFragment<VB extends ViewBinding> extends BaseFragment<VB>
    implements GeneratedComponentManager {

  /**
   * Holds the wrapper from the first attach; onAttach(Activity) reads it to detect a different
   * activity.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Defaults to false, so a fragment that was never attached gets null from getContext.
   */
  private boolean usesParentContext = false;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_SyveViaFragment(n_2 fragmentOptions) {
    super(fragmentOptions);
  }

  /**
   * Wraps the base context for the component on first use and reads the get-context flag.
   */
  private void initContext() {
    if (componentContext == null) {
      // The wrapper is built once, from whatever super.getContext() holds at the first call; later
      // host changes do not replace it.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !usesParentContext) {
      return null;
    }
    initContext();
    // Returned even after the fragment has detached, provided the flag allows it.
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
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Happens inside the lock, so even racing callers create a single manager.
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
      injected = true;
      ((SyveViaFragment_GeneratedInjector) generatedComponent())
          .inject(UnsafeCasts.<SyveViaFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Runs last, so the injector sees a fragment whose context wrapper already exists.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Trace: on the first attach componentContext is null and the check passes; on a reattach to a
    // new activity object, findActivity returns the old one and checkState throws.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
    initContext();
    injectIfNeeded();
  }
}
