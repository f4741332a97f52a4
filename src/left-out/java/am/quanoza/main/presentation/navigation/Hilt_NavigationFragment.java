/*
 * Abstract BaseFragment subclass for NavigationFragment, generic over the same VB binding type,
 * that injects the concrete fragment when it is attached. Each onAttach overload first runs
 * ensureContextWrapper and then injectFragment. Injection casts the object from s() to
 * NavigationInjector, and s() takes that object from a component manager that getComponentManager
 * creates once. After attach, getContext returns the stored wrapper.
 */
package am.quanoza.main.presentation.navigation;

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

import navigationdi.NavigationInjector;

import ti.a_2;

public abstract class Hilt_NavigationFragment<VB extends a_2>
    extends BaseFragment<VB>
    implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean needsContextFix = false;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; the options go straight to
   * BaseFragment.
   */
  Hilt_NavigationFragment(n_2 fragmentOptions) {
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
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second null check inside the lock, so that a thread which waited on the lock does not
        // build a second manager.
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
      ((NavigationInjector) s()).inject((NavigationFragment) d_2.a(this));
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
    // Final; the first call builds the component manager if nothing has built it yet.
    return getComponentManager().s();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Compares f_2.d of the stored wrapper with the activity now attaching. The condition is true
    // only for a first attach or for the same activity.
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
