/*
 * Connects a BaseFragment subclass with view binding to Hilt injection. On attach the host context
 * is wrapped, a FragmentComponentManager is made lazily, and the fragment, cast to
 * SharedOrderFragment, is injected once through SharedOrderFragment_GeneratedInjector. getContext
 * and onGetLayoutInflater then hand out contexts tied to the component, and Hilt wraps the view
 * model factory. Once wrapped, the context is kept, so the fragment cannot move to another
 * activity.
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

import order.SharedOrderFragment_GeneratedInjector;

import wt.n_2;

public abstract class Hilt_SharedOrderFragment<VB extends ViewBinding> extends BaseFragment<VB>
    implements GeneratedComponentManager {

  private ContextWrapper componentContext;

  /**
   * Volatile is what lets the unlocked read in getComponentManager see a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean usesParentContext = false;

  /**
   * Lock used only by the slow path of getComponentManager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_SharedOrderFragment(n_2 fragmentOptions) {
    super(fragmentOptions);
  }

  /**
   * Wraps the base context for the component on first use and reads the get-context flag.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Both calls take the same super.getContext(), so the wrapper and the flag come from one
      // host context.
      usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: before any attach, super.getContext() is null and usesParentContext is false, so
    // the result is null.
    if (super.getContext() == null && !usesParentContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory passed in is what Hilt falls back to for view models it does not create.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final FragmentComponentManager getComponentManager() {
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
      injected = true;
      ((SharedOrderFragment_GeneratedInjector) generatedComponent())
          .inject(UnsafeCasts.<SharedOrderFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Calling super first gives super.getContext() a value before initContext wraps it, and
    // injection runs only after the wrapper exists.
    super.onAttach(context);
    initContext();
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
    // If a wrapper exists, FragmentComponentManager.findActivity must return this same activity
    // object; otherwise checkState throws with the message below.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
    initContext();
    injectIfNeeded();
  }
}
