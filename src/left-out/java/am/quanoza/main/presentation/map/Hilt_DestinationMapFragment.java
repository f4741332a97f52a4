/*
 * Abstract bottom-sheet dialog base for DestinationMapFragment that, on attach, builds a context
 * wrapper once and then injects the concrete fragment through the object s() returns. s()
 * delegates to a component manager that is created lazily under a private lock. Callers of
 * getContext and of the layout inflater see the wrapper-based context rather than the host's.
 */
package am.quanoza.main.presentation.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.a_2;

import is.f_2;

import ks.b_2;
import ks.c_2;
import ks.d_2;

import app.address.DestinationMapInjector;

public abstract class Hilt_DestinationMapFragment
    extends BottomSheetDialogFragment
    implements b_2 {
  private ContextWrapper contextWrapper;

  /**
   * Set from a_2.a on the super context, in the same step as contextWrapper. getContext uses it to
   * decide whether a missing super context still yields the wrapper.
   */
  private boolean needsContextFix = false;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DestinationMapFragment() {
    super();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      needsContextFix = a_2.a(super.getContext());
    }
  }

  // Injects only once, on the first attach.
  protected void injectFragment() {
    // The flag is set before inject runs, so if inject throws, the fragment is not injected again
    // on a later attach.
    if (!injected) {
      injected = true;
      ((DestinationMapInjector) s()).inject((DestinationMapFragment) d_2.a(this));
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater tied to the context from f_2.c, so views this dialog
    // inflates get that context instead of the original inflater's.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public final Object s() {
    return getComponentManager().s();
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

  
  /**
   * Runs at most once per fragment, inside the lock in getComponentManager; a subclass may
   * override it to supply its own manager.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
