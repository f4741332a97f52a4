/*
 * Builds and runs fragment back-stack operations for the activity's support FragmentManager:
 * popping entries, finishing the activity, and adding or replacing fragments with Material
 * transitions. The add and replace helpers funnel into performFragmentTransaction, which uses
 * applyTransitions to set the incoming fragment's four transitions before committing. Back-stack
 * entries are named after the fragment tag, which by default is the class's simple name. The pop
 * helpers in this file rely on that name to find entries, as with the HomeFragment and
 * NewOrderFragment names.
 */
package app.fragment.transition

import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.transition.Slide
import androidx.transition.Transition
import app.events.AppEvents
import app.resources.ResourceIds
import com.google.android.material.transition.MaterialElevationScale
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.launch

/**
 * Shared across all transitions: enter and reenter decelerate, while exit and return accelerate.
 */
private val decelerateInterpolator = DecelerateInterpolator()
private val accelerateInterpolator = AccelerateInterpolator()

/**
 * A null name with POP_BACK_STACK_INCLUSIVE pops every entry. runCatching swallows any exception
 * from the pop, such as the one thrown once state is saved.
 */
fun AppCompatActivity.popAllFragments() {
    runCatching {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/**
 * Does nothing once state is saved. Otherwise each of the count iterations pops one entry at once,
 * or finishes the activity when none is left. For example, with one entry and count 3, the first
 * pass pops it and the other two call finish.
 */
fun Fragment.popFragmentsOrFinish(count: Int = 1) {
    activity?.supportFragmentManager?.let { fragmentManager ->
        if (!fragmentManager.isStateSaved) {
            activity?.lifecycleScope?.launch {
                repeat(count) {
                    if (fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStackImmediate()
                    } else {
                        activity?.finish()
                    }
                }
            }
        }
    }
}

/**
 * Clears transitions on every fragment except the first and last. With four fragments at indices 0
 * to 3, only 1 and 2 are cleared, and with fewer than three the loop does nothing. Flags 0 pops
 * the entries above the named one and keeps that entry; a null name pops just the top entry.
 */
fun Fragment.clearTransitionsAndPopTo(name: String?) {
    val fragments = parentFragmentManager.fragments
    // Intermediate fragments lose their transitions so the pop doesn't animate through them
    for (fragmentIndex in 1 until fragments.lastIndex) {
        fragments.getOrNull(fragmentIndex)?.let {
            it.exitTransition = null
            it.reenterTransition = null
            it.returnTransition = null
            it.enterTransition = null
        }
    }
    parentFragmentManager.popBackStack(name, 0)
}

/**
 * If no NewOrderFragment is found by tag, pops back to the Home entry and keeps it, then adds a
 * new one with a Y shared axis. If one exists but is not on top, pops back to its entry and sends
 * the back-to-new-order event.
 */
fun Fragment.showNewOrderOrHome() {
    val activity = activity ?: return
    activity.lifecycleScope.launch {
        runWhenViewResumed {
            val newOrderTag = NewOrderFragment::class.java.simpleName
            val mainFragmentManager = activity.supportFragmentManager
            val newOrderFragment = mainFragmentManager.findFragmentByTag(newOrderTag) as? NewOrderFragment
            if (newOrderFragment == null) {
                mainFragmentManager.popBackStack(HomeFragment::class.java.simpleName, 0)
                replaceFragmentWhenResumed(
                    NewOrderFragment.newInstance(),
                    ResourceIds.newOrderContainer,
                    defaultTransactionType = TransitionType.SHARED_AXIS_Y
                )
            } else {
                if (!isTopFragment(newOrderFragment)) {
                    mainFragmentManager.popBackStack(newOrderTag, 0)
                    AppEvents.instance.dispatchBackToNewOrder()
                }
            }
        }
    }
}

/**
 * Compares the tag of the last fragment in the activity's manager with the given tag. A null
 * fragment yields true because both sides are null.
 */
fun isTopFragment(fragment: Fragment?) : Boolean {
    return fragment?.activity?.supportFragmentManager?.fragments?.lastOrNull()?.tag == fragment?.tag
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    containerId: Int = ResourceIds.defaultContainer,
    tagFragment: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = true,
    replace: Boolean = false,
    enterDuration: Long = 200,
    exitDuration: Long = 100,
    defaultTransactionType: TransitionType = TransitionType.SHARED_AXIS_X,
    exitType: TransitionType? = null,
    reenterType: TransitionType? = null,
    returnType: TransitionType? = null,
    allowStateLoss: Boolean = false,
) {
    // Arguments go by position, and performFragmentTransaction takes the transition type before
    // the durations, so this call must change along with either signature.
    supportFragmentManager.performFragmentTransaction(
        fragment,
        containerId,
        tagFragment,
        addToBackStack,
        replace,
        defaultTransactionType,
        enterDuration,
        exitDuration,
        exitType,
        reenterType,
        returnType,
        allowStateLoss,
    )
}

/**
 * Launched in the incoming fragment's scope, it only commits when the activity is a MainActivity.
 * It never allows state loss.
 */
fun Fragment.replaceFragmentWhenResumed(
    fragment: Fragment,
    containerId: Int = ResourceIds.defaultContainer,
    tagFragment: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = true,
    replace: Boolean = false,
    enterDuration: Long = 200,
    exitDuration: Long = 100,
    defaultTransactionType: TransitionType = TransitionType.SHARED_AXIS_X,
    exitType: TransitionType? = null,
    reenterType: TransitionType? = null,
    returnType: TransitionType? = null,
) {
    fragment.lifecycleScope.launch {
        // The transaction is committed only once this fragment's lifecycle owner is resumed
        viewLifecycleOwnerOrNull()?.lifecycle?.withResumed {
            (activity as? MainActivity)?.replaceFragment(
                fragment,
                containerId,
                tagFragment,
                addToBackStack,
                replace,
                enterDuration,
                exitDuration,
                defaultTransactionType,
                exitType,
                reenterType,
                returnType,
            )
        }
    }
}

/**
 * Transitions are set on the fragment before it is added or replaced. Add keeps the fragments
 * already in the container, while replace removes them. The back-stack entry name equals the tag,
 * so popBackStack(tag, ...) can find it.
 */
fun FragmentManager.performFragmentTransaction(
    fragment: Fragment,
    containerId: Int = ResourceIds.defaultContainer,
    fragmentTag: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = true,
    replace: Boolean = false,
    defaultTransactionType: TransitionType = TransitionType.SHARED_AXIS_X,
    enterDuration: Long = 200,
    exitDuration: Long = 100,
    exitType: TransitionType? = null,
    reenterType: TransitionType? = null,
    returnType: TransitionType? = null,
    allowStateLoss: Boolean = false,
    ) {
    beginTransaction().apply {
        setReorderingAllowed(true)
        fragment.applyTransitions(
            enterDuration,
            exitDuration,
            defaultTransactionType,
            exitType,
            reenterType,
            returnType,
        )
        if (replace) replace(containerId, fragment, fragmentTag) else add(containerId, fragment, fragmentTag)
        if (addToBackStack) addToBackStack(fragmentTag)
    }.run { if (allowStateLoss) commitAllowingStateLoss() else commit() }
}

private fun Fragment.applyTransitions(
    enterDuration: Long,
    exitDuration: Long,
    defaultTransactionType: TransitionType,
    exitType: TransitionType?,
    reenterType: TransitionType?,
    returnType: TransitionType?,
) {
    // Enter always plays forward with the default type. NONE gives null, which clears the
    // transition.
    enterTransition = createTransition(defaultTransactionType)?.apply {
        duration = enterDuration
        interpolator = decelerateInterpolator
    }

    // Exit and return use the shorter exitDuration. Exit and enter play forward, reenter and return
    // backward, except that elevation scale shrinks on exit and grows on reenter. With defaults
    // that is 100 ms against 200 ms for enter.
    exitTransition = (exitType ?: defaultTransactionType).let { createTransition(it, it != TransitionType.ELEVATION_SCALE) }?.apply {
        duration = exitDuration
        interpolator = accelerateInterpolator
    }

    reenterTransition = (reenterType ?: defaultTransactionType).let { createTransition(it, it == TransitionType.ELEVATION_SCALE) }?.apply {
        duration = enterDuration
        interpolator = decelerateInterpolator
    }

    // Return is always built with forward false, so an ELEVATION_SCALE return shrinks, the same as
    // its exit.
    returnTransition = createTransition(returnType ?: defaultTransactionType, false)?.apply {
        duration = exitDuration
        interpolator = accelerateInterpolator
    }
}

/**
 * The forward flag only affects the shared axis and elevation scale types; slide and fade through
 * ignore it. The when has no else branch, so every TransitionType needs a case of its own here.
 */
private fun createTransition(transitionType: TransitionType, forward: Boolean = true): Transition? {
    return when (transitionType) {
        TransitionType.SHARED_AXIS_X -> MaterialSharedAxis(MaterialSharedAxis.X, forward)
        TransitionType.SHARED_AXIS_Y -> MaterialSharedAxis(MaterialSharedAxis.Y, forward)
        TransitionType.SHARED_AXIS_Z -> MaterialSharedAxis(MaterialSharedAxis.Z, forward)
        TransitionType.SLIDE_FROM_LEFT_CLOSE_FROM_RIGHT -> Slide(Gravity.START)
        TransitionType.SLIDE_FROM_RIGHT_CLOSE_FROM_LEFT -> Slide(Gravity.END)
        TransitionType.FADE_THROUGH -> MaterialFadeThrough()
        TransitionType.ELEVATION_SCALE -> MaterialElevationScale(forward)
        TransitionType.NONE -> null
    }
}
