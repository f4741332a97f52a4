/*
 * Adds dependency wiring to a BaseFragment used for the tips company details screen, with VB as
 * the view-binding type and FragmentOptions passed straight to BaseFragment. On attach it wraps
 * the host context through ComponentManager and injects TipsCompanyDetailsFragment a single time
 * through TipsCompanyDetailsFragmentInjector, using a component manager made on first request.
 * getContext and the cloned inflater expose the wrapped context, and the default ViewModel factory
 * is wrapped by ViewModelFactoryHelper.
 */
package am.quanoza.main.presentation.tip;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import hiltcontext.ContextHelper;

import hiltlifecycle.ViewModelFactoryHelper;

import is.ComponentManager;

import hiltinternal.GeneratedComponentManager;
import hiltinternal.Preconditions;
import hiltinternal.UnsafeCasts;

import tipdi.TipsCompanyDetailsFragmentInjector;

import viewbinding.ViewBinding;

import options.FragmentOptions;

public abstract class Hilt_TipsCompanyDetailsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {

  /**
   * Filled in only while null, so the first attached context determines it for the fragment's
   * lifetime.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile to make the double-checked read in getComponentManager safe across threads.
   */
  private volatile ComponentManager componentManager;

  /**
   * Recorded along with the wrapper; it keeps getContext non-null after the base context clears,
   * if the first context had a Hilt context.
   */
  private boolean hasHiltContext = false;
  private final Object componentLock = new Object();

  /**
   * Marked before injecting, so an exception from the injector is not retried.
   */
  private boolean injected = false;

  Hilt_TipsCompanyDetailsFragment(FragmentOptions options) {
    super(options);
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      // Calls super.getContext rather than the override, which would recurse back here.
      contextWrapper = ComponentManager.wrapContext(super.getContext(), this);
      hasHiltContext = ContextHelper.hasHiltContext(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no base context and no earlier Hilt context, null is returned instead of building a
    // wrapper.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Created lazily with double-checked locking on componentLock.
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

  // Runs the injection only once, however often the fragment is attached.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TipsCompanyDetailsFragmentInjector) generatedComponent()).injectTipsCompanyDetailsFragment((TipsCompanyDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach has already set the base context; repeated calls from either overload are
    // harmless because of the null check and the injected flag.
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the wrapped context, so inflated views see it.
    return layoutInflater.cloneInContext(ComponentManager.wrapInflaterContext(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // First attach passes with a null wrapper; attaching to a different activity afterwards makes
    // checkState throw.
    Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
