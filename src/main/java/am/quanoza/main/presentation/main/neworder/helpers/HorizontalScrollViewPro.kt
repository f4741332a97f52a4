/*
 * A horizontal scroll view that scales fling velocity and reports scroll start and end to a
 * listener. Horizontal movement in onScrollChanged marks the view as scrolling, and each new
 * position restarts a settle job. End is reported once no new position arrives within the
 * configured delay. beginScrollTracking runs a separate timed start/end cycle, which real movement
 * cancels.
 */
package am.quanoza.main.presentation.main.neworder.helpers

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HorizontalScrollViewPro @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

	interface ScrollListener {

		fun onScrollStart()
		fun onScrollEnd()

	}

	private var scrollJob: Job? = null
	private var scrolling = false
	private var listener: ScrollListener? = null
	/**
	 * Milliseconds to wait before reporting end. It stays -1 until configure is called, and
	 * delay() returns at once for non-positive values.
	 */
	private var delay: Long = -1
	private var targetPosition = 0
	private var settleJob: Job? = null
	private var flingVelocityPercent = 1.0f // Default fling velocity

	override fun fling(velocity: Int) {
		// For example, a velocity of 2000 with a percent of 0.5 gives 1000, truncated toward zero.
		val adjustedVelocity = (velocity * flingVelocityPercent).toInt()
		super.fling(adjustedVelocity)
	}

	fun isScrolling(): Boolean = scrolling

	fun beginScrollTracking() {
		scrollJob?.cancel()
		scrollJob = CoroutineScope(Dispatchers.Main).launch {
			setScrolling(true)
			listener?.onScrollStart()
			delay(delay)
			setScrolling(false)
			listener?.onScrollEnd()
		}
	}

	fun configure(delay: Long, listener: ScrollListener) {
		this.listener = listener
		this.delay = delay
	}

	fun resetScroll() {
		smoothScrollTo(0, 0)
	}

	// Scroll settling
	private fun scheduleSettle(targetPosition: Int) {
		settleJob?.cancel()
		settleJob = CoroutineScope(Dispatchers.Main).launch {
			this@HorizontalScrollViewPro.targetPosition = targetPosition
			delay(delay)
			// Only the job whose position still matches after the wait reports end, so the newest
			// position wins.
			if (this@HorizontalScrollViewPro.targetPosition == targetPosition) {
				listener?.onScrollEnd()
				setScrolling(false)
			}
		}
	}

	override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
		super.onScrollChanged(l, t, oldl, oldt)
		if (l != oldl) {
			// Real movement cancels any pending beginScrollTracking cycle so its timed end does
			// not fire mid-scroll.
			scrollJob?.cancel()
			if (!scrolling) {
				scrolling = true
				listener?.onScrollStart()
			}
			scheduleSettle(l)
		}
	}

	fun setFlingVelocityPercent(percent: Float) {
		flingVelocityPercent = percent
	}

	fun setScrolling(scrolling: Boolean) {
		this.scrolling = scrolling
	}

}
