/*
 * Inflates a view binding through the constructor-supplied inflater, keeps it only between
 * onCreateView and onDestroyView, and offers a one-shot ready flow for subclasses. onCreateView
 * inflates the binding, installs the insets listener and hooks the enter transition, in that
 * order, so both hooks see a binding. onViewCreated sets the viewCreated flag, and the transition
 * listener sets transitionDone on end or cancel. ready combines the two flags and emits once both
 * are true.
 */
package am.quanoza.main.shared.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import app.fragment.transition.setPaddingNullableWithDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import app.ui.util.ScreenMetrics
import androidx.viewbinding.ViewBinding

/**
 * bindingInflater is called with attachToParent false, because the Fragment attaches the returned
 * root itself.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    private var _binding: VB? = null
    /**
     * Null before onCreateView and after onDestroyView, so callers must handle null outside the
     * view lifecycle.
     */
    val binding: VB? get() = _binding

    /**
     * StateFlows keep their current value, so a collector of ready that starts late still sees
     * flags that were set earlier.
     */
    private val viewCreated = MutableStateFlow(false)

    private val transitionDone = MutableStateFlow(false)

    // Applies the top padding from ScreenMetrics to the root whenever insets are dispatched.
    open fun installInsetsListener() {
        // With no binding yet, nothing is installed.
        _binding?.root?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                _binding?.root?.setPaddingNullableWithDefaults(
                    top = ScreenMetrics.statusBarHeight,
                )
                // Insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    protected fun markViewCreated() {
        viewCreated.value = true
    }

    open fun markTransitionDone() {
        transitionDone.value = true
    }

    fun observeEnterTransition() {
        val transition = enterTransition ?: return
        // A null transition or one that is not an androidx Transition returns without a listener.
        // transitionDone then stays false until markTransitionDone is called directly, so ready
        // does not emit.
        val transitionCompat = transition as? Transition ?: return

        transitionCompat.addListener(
            object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    // End and cancel both set the flag, so either one completes ready.
                    markTransitionDone()
                    // Removing the listener keeps it from firing again if the transition object is
                    // reused.
                    transition.removeListener(this)
                }
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {
                    markTransitionDone()
                    transition.removeListener(this)
                }
            },
        )
    }

    // Emits once, after the view is created and the enter transition has finished.
    val ready: Flow<Unit> =
        combine(viewCreated, transitionDone) { viewOk, transitionOk ->
            viewOk && transitionOk
        }
            .filter { it }
            .take(1)
            .map { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = bindingInflater(inflater, container, false)
        installInsetsListener()
        observeEnterTransition()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super, this drops the binding so views are not held past the view
        // lifecycle.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        markViewCreated()
    }
}
