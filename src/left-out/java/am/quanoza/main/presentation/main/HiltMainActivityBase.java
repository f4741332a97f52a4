/*
 * Injects dependencies into MainActivity from a component that a lazily created
 * ActivityComponentManager supplies. The constructor registers a context-available listener that
 * calls inject; onCreate then fetches the retained component manager and initializes it when
 * needed, and onDestroy releases it. Injection and the retained setup both go through
 * getComponentManager, which builds the manager on first use.
 */
package am.quanoza.main.presentation.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import mainscreen.MainActivityInjector;

import managers.ActivityRetainedComponentManager;

import managers.ActivityComponentManager;

import internal.GeneratedComponentManager;
import internal.UnsafeCasts;

import viewmodel.ViewModelFactoryHelper;

public abstract class HiltMainActivityBase extends AppCompatActivity implements GeneratedComponentManager {
    private boolean injected;
    /**
     * Null until onCreate reaches initRetainedComponent; onDestroy checks it for that reason.
     */
    private ActivityRetainedComponentManager retainedComponentManager;
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock;

    HiltMainActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor, so the listener is in place before the activity reports
        // its context.
        registerInjectListener();
    }

    // Injects as soon as a context becomes available to the activity.
    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltMainActivityBase.this.inject();
            }
        });
    }

    private void initRetainedComponent() {
        this.retainedComponentManager = getComponentManager().getRetainedComponentManager();
        // Creation extras are applied only when no retained component exists yet.
        if (!this.retainedComponentManager.hasComponent()) {
            this.retainedComponentManager.initialize(getDefaultViewModelCreationExtras());
        }
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the component call, so a second context-available callback never injects
            // again.
            this.injected = true;
            ((MainActivityInjector) generatedComponent()).inject((MainActivity) UnsafeCasts.cast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Invoked at most once per activity, while componentLock is held.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses the helper's activity variant with this activity and the default factory it wraps.
        return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initRetainedComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRetainedComponentManager activityRetainedComponentManager = this.retainedComponentManager;
        // The field is only set in onCreate, so release runs only when that setup took place.
        if (activityRetainedComponentManager != null) {
            activityRetainedComponentManager.release();
        }
    }
}
