/*
 * Abstract base for MaintenanceDetailsFragment that sets up a context wrapper when it is attached
 * and then injects the concrete fragment through the object that s() returns. That object comes
 * from a component manager, which getComponentManager builds once under a lock. getContext and
 * onGetLayoutInflater hand out the wrapper-based context, and both onAttach overloads run the same
 * order: wrapper first, then injection.
 */
package am.quanoza.main.presentation.maintenance;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import es.a_2;

import is.f_2;

import ks.b_2;
import ks.c_2;
import ks.d_2;

import maintenance2.MaintenanceDetailsFragmentInjector;

public abstract class Hilt_MaintenanceDetailsFragment
    extends Fragment
    implements b_2 {
  /**
   * Volatile so that the unlocked null check in getComponentManager sees a manager fully built by
   * another thread.
   */
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call injectFragment, so this flag is what stops a second injection.
   */
  private boolean injected = false;

  Hilt_MaintenanceDetailsFragment() {
    super();
  }

  /**
   * Sets both fields only while contextWrapper is null, and neither is ever reset, so later calls
   * keep the values from the first attached context.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      needsContextFix = a_2.a(super.getContext());
    }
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
      ((MaintenanceDetailsFragmentInjector) s()).inject((MaintenanceDetailsFragment) d_2.a(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean needsContextFix = false;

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
    // Read before ensureContextWrapper runs, since the field is non-null afterwards; on a first
    // attach it is still null and the check passes.
    ContextWrapper contextWrapper = this.contextWrapper;
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
