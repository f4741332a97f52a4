/*
 * Abstract BaseFragment subclass behind NotificationFragment that links it to a component manager
 * and injects it once through NotificationInjector. On attach the order is: record a wrapper for
 * the host context, then cast s() to the injector and pass the concrete fragment to it. s() goes
 * through getComponentManager, which creates the manager on first use under componentManagerLock.
 * The stored wrapper is what getContext and the layout inflater then expose.
 */
package am.quanoza.main.presentation.notification;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import is.f_2;

import ks.b_2;
import ks.c_2;
import ks.d_2;

import wt.n_2;

import app.notifications2.NotificationInjector;

import ti.a_2;

public abstract class Hilt_NotificationFragment<VB extends a_2>
    extends BaseFragment<VB>
    implements b_2 {
  /**
   * Null until the first attach; nothing here clears it, so one wrapper serves the fragment for
   * its whole life.
   */
  private ContextWrapper contextWrapper;

  private boolean needsContextFix = false;

  private volatile f_2 componentManager;

  /**
   * A private lock object, so no outside code can hold it and block manager creation.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_NotificationFragment(n_2 fragmentOptions) {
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
    // Example: a fragment not yet attached has a null super context and needsContextFix still
    // false, so this returns null; once attached, it returns the wrapper.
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
    if (!injected) {
      injected = true;
      ((NotificationInjector) s()).inject((NotificationFragment) d_2.a(this));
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
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    // Runs after the check, so a first attach, seen as a null wrapper, passes the check before the
    // wrapper is created.
    ensureContextWrapper();
    injectFragment();
  }
}
