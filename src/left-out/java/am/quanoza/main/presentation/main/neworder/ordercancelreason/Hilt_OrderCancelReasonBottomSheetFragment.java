/*
 * Ties a bottom sheet dialog fragment into Hilt dependency injection. On attach it wraps the host
 * context, builds a FragmentComponentManager on first need, and hands the fragment, cast to
 * OrderCancelReasonBottomSheetFragment, to that component's injector once. getContext and the
 * layout inflater then serve the wrapped context, and view model creation goes through Hilt's
 * factory. The wrapped context is never cleared, so any later attach must be to the same activity.
 */
package am.quanoza.main.presentation.main.neworder.ordercancelreason;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ordercancelreason.OrderCancelReasonBottomSheetFragment_GeneratedInjector;

public abstract class Hilt_OrderCancelReasonBottomSheetFragment extends BottomSheetDialogFragment
    implements GeneratedComponentManager {

  /**
   * Set once by initContext and never reset; getContext returns it, and the Activity onAttach
   * checks it against a new activity.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that a thread reading it as non-null without the lock also sees the fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * When true, getContext keeps returning componentContext even after super.getContext() turns
   * null.
   */
  private boolean usesParentContext = false;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_OrderCancelReasonBottomSheetFragment() {
    super();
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

  /**
   * Injects the fragment once; called from both {@code onAttach} overloads.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a second onAttach call on the same instance skips the injector.
      injected = true;
      ((OrderCancelReasonBottomSheetFragment_GeneratedInjector) generatedComponent())
          .inject(UnsafeCasts.<OrderCancelReasonBottomSheetFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // usesParentContext is false until initContext runs, so a fragment that was never attached
    // gets null here.
    if (super.getContext() == null && !usesParentContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach goes first so that super.getContext() already holds the host context that
    // initContext wraps.
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // The first attach passes because componentContext is still null; a later one must find the
    // same activity behind the wrapper, or checkState throws.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
    initContext();
    injectIfNeeded();
  }
}
