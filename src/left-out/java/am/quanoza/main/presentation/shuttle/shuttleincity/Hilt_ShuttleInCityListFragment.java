/*
 * Gives ShuttleInCityListFragment its dependency wiring. When the fragment attaches, the host
 * context is wrapped through ComponentManager, and the fragment is injected once through
 * ShuttleInCityListFragmentInjector, which is reached through a component manager built on first
 * use. getContext and onGetLayoutInflater hand out the wrapped context instead of the raw one.
 * Attach must come first, because the wrapper is built from the context that super.onAttach
 * supplies.
 */
package am.quanoza.main.presentation.shuttle.shuttleincity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import hiltcontext.ContextHelper;

import hiltlifecycle.ViewModelFactoryHelper;

import is.ComponentManager;

import hiltinternal.GeneratedComponentManager;
import hiltinternal.Preconditions;
import hiltinternal.UnsafeCasts;

import shuttleincitydi.ShuttleInCityListFragmentInjector;

public abstract class Hilt_ShuttleInCityListFragment extends Fragment implements GeneratedComponentManager {

  /**
   * Assigned only inside initializeContext while still null, so later getContext calls keep
   * returning this same wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so the unlocked first read in getComponentManager sees a fully built manager.
   */
  private volatile ComponentManager componentManager;

  /**
   * Lets getContext keep returning the wrapper after the base context has gone null, when the
   * original context was reported to have a Hilt context.
   */
  private boolean hasHiltContext = false;
  private final Object componentLock = new Object();

  /**
   * Set before the injector call, so an exception thrown there is not retried on a later attach.
   */
  private boolean injected = false;

  Hilt_ShuttleInCityListFragment() {
    super();
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      // Reads super.getContext so this does not recurse into the getContext override below.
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
      ((ShuttleInCityListFragmentInjector) generatedComponent()).injectShuttleInCityListFragment((ShuttleInCityListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach both checks fail and null is returned, so no wrapper is ever built
    // around a null context.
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
    // Runs after super.onAttach so the base context is already set; both onAttach overloads repeat
    // this, and the null check and injected flag turn repeats into no-ops.
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(ComponentManager.wrapInflaterContext(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach passes because the wrapper is still null; a later attach to a different
    // activity fails here.
    Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
