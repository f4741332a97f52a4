/*
 * Shows a floating bubble above a shortcut item in a horizontal scroll view, with the shortcut's
 * message text and icon. showShortcut records the shortcut, then posts to the item's layout. On
 * that first pass it either scrolls the item into view or computes the item's screen position. It
 * then inflates the bubble into the container, places it and animates it in. Scroll start hides
 * the bubble, and scroll end places it again. A coroutine timer animates the bubble out after the
 * message's ttl. All of this shares the mutable shortcut, binding, animator and job fields, and
 * removeBubble resets them.
 */
package am.quanoza.main.presentation.main.neworder.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.fragment.transition.AnimationUtils2
import app.fragment.transition.dpToPx
import app.fragment.transition.isFullyVisible
import app.fragment.transition.loadImageInto
import app.ui.binding.ProfileCardBinding
import app.ui.util.ScreenMetrics
import shortcut.ShortcutModel

/**
 * Both constructor arguments are reached only through safe calls. With a null container no bubble
 * is ever inflated. With a null scroll view no listener is set and animateIn is never blocked by
 * scrolling.
 */
class ShortcutBubble(
    private val container: ViewGroup?,
    private val scrollView: HorizontalScrollViewPro?,
) {

    /**
     * Non-null from showShortcut until removeBubble clears it. A bubble is showing or about to be
     * placed for this shortcut.
     */
    private var shortcut: ShortcutModel? = null

    /**
     * Inflated by showBubbleAt and set back to null by removeBubble. bindContent runs only right
     * after inflation, so the bubble keeps its text and icon until a new view is inflated.
     */
    private var binding: ProfileCardBinding? = null
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null
    /**
     * Only one auto-hide timer is kept, because scheduleAutoHide cancels the previous job before
     * starting a new one.
     */
    private var hideJob: Job? = null

    private var index = -1

    /**
     * Registers the scroll start and end callbacks when the bubble helper is created.
     */
    init {
        setupScrollView()
    }

    /**
     * Same id: only the model is swapped, with no repositioning, no rebinding and no new timer.
     * Different id: the current bubble animates out and is removed, then the new one is applied.
     * Nothing current: applied at once. If no view is inflated yet, animateOut runs its callback
     * immediately.
     */
    fun showShortcut(shortcut: ShortcutModel, idx: Int) {
        index = idx
        val curr = this.shortcut
        when {
            curr != null && curr.id == shortcut.id -> this.shortcut = shortcut
            curr != null -> animateOut { applyShortcut(shortcut) }
            else -> {
                this.shortcut = shortcut
                scheduleScrollAlignment()
                scheduleAutoHide()
            }
        }
    }

    /**
     * Removes the bubble at once, without animation, and does nothing when no bubble view is
     * inflated.
     */
    fun hide() {
        binding?.root?.let { v ->
            hideAnimator?.cancel()
            showAnimator?.cancel()
            v.alpha = 0f
            v.scaleX = 1f
            v.scaleY = 1f
            removeBubble()
        }
    }

    fun stopScroll() {
        scrollView?.beginScrollTracking()
    }

    private fun applyShortcut(s: ShortcutModel) {
        shortcut = s
        scheduleScrollAlignment()
        scheduleAutoHide()
    }

    /**
     * The delay is in milliseconds. For example, ttl 3000 starts animateOut on the main thread
     * about 3 s later. A null message or ttl means the bubble stays until hidden some other way.
     */
    private fun scheduleAutoHide() {
        hideJob?.cancel()
        hideJob = CoroutineScope(Dispatchers.IO).launch {
            val ttl = shortcut?.floatingMessageModel?.ttl ?: return@launch
            delay(ttl)
            launch(Dispatchers.Main) { animateOut() }
        }
    }

    /**
     * Runs in two stages. scaleX2 plays first, and when it ends, scaleX1 and a 400 ms fade play
     * together. onEnd runs only after that second stage ends and the bubble has been removed. It
     * runs at once when there is no view, and never if a stage is cancelled.
     */
    private fun animateOut(onEnd: () -> Unit = {}) {
        hideAnimator?.cancel()
        showAnimator?.cancel()
        binding?.root?.let { v ->
            val fadeOut = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
            }
            val scaleX1 = AnimationUtils2.createScaleSet(v, 1.05f, 0f, 150, 0, AccelerateInterpolator())
            val scaleX2 = AnimationUtils2.createScaleSet(v, 1f, 1.05f, 250, 0, LinearInterpolator())
            scaleX2.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    AnimatorSet().apply {
                        playTogether(scaleX1, fadeOut)
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {

                            }

                            // finishHide has already cleared shortcut and binding here, so the
                            // applyShortcut passed from showShortcut starts from an empty state.
                            override fun onAnimationEnd(p0: Animator) {
                                finishHide()
                                onEnd()
                            }

                            override fun onAnimationCancel(p0: Animator) {

                            }

                            override fun onAnimationRepeat(p0: Animator) {

                            }
                        })
                        start()
                    }
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }
            })
            scaleX2.start()
        } ?: onEnd()
    }

    /**
     * The icon is shown only once the image loads and is hidden on failure.
     */
    private fun bindContent() {
        binding?.run {
            summary.text = shortcut?.floatingMessageModel?.message
            iconImageView.loadImageInto(
                shortcut?.floatingMessageModel?.icon,
                onFailure = { hideIcon() },
                onResourceReady = { showIcon() }
            )
        }
    }

    private fun showIcon() {
        binding?.iconImageView?.visibility = View.VISIBLE
    }

    private fun hideIcon() {
        binding?.iconImageView?.visibility = View.GONE
    }

    /**
     * Shifts the actions view sideways when the screen clips it. Translation is reset first so the
     * visible rect is measured untranslated. Example: width 640 px and visible width 500 give by =
     * 140 and cap = 200, so d = 140 + 8 dp. If the visible width is 300, by = 340 > 200 and d is
     * capped at 200. The view moves right when its visible centre is in the left half of the
     * screen, otherwise left.
     */
    private fun clampTranslation(root: View) {
        root.translationX = 0f
        val r = Rect()
        if (!root.getGlobalVisibleRect(r)) return
        val by = root.width - r.width()
        if (by <= 0 || root.width <= 100.dpToPx(root.context)) {
            root.translationX = 0f
            return
        }
        val cap = (root.width / 3.2).toInt()
        val d = if (by > cap) cap else by + 8.dpToPx(root.context)

        if (r.centerX() < ScreenMetrics.getWidth() / 2) root.translationX = d.toFloat()
        else root.translationX = -d.toFloat()
    }

    /**
     * Posting lets the item finish layout before its visibility and position are read.
     */
    private fun scheduleScrollAlignment() {
        shortcut?.itemShortcutBinding?.root?.let { root -> root.post { alignScroll(root) } }
    }

    /**
     * Only on a message's first display, when the item isn't fully visible, does this scroll to
     * the item's left edge. That branch places no bubble itself; it is placed later through
     * onScrollEnded. alreadyShown is set in both branches, so later calls position directly.
     */
    private fun alignScroll(layout: ConstraintLayout?) {
        layout?.let {
            val visible = layout.isFullyVisible()
            if (shortcut?.floatingMessageModel != null && !shortcut?.floatingMessageModel!!.alreadyShown && !visible)
                scrollView?.smoothScrollTo(it.left, 0)
            else scheduleBubblePosition()
            shortcut?.floatingMessageModel?.alreadyShown = true
        }
    }

    private fun scheduleBubblePosition() {
        shortcut?.itemShortcutBinding?.root?.let { root -> root.post { updateBubblePosition(root) } }
    }

    /**
     * The anchor is the item's horizontal centre on screen and 4 dp above its top edge.
     */
    private fun updateBubblePosition(layout: ConstraintLayout?) {
        layout?.let {
            val loc = IntArray(2)
            it.getLocationOnScreen(loc)
            val cx = loc[0] + it.width / 2f
            val cy = loc[1] + 0f
            showBubbleAt(cx, cy - 4.dpToPx(it.context))
        }
    }

    /**
     * With zero durations this hides the bubble in one frame. The reset listeners leave it at
     * alpha 0 and scale 1, still attached, so a later scroll end can animate it back in. It is
     * skipped when the bubble is already transparent.
     */
    private fun animateHide() {
        binding?.root?.let { v ->
            if (v.alpha == 0f) return
            showAnimator?.cancel()

            val sX = ObjectAnimator.ofFloat(v, "scaleX", v.scaleX, 0f).apply {
                duration = 0
                interpolator = AccelerateInterpolator()
            }
            val sY = ObjectAnimator.ofFloat(v, "scaleY", v.scaleY, 0f).apply {
                duration = 0
                interpolator = AccelerateInterpolator()
            }
            val alpha = ObjectAnimator.ofFloat(v, "alpha", v.alpha, 0f).apply {
                duration = 0
                interpolator = AccelerateInterpolator()
            }

            hideAnimator = AnimatorSet().apply {
                playTogether(sX, sY, alpha)
                addListener(CancelResetListener(v))
                addListener(EndResetListener(v))
            }
            hideAnimator?.start()
        }
    }

    /**
     * Clears the shared state and detaches the view, so the next showBubbleAt inflates a fresh
     * binding.
     */
    private fun removeBubble() {
        shortcut = null
        showAnimator = null
        hideAnimator = null
        binding?.root?.let { v ->
            container?.removeView(v)
        }
        binding = null
    }

    /**
     * The view is added with full width and wrap-content height. Placement runs in a post so its
     * measured size is known. y = cy − height + 4 dp cancels the −4 dp from updateBubblePosition,
     * so the bubble's bottom sits at the item's top. Example: item top 500 px and bubble height
     * 120 px give y = 380 px.
     */
    private fun showBubbleAt(cx: Float, cy: Float) {
        container?.context?.let { ctx ->
            if (binding == null) {
                binding = ProfileCardBinding.inflate(LayoutInflater.from(ctx))
                container.addView(binding!!.root, ViewGroup.LayoutParams(-1, -2))
                bindContent()
            }
            binding?.root?.let { layout ->
                layout.post {
                    layout.x = cx - layout.width / 2f
                    layout.y = cy - layout.height + 4.dpToPx(ctx)
                    binding?.actions?.let { actions ->
                        clampTranslation(actions)
                        animateIn(
                            layout.left + layout.width / 2f,
                            layout.top + layout.height.toFloat()
                        )
                    }
                }
            }
        }
    }

    /**
     * Scroll start triggers an instant hide, and scroll end re-runs positioning for the current
     * shortcut.
     */
    private fun setupScrollView() {
        scrollView?.run {
            setFlingVelocityPercent(1f)
            configure(400, object : HorizontalScrollViewPro.ScrollListener {
                override fun onScrollStart() = onScrollStarted()
                override fun onScrollEnd() = onScrollEnded()
            })
        }
    }

    private fun onScrollStarted() {
        animateHide()
    }

    private fun onScrollEnded() {
        scheduleBubblePosition()
    }

    private fun finishHide() {
        removeBubble()
    }

    /**
     * Returns while the scroll view reports scrolling, because scroll end will place the bubble
     * again. Also returns when the bubble is fully opaque, so repeated placement doesn't restart
     * the animation. Scale grows from 0 to 1 over 150 ms while alpha fades in over 400 ms.
     */
    private fun animateIn(pivotX: Float, pivotY: Float) {
        if (scrollView?.isScrolling() == true) return

        binding?.root?.let { v ->
            if (v.alpha == 1f) return
            hideAnimator?.cancel()
            showAnimator?.pause()

            v.pivotX = pivotX
            v.pivotY = pivotY

            val sX = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f).apply {
                duration = 150
                interpolator = DecelerateInterpolator()
            }
            val sY = ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f).apply {
                duration = 150
                interpolator = DecelerateInterpolator()
            }
            val fade = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).apply {
                duration = 400
                interpolator = DecelerateInterpolator()
            }
            showAnimator = AnimatorSet().apply { playTogether(sX, sY, fade) }
            showAnimator?.start()
        }
    }

    /**
     * Called when animateIn cancels a hide midway. It puts the view back to invisible at full
     * scale so the next show starts cleanly.
     */
    class CancelResetListener(private val view: ViewGroup) : AnimatorListenerAdapter() {
        override fun onAnimationCancel(p0: Animator) {
            view.alpha = 0f; view.scaleX = 1f; view.scaleY = 1f
        }
    }

    /**
     * Same reset as the cancel case, applied when the instant hide finishes normally.
     */
    class EndResetListener(private val view: ViewGroup) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(p0: Animator) {
            view.alpha = 0f; view.scaleX = 1f; view.scaleY = 1f
        }
    }
}
