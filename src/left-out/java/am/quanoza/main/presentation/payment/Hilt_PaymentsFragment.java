/*
 * Gives a payments fragment its dependency-injection wiring. On attach it wraps the host context
 * and then has the component from a lazily built ComponentManager inject the subclass, exactly
 * once. Both attach callbacks call initComponentContext before injectOnce, so the wrapper exists
 * before injection and getContext can return it afterwards. The wrapper, the manager and both
 * flags live for the whole object and are never reset on detach.
 */
package am.quanoza.main.presentation.payment;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import paymentsinjection.PaymentsInjector;

import managers.ComponentManager;

import components.GeneratedComponentManager;
import components.Preconditions;
import components.UnsafeCasts;

import bindings.ViewBinding;

import options.FragmentOptions;

public abstract class Hilt_PaymentsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {

  /**
   * Built once by initComponentContext and never cleared. The re-attach check in
   * onAttach(Activity) tests whether it is still null.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so a manager written inside the lock is fully visible to threads that read it
   * without the lock in getComponentManager.
   */
  private volatile ComponentManager componentManager;

  /**
   * Lets getContext keep returning the stored wrapper after the base context has gone null, for
   * example after detach.
   */
  private boolean hasAndroidContext = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so if injection throws, a later attach will not retry it.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; the options go straight to
   * BaseFragment.
   */
  Hilt_PaymentsFragment(FragmentOptions options) {
    super(options);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
      hasAndroidContext = contexts.ContextHelper.hasAndroidContext(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach, both tests hold and the method returns null. Once a wrapper exists,
    // hasAndroidContext keeps this branch from firing.
    if (super.getContext() == null && !hasAndroidContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodels.ViewModelFactoryHelper.createDefaultFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager, guarded by a lock.
   */
  public final ComponentManager getComponentManager() {
    // The unlocked read skips the lock once the manager exists. The second read inside the lock
    // stops two threads that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  /**
   * Injects this fragment's dependencies, only on the first attach.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((PaymentsInjector) generatedComponent()).inject((PaymentsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Super runs first so that super.getContext() is set when the wrapper is built from it.
    super.onAttach(context);
    initComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rebinds the inflater so that views inflated for this fragment get the context that
    // ComponentManager builds for it.
    return inflater.cloneInContext(ComponentManager.createLayoutInflater(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is attached again to a different activity
    Preconditions.checkState(
        componentContext == null
            || ComponentManager.getActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // If the other attach callback already ran, these calls find the wrapper and the injected flag
    // set and do nothing.
    initComponentContext();
    injectOnce();
  }
}
