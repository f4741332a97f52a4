/*
 * Abstract BaseFragment subclass for OrdersHistoryFragment that, on attach, stores a context
 * wrapper and then hands the concrete fragment to bindOrdersHistory on the object from s(). s()
 * forwards to a component manager that is created once and shared by every later call. getContext
 * returns the stored wrapper, and it is also used to clone the layout inflater, so the fragment's
 * views get it as well.
 */
package am.quanoza.main.presentation.orderhistory.fragments;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.orderhistory.listeners.OrdersHistoryListener;

import is.f_2;

import ks.b_2;
import ks.c_2;
import ks.d_2;

import ti.a_2;

import wt.n_2;

public abstract class Hilt_OrdersHistoryFragment<VB extends a_2>
    extends BaseFragment<VB>
    implements b_2 {
  /**
   * Stays null until attach, although getContext may also build it lazily when a context is
   * already available.
   */
  private ContextWrapper contextWrapper;

  private boolean needsContextFix = false;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_OrdersHistoryFragment(n_2 fragmentOptions) {
    super(fragmentOptions);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      needsContextFix = es.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return hs.a_2
        .b(this, super.getDefaultViewModelProviderFactory());
  }

  // Created lazily with double-checked locking.
  public final f_2 getComponentManager() {
    // Fast path: once the manager exists, calls return here without taking the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Injects only once, on the first attach.
  protected void injectFragment() {
    // The cast to OrdersHistoryFragment assumes that d_2.a(this) yields that subclass.
    if (!injected) {
      injected = true;
      ((OrdersHistoryListener) s()).bindOrdersHistory((OrdersHistoryFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public final Object s() {
    return getComponentManager().s();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Ties the check to the activity, not to just any context, so reattaching this fragment to
    // another activity fails it while a first attach passes.
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
