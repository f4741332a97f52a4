/*
 * Fades a view in and out with ViewPropertyAnimator whenever the public visible flag changes. It
 * tracks one of four states and the moment that state was entered. Setting visible runs
 * updateAnimation. That method lets a fade whose delay has passed run on; otherwise it cancels any
 * pending animator, undoes a transition still in its delay by resetting state, or starts a new
 * fade. Each fade's end action settles the state and runs updateAnimation again, so a flag flipped
 * mid-fade is applied once the fade ends.
 */
package ru.alneria.sdk.ui

import android.view.View
import android.view.ViewPropertyAnimator
import ru.alneria.sdk.Duration
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.max
import ru.alneria.sdk.milliseconds

/**
 * Анимация появления/исчезновения UI элемента.
 *
 * @property view Анимируемое представление.
 * @property animationDuration Длительность анимации.
 * @property showDelay Задержка перед появлением элемента.
 * @property hideDelay Задержка перед скрытием элемента.
 * @property minVisibleDuration Минимальная длительность видимости элемента.
 *
 * @property visible Видимость UI.
 */
class FadeAnimator(
    private val view: View,
    private val animationDuration: Duration = 300.milliseconds,
    private val showDelay: Duration = Duration.ZERO,
    private val hideDelay: Duration = 100.milliseconds,
    private val minVisibleDuration: Duration = Duration.ZERO,
) {

    /**
     * The initial state follows the view's visibility, so GONE counts as INVISIBLE.
     */
    private var state: State = if (view.visibility == View.VISIBLE) {
        State.VISIBLE
    } else {
        State.INVISIBLE
    }

    /**
     * Time spent in the current state, clamped so it is never negative.
     */
    private val currentStateDuration
        get() = max(
            Duration.ZERO,
            TimePoint.now().minus(stateChangeTimePoint)
        )

    private var stateChangeTimePoint: TimePoint = TimePoint.now()

    /**
     * Repeating the same state returns early, so the timestamp keeps marking when that state was
     * first entered.
     */
    private fun setState(state: State) {
        if (this.state == state) {
            return
        }

        stateChangeTimePoint = TimePoint.now()
        this.state = state
    }

    /**
     * Non-null only while a fade is scheduled or running; both end actions clear it.
     */
    private var animator: ViewPropertyAnimator? = null

    private fun updateAnimation() {
        // Анимация, задержка которой уже истекла, не прерывается.
        if (state == State.SHOW_ANIMATION && currentStateDuration > showDelay) {
            return
        }

        // A hide past its delay is not interrupted; its end action calls updateAnimation again to
        // catch up with the flag.
        if (state == State.HIDE_ANIMATION && currentStateDuration > hideDelay) {
            return
        }

        // Any animator that reaches this point is still waiting out its start delay, so cancelling
        // it leaves alpha unchanged.
        animator?.cancel()
        animator = null

        val showed = state == State.VISIBLE || state == State.SHOW_ANIMATION
        if (showed == visible) {
            return
        }

        if (visible) {
            // A hide still in its delay has not touched alpha yet, so marking the view VISIBLE is
            // enough.
            if (state == State.HIDE_ANIMATION) {
                setState(State.VISIBLE)
                return
            }

            // Alpha is zeroed before the view becomes visible, so it does not flash at full
            // opacity before the fade starts.
            view.alpha = 0f
            view.visibility = View.VISIBLE

            setState(State.SHOW_ANIMATION)
            animator = view.animate().run {
                setDuration(animationDuration.inMilliseconds)
                alpha(1f)
                setStartDelay(showDelay.inMilliseconds)
                withEndAction {
                    animator = null
                    setState(State.VISIBLE)
                    updateAnimation()
                }
            }.also { it.start() }
        } else {
            // The show was cancelled before fading in, so the view still has alpha 0 and only the
            // state and visibility need resetting.
            if (state == State.SHOW_ANIMATION) {
                setState(State.INVISIBLE)
                view.visibility = View.INVISIBLE
                return
            }

            // This reads the time spent visible before setState resets the clock. Example:
            // minVisibleDuration 500 ms, shown 200 ms ago, hideDelay 100 ms gives max(300, 100) =
            // 300 ms.
            val startDelay = max(
                minVisibleDuration - currentStateDuration,
                hideDelay
            )
            setState(State.HIDE_ANIMATION)
            animator = view.animate().run {
                setDuration(animationDuration.inMilliseconds)
                alpha(0f)
                setStartDelay(startDelay.inMilliseconds)
                withEndAction {
                    animator = null
                    setState(State.INVISIBLE)
                    view.visibility = View.INVISIBLE
                    updateAnimation()
                }
            }.also { it.start() }
        }
    }

    /**
     * Starts true only when the view was VISIBLE at construction.
     */
    var visible: Boolean = state == State.VISIBLE
        set(value) {
            // Assigning the current value does not restart or cancel any animation.
            if (field == value) {
                return
            }

            field = value

            updateAnimation()
        }

    private enum class State {
        VISIBLE, INVISIBLE, SHOW_ANIMATION, HIDE_ANIMATION
    }
}
