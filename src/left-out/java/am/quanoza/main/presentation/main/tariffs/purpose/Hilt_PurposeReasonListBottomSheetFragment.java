/*
 * Adds Hilt injection to a view-binding fragment that extends BaseFragment. Each attach calls
 * initContext to wrap the host context once and injectIfNeeded to hand the fragment, cast to
 * PurposeReasonListBottomSheetFragment, to its injector once. The component comes from a
 * FragmentComponentManager created lazily. getContext, the layout inflater and the default view
 * model factory all go through that wrapper or Hilt. The wrapper is kept for good, so the activity
 * must not change between attaches.
 */
package am.quanoza.main.presentation.main.tariffs.purpose;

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

import purpose.PurposeReasonListBottomSheetFragment_GeneratedInjector;

import wt.n_2;

public abstract class Hilt_PurposeReasonListBottomSheetFragment<VB extends ViewBinding> extends BaseFragment<VB>
    implements GeneratedComponentManager {

  private ContextWrapper componentContext;

  /**
   * Published through a volatile write, so the double check in getComponentManager works without
   * locking on every call.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean usesParentContext = false;

  /**
   * A private lock object, so code outside this class cannot hold it.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Passes the options straight to BaseFragment.
   */
  Hilt_PurposeReasonListBottomSheetFragment(n_2 fragmentOptions) {
    super(fragmentOptions);
  }

  /**
   * Wraps the base context for the component on first use and reads the get-context flag.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // usesParentContext only changes here, in the same call that creates the wrapper.
      usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !usesParentContext) {
      return null;
    }
    initContext();
    // The wrapper is returned, not the raw host context; it was built with this fragment as its
    // owner.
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
      // Set first: if both the Context and the Activity overloads run, the second finds it true.
      injected = true;
      ((PurposeReasonListBottomSheetFragment_GeneratedInjector) generatedComponent())
          .inject(UnsafeCasts.<PurposeReasonListBottomSheetFragment>unsafeCast(this));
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
    // cloneInContext keeps the inflater's settings but swaps in a wrapper bound to this fragment.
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
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
    // Runs after the check, so a mismatched activity throws before any wrapping or injection takes
    // place.
    initContext();
    injectIfNeeded();
  }
}
