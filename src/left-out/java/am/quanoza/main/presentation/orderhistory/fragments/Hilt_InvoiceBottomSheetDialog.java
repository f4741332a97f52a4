/*
 * Abstract bottom-sheet dialog base for InvoiceBottomSheetDialog that passes the concrete dialog
 * to onInvoiceSheet, on the object s() returns, once, on its first attach. Before that call, each
 * onAttach overload sets up a context wrapper, which getContext and onGetLayoutInflater then
 * expose. s() relies on a component manager that getComponentManager creates on first access and
 * reuses afterwards.
 */
package am.quanoza.main.presentation.orderhistory.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.orderhistory.listeners.InvoiceSheetListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.a_2;

import is.f_2;

import ks.b_2;
import ks.c_2;
import ks.d_2;

public abstract class Hilt_InvoiceBottomSheetDialog
    extends BottomSheetDialogFragment
    implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean needsContextFix = false;

  private volatile f_2 componentManager;

  /**
   * Guards only the creation of the manager; reads after creation go through the volatile field
   * without locking.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_InvoiceBottomSheetDialog() {
    super();
  }

  /**
   * Both fields come from the same super context in one step, so they always describe the first
   * context this fragment saw.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      needsContextFix = a_2.a(super.getContext());
    }
  }

  // Injects only once, on the first attach.
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((InvoiceSheetListener) s()).onInvoiceSheet((InvoiceBottomSheetDialog) d_2.a(this));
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
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public final Object s() {
    // Every call asks the component manager rather than a cached value; the manager itself is
    // built on the first call.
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

  
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A local copy taken before ensureContextWrapper, which would fill the field and make a first
    // attach look like a repeat.
    ContextWrapper contextWrapper = this.contextWrapper;
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
        + " be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
