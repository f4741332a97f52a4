/*
 * Wires a BaseFragment subclass into Hilt so its dependencies are injected when it attaches. The
 * first attach wraps the host context, the component manager is built lazily under a lock, and
 * TariffsFragment_GeneratedInjector receives the fragment, cast to TariffsFragment, at most once.
 * The wrapped context then backs getContext and the layout inflater, and view models come through
 * Hilt's factory. Because the wrapper is kept, reattaching to a different activity fails the check
 * in onAttach(Activity).
 */
package am.quanoza.main.presentation.main.tariffs;

import am.quanoza.main.shared.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import tariffs.TariffsFragment_GeneratedInjector;

import wt.n_2;

public abstract class Hilt_TariffsFragment<VB extends ViewBinding> extends BaseFragment<VB>
    implements GeneratedComponentManager {

  /**
   * Null until the first initContext call finds it null; nothing resets it.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean usesParentContext = false;

  private final Object componentLock = new Object();

  /**
   * Guards against injecting twice when both onAttach overloads run.
   */
  private boolean injected = false;

  Hilt_TariffsFragment(n_2 fragmentOptions) {
    super(fragmentOptions);
  }

  /**
   * Wraps the base context for the component on first use and reads the get-context flag.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !usesParentContext) {
      // A detached fragment yields null unless the get-context fix is disabled, in which case the
      // last wrapper is still returned.
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // createComponentManager is protected, so a subclass can supply its own manager; it runs
          // at most once per instance.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment once; called from both {@code onAttach} overloads.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((TariffsFragment_GeneratedInjector) generatedComponent())
          .inject(UnsafeCasts.<TariffsFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Order matters: super.onAttach sets the host context, initContext wraps it, and only then is
    // the injector looked up.
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater, not just the context, makes views inflated by this fragment see the
    // component-bound context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
    initContext();
    injectIfNeeded();
  }
}
