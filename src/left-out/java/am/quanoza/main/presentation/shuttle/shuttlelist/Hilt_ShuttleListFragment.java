/*
 * Gives ShuttleListFragment its dependency wiring. On attach, the host context is wrapped through
 * ComponentManager, and the fragment is injected a single time through
 * ShuttleListFragmentInjector, using a component manager that is created when first requested. The
 * wrapped context is what getContext returns and what the cloned layout inflater uses. The default
 * ViewModel factory is passed through ViewModelFactoryHelper.
 */
package am.quanoza.main.presentation.shuttle.shuttlelist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import shuttlelistdi.ShuttleListFragmentInjector;

import hiltcontext.ContextHelper;

import hiltlifecycle.ViewModelFactoryHelper;

import is.ComponentManager;

import hiltinternal.GeneratedComponentManager;
import hiltinternal.Preconditions;
import hiltinternal.UnsafeCasts;

public abstract class Hilt_ShuttleListFragment extends Fragment implements GeneratedComponentManager {

  /**
   * Built once from the attached context and never cleared in this class.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so the read outside the lock in getComponentManager is published safely.
   */
  private volatile ComponentManager componentManager;

  /**
   * Kept so getContext can still return the wrapper once super.getContext() is null, provided the
   * first context had a Hilt context.
   */
  private boolean hasHiltContext = false;
  private final Object componentLock = new Object();

  /**
   * Flipped to true before the injector runs, so a failed injection is not attempted again.
   */
  private boolean injected = false;

  Hilt_ShuttleListFragment() {
    super();
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      // Uses super.getContext because this class's getContext depends on the wrapper being built.
      contextWrapper = ComponentManager.wrapContext(super.getContext(), this);
      hasHiltContext = ContextHelper.hasHiltContext(super.getContext());
    }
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
      ((ShuttleListFragmentInjector) generatedComponent()).injectShuttleListFragment((ShuttleListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null is returned before any attach, which keeps initializeContext from wrapping a null
    // context.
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Comes after super.onAttach, which supplies the base context that the wrapper needs.
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning makes the views this fragment inflates resolve through the wrapped context.
    return layoutInflater.cloneInContext(ComponentManager.wrapInflaterContext(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A null wrapper means first attach and passes; reattaching to another activity throws through
    // checkState.
    Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
