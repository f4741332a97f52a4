/*
 * Adds component wiring under a promo-code bottom sheet. On attach it wraps the host context in a
 * ContextWrapper, then makes a single call, passing the subclass, on the component from a lazily
 * created ComponentManager. Both attach callbacks build the context before that call, and
 * getContext returns the stored wrapper afterwards. The shared fields persist across attaches and
 * are not cleared on detach.
 */
package am.quanoza.main.presentation.promo;

import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.promo.ui.AddPromoListener;

import contexts.ContextHelper;

import managers.ComponentManager;

import components.GeneratedComponentManager;
import components.Preconditions;
import components.UnsafeCasts;

public abstract class Hilt_AddPromoBottomSheetFragment extends AboveKeyboardBottomSheetDialogFragment implements
    GeneratedComponentManager {

  /**
   * Created on the first attach and kept. onAttach(Activity) treats a null value as a first
   * attach.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the manager assigned inside the lock is visible in full to readers that skip the
   * lock.
   */
  private volatile ComponentManager componentManager;

  /**
   * After detach, lets getContext still return the wrapper instead of null.
   */
  private boolean hasAndroidContext = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component call, so a call that throws is not repeated on a later attach.
   */
  private boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      // Repeated calls from getContext and both attach paths return early once the wrapper exists.
      componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
      hasAndroidContext = ContextHelper.hasAndroidContext(super.getContext());
    }
  }

  /**
   * Injects this fragment's dependencies, only on the first attach.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((AddPromoListener) generatedComponent()).onAddPromoRequested((AddPromoBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Only an unattached sheet gets null here; the flag closes this path once a wrapper is built.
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

  @Override
  public void onAttach(Context context) {
    // The base class attaches first so the wrapper can be built from a non-null base context.
    super.onAttach(context);
    initComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Gives inflated views the context that ComponentManager builds for this fragment.
    return inflater.cloneInContext(ComponentManager.createLayoutInflater(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Lazily creates the component manager, guarded by a lock.
   */
  public final ComponentManager getComponentManager() {
    // The second check inside the lock stops a second manager when two threads both find null.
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is attached again to a different activity
    Preconditions.checkState(
        componentContext == null
            || ComponentManager.getActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Safe to repeat: each method checks its own state before acting.
    initComponentContext();
    injectOnce();
  }
}
