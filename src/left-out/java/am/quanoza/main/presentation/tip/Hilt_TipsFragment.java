/*
 * Adds dependency wiring to a BaseFragment for the tips screen, with VB as the binding type and
 * the FragmentOptions handed to BaseFragment. Attaching wraps the host context through
 * ComponentManager and injects TipsFragment once through TipsFragmentInjector, using a component
 * manager created on first use. The wrapped context is what getContext returns and what the cloned
 * layout inflater uses, and the ViewModel factory is wrapped by ViewModelFactoryHelper.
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

import tipdi.TipsFragmentInjector;

import viewbinding.ViewBinding;

import options.FragmentOptions;

public abstract class Hilt_TipsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {

  /**
   * Assigned only while null, so it keeps the context from the first attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so that the unlocked check in getComponentManager cannot see a half-built object.
   */
  private volatile ComponentManager componentManager;

  /**
   * Lets getContext keep returning the wrapper after the base context becomes null, if the first
   * context had a Hilt context.
   */
  private boolean hasHiltContext = false;
  private final Object componentLock = new Object();

  /**
   * Set ahead of the injector call, so a throwing injection is not re-run on the next attach.
   */
  private boolean injected = false;

  Hilt_TipsFragment(FragmentOptions options) {
    super(options);
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      // super.getContext is used to avoid recursion through the overridden getContext.
      contextWrapper = ComponentManager.wrapContext(super.getContext(), this);
      hasHiltContext = ContextHelper.hasHiltContext(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach this returns null rather than wrapping a missing context.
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
      ((TipsFragmentInjector) generatedComponent()).injectTipsFragment((TipsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Follows super.onAttach so a base context exists; both overloads may run this, and the guards
    // make the second pass do nothing.
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context through this clone.
    return layoutInflater.cloneInContext(ComponentManager.wrapInflaterContext(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach with no wrapper; a different activity on a later attach makes
    // checkState throw.
    Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
