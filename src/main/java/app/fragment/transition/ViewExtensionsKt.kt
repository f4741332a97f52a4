/*
 * Extension helpers for Android views: layout params, padding and margins, focus and keyboard,
 * text input, simple animations and RecyclerView scrolling. The layout helpers read layoutParams,
 * change them and assign them back so the view picks up the change. This means the view must
 * already have layout params. For the highlighted scroll, scrollToPositionWithHighlight highlights
 * right away if the target is bound. Otherwise it starts a CenterSmoothScroller and registers a
 * ScrollStopListener, which calls highlightItemAt once scrolling goes idle. highlightItemAt fakes
 * repeated taps by switching isPressed on and off with delayed posts.
 */
package app.fragment.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.SystemClock
import android.graphics.drawable.AnimatedVectorDrawable
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Arguments are drawable resource ids, where 0 means no drawable. They are passed to the platform
 * in left, top, right, bottom order.
 */
fun TextView.setDrawablesIntrinsicBounds(left: Int = 0, right: Int = 0, top: Int = 0, bottom: Int = 0) {
    this.setCompoundDrawablesWithIntrinsicBounds(
        left, top, right, bottom
    )
}

/**
 * Clearing focus does not ask the InputMethodManager to hide the keyboard.
 */
fun EditText.setFocusWithKeyboard(focus: Boolean) {
    when (focus) {
        true -> focusAndSelectEnd()

        else -> clearFocus()
    }
}

fun TextView.setFontResource(@FontRes resId: Int) {
    typeface = ResourcesCompat.getFont(context, resId)
}

fun View.setForegroundResource(@DrawableRes resId: Int) {
    foreground = ContextCompat.getDrawable(context, resId)
}

/**
 * Assigning layoutParams already triggers a layout request. collapseHeight and
 * setWrapContentHeight rely on that alone.
 */
fun View.setLayoutHeight(height: Int) {
    val params = layoutParams
    params.height = height
    layoutParams = params
    requestLayout()
}

fun View.collapseHeight() {
    val params = layoutParams
    params.height = 0
    layoutParams = params
}

fun View.setWrapContentHeight() {
    val params = layoutParams
    params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
    layoutParams = params
}

/**
 * The ratio is passed on to setConstraintDimensionRatio, which applies it as this view's vertical
 * bias. The view needs an id that the layout's constraints use.
 */
fun View.setDimensionRatioForView(constraintLayout: ConstraintLayout, ratio: Float) {
    constraintLayout.setConstraintDimensionRatio(this.id, ratio)
}

/**
 * Work on a clone of the current constraints and apply it back, so the layout's existing
 * constraints are kept and only this view's vertical bias changes.
 */
fun ConstraintLayout.setConstraintDimensionRatio(viewId: Int, ratio: Float) {
    val cloned = ConstraintSet()
    cloned.clone(this)
    cloned.setVerticalBias(viewId, ratio)
    cloned.applyTo(this)
}


fun TextView.setHtmlText(html: String) {
    text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
}

/**
 * Start and end margins are set, so they follow layout direction. Views whose params carry no
 * margins are left unchanged.
 */
fun View.setMargins(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return

    if (params.marginStart == start
        && params.topMargin == top
        && params.marginEnd == end
        && params.bottomMargin == bottom
    ) {
        return  // nothing changed, skip the relayout
    }

    params.marginStart = start
    params.topMargin = top
    params.marginEnd = end
    params.bottomMargin = bottom
    layoutParams = params
    requestLayout()
}


/**
 * Only one editor action listener can be set, so this replaces any earlier one, including the one
 * set by textChangesFlow. Returning true for Done consumes the action, and other actions fall
 * through.
 */
fun EditText.setOnEditorDoneListener(callback: () -> Unit) {
    setOnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback()
            return@setOnEditorActionListener true
        }
        false
    }
}

/**
 * Returning false leaves the event unconsumed, so normal click handling still runs. The tint is
 * applied on DOWN and removed on UP or CANCEL.
 */
fun ImageView.setTintOnTouch(tintColor: Int) {
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> clearColorFilter()
        }
        false
    }
}

fun View.setPaddingBottom(paddingBottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

/**
 * A null side keeps that side's current padding.
 */
fun View.setPaddingNullableWithDefaults(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    setPadding(
        left ?: paddingLeft,
        top ?: paddingTop,
        right ?: paddingRight,
        bottom ?: paddingBottom
    )
}


fun View.setSize(widthPx: Int, heightPx: Int) {
    val params = this.layoutParams
    params.width = widthPx
    params.height = heightPx
    this.layoutParams = params
}

fun View.setSizeFromDimens(
    @DimenRes widthDimen: Int,
    @DimenRes heightDimen: Int,
    multiplier: Float = 1f
) {
    // The multiplier applies after the pixel conversion and the result is truncated, so 100 px
    // times 1.5 gives 150.
    val widthPx = (context.resources.getDimensionPixelSize(widthDimen) * multiplier).toInt()
    val heightPx = (context.resources.getDimensionPixelSize(heightDimen) * multiplier).toInt()
    setSize(widthPx, heightPx)
}

fun View.setWidth(width: Int) {
    val params = layoutParams
    params.width = width
    layoutParams = params
    requestLayout()
}


fun EditText.showKeyboard() {
    // The keyboard is requested only if focus was actually gained, and SHOW_IMPLICIT lets the
    // system decline it.
    if (requestFocus()) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}


fun RecyclerView.scrollToPositionWithHighlight(
    position: Int,
    clicks: Int,
    duration: Long,
    pauseDuration: Long,
    scrollVelocity: Long,
) {
    // Posting waits for a pending layout pass, so the view holder lookup matches what is currently
    // laid out.
    this.post {
        // A bound holder may still be partly off screen; in that case it is highlighted without
        // scrolling.
        if (this.findViewHolderForAdapterPosition(position) != null) {
            this.highlightItemAt(position, clicks, duration, pauseDuration)

            return@post
        }

        val layoutManager = this.layoutManager as? LinearLayoutManager ?: return@post
        // scrollVelocity becomes CenterSmoothScroller's duration, which scales the scroll time by
        // distance.
        val smoothScroller = CenterSmoothScroller(this, scrollVelocity, this.context).apply {
            targetPosition = position
        }

        layoutManager.startSmoothScroll(smoothScroller)

        // The listener is added after the scroll starts and fires at the first idle state where
        // the target is bound.
        this.addOnScrollListener(
            ScrollStopListener(
                recyclerView = this,
                position = position,
                clicks = clicks,
                duration = duration,
                pauseDuration = pauseDuration
            )
        )
    }
}

fun RecyclerView.smoothScrollToCenter(position: Int, duration: Long) {
    // Positions outside the adapter's range are ignored, so a null or empty adapter makes every
    // call a no-op. The centering and timing math matches CenterSmoothScroller.
    val lm = layoutManager as? LinearLayoutManager
        ?: throw IllegalStateException("RecyclerView needs a LinearLayoutManager")

    val adapterCount = adapter?.itemCount ?: 0
    if (position !in 0 until adapterCount) return

    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            return boxCenter - viewCenter
        }
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return super.calculateSpeedPerPixel(displayMetrics)
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            val scrollMs = dx.toFloat() / this@smoothScrollToCenter.width
            return when {
                dx < 200 -> (duration * 3 * scrollMs).toInt()
                dx < 400 -> ((duration * 2.5).toLong() * scrollMs).toInt()
                else     -> (duration * scrollMs).toInt()
            }
        }
    }.apply { targetPosition = position }

    lm.startSmoothScroll(smoothScroller)
}

fun ImageView.startAnimation() {
    // The cast throws if the drawable is missing or is not an AnimatedVectorDrawable.
    with (this.drawable as AnimatedVectorDrawable) {
        start()
    }
}


/**
 * Builds and binds fresh view holders for the first max items and measures them at the list's
 * inner width with unbounded height. It sums each measured height plus the bottom margin, so three
 * 120 px items with 8 px margins give 384. It returns 0 when there is no adapter or the list has
 * no width yet. max must not exceed the adapter's item count.
 */
fun RecyclerView.measureItemsHeight(max: Int, isPad: Boolean = true): Int {
    val adapter = this.adapter ?: return 0
    val columnWidth = this.width - this.paddingLeft - this.paddingRight
    if (columnWidth <= 0) return 0

    val exactWidth  = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
    val anyHeight   = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    var totalHeight = 0
    for (i in 0 until max) {
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)

        val cell = holder.itemView
        val lp = cell.layoutParams as? RecyclerView.LayoutParams
            ?: RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            ).also { cell.layoutParams = it }

        lp.width = columnWidth

        cell.measure(exactWidth, anyHeight)

        totalHeight += cell.measuredHeight + lp.bottomMargin
    }

    return totalHeight
}

fun EditText.getTextString(): String {
    return this.text?.toString() ?: ""
}

/**
 * Emits the text after every change and again on Done, so the same string can arrive twice.
 * trySend does not suspend and drops a value when the buffer is full. On cancellation the watcher
 * is removed and the editor action listener is cleared.
 */
fun EditText.textChangesFlow(): Flow<String> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            trySend(s?.toString().orEmpty())
        }
    }

    addTextChangedListener(watcher)

    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            trySend(this@textChangesFlow.text?.toString().orEmpty())
            true
        } else false
    }

    awaitClose {
        removeTextChangedListener(watcher)
        setOnEditorActionListener(null)
    }
}

fun EditText.preventLeadingZero() {
    // The check runs only when the field is empty, so any input starting with "0" is replaced by
    // nothing. Once there is text, zeros go through. The filter is appended, so existing filters
    // are kept.
    val lengthFilter = InputFilter { source, _, _, dest, _, _ ->
        if (dest.isEmpty()) {
            if (source.startsWith("0")) {
                return@InputFilter ""
            }
        }
        null
    }

    filters = filters.toMutableList().apply {
        add(lengthFilter)
    }.toTypedArray()
}

fun TextView.setEllipsizeFade(fadingView: View) {
    // Posting waits until the view has a measured width. The text is overwritten with its
    // truncated form, so a later call measures the shortened text.
    post {
        ellipsize = null
        val textWidth = paint.measureText(text.toString())
        val viewWidth = width

        if (viewWidth >= textWidth) {
            fadingView.visibility = View.GONE
        } else {
            fadingView.visibility = View.VISIBLE
            ellipsize = TextUtils.TruncateAt.END
        }

        // the fading view stands in for the ellipsis character
        text = TextUtils.ellipsize(text, paint, width.toFloat(), TextUtils.TruncateAt.END)
            .toString().removeSuffix("\u2026")
    }
}

fun EditText.focusAndSelectEnd() {
    requestFocus()
    // showKeyboard asks for focus again and shows the keyboard only if that succeeds.
    setSelection(length())
    showKeyboard()
}

fun View.getScreenY(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location[1]
}

fun RecyclerView.highlightItemAt(
    position: Int,
    clicks: Int,
    duration: Long,
    pauseDuration: Long
) {
    // Each press lasts duration ms and is followed by pauseDuration ms. With clicks 2, duration
    // 150 and pause 100, the item is pressed from 0 to 150 and again from 250 to 400. If the
    // target is not bound when the post runs, nothing happens.
    this.post {
        val viewHolder = this.findViewHolderForAdapterPosition(position) ?: return@post
        val view = viewHolder.itemView

        fun pressAndRelease(remainingClicks: Int) {
            if (remainingClicks <= 0) return

            view.isPressed = true
            view.invalidate()
            view.postDelayed({
                view.isPressed = false
                view.invalidate()

                view.postDelayed({
                    pressAndRelease(remainingClicks - 1)
                }, pauseDuration)
            }, duration)
        }

        pressAndRelease(clicks)
    }
}

/**
 * getGlobalVisibleRect clips the view by its parents and the window, so a matching width and
 * height means no part is cut off.
 */
fun View.isFullyVisible(): Boolean {
    val rect = Rect()
    val visible = getGlobalVisibleRect(rect)
    val fullWidth = rect.width() == width
    val fullHeight = rect.height() == height
    return visible && fullWidth && fullHeight
}

fun TextView.clearCompoundDrawables() {
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

fun RecyclerView.scrollToPositionCentered(
    position : Int,
    sub: Int
) {
    val lm     = layoutManager ?: return
    val adapt  = adapter       ?: return
    if (lm !is LinearLayoutManager) return


    // The first jump brings the item into layout, so the posted step can read its height.
    lm.scrollToPosition(position)

    this.post {
        val screenHeight = this.height / 2
        val itemView     = lm.findViewByPosition(position)

        if (position < adapt.itemCount - 1 && itemView != null) {
            val itemCY    = itemView.height / 2
            // screenHeight holds half the list height. With a 1000 px list, a 200 px item and sub
            // 50, the offset is 500 - 100 - 50 = 350, putting the item's center sub pixels above
            // the middle. The last item, or one not found, is placed at the top instead.
            val offsetY   = screenHeight - itemCY - sub
            lm.scrollToPositionWithOffset(position, offsetY)
        } else {
            lm.scrollToPositionWithOffset(position, 0)
        }
    }
}

fun ViewGroup.setEnabledRecursive(enabled: Boolean) {
    // Children are handled depth-first before the group itself.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            child.setEnabledRecursive(enabled)
        }
        child.isEnabled = enabled
    }
    this.isEnabled = enabled
}

// Shows the view and animates its alpha from 0 to 1, after an optional delay.
fun View.fadeIn(duration: Long, delay: Long = 0L) {
    // Cancelling stops a running ViewPropertyAnimator on this view, such as an earlier fadeIn,
    // before alpha is reset.
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setStartDelay(delay).start()
}

// Animates the alpha to 0, then hides the view (INVISIBLE keeps its place in the layout); the
// started animator is returned so a caller can add its own end listener.
fun View.fadeOut(duration: Long): Animator {
    animate().cancel()
    return ObjectAnimator.ofFloat(this, View.ALPHA, 0f).setDuration(duration).apply {
        // doOnEnd also runs when the animator is cancelled, so the view is hidden even if the fade
        // stops early.
        doOnEnd { visibility = View.INVISIBLE }
        start()
    }
}

// Ignores clicks that come within intervalMs of the last accepted one (600 ms as in the adapters).
fun View.setOnDebouncedClickListener(intervalMs: Long = 600L, action: (View) -> Unit) {
    // Each call keeps its own lastClickTime in the closure. With a 600 ms interval, clicks at 1000
    // and 1400 ms accept only the first, and a click at 1700 ms passes.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= intervalMs) {
            lastClickTime = now
            action(view)
        }
    }
}

// Moves the view vertically to translationY; the started animator is returned for chaining.
fun View.translateY(duration: Long, translationY: Float, interpolator: TimeInterpolator? = null): Animator? =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY).apply {
        this.duration = duration
        interpolator?.let { this.interpolator = it }
        start()
    }

// Scales the view up from 80 % with a bounce at the end.
fun View.bounceIn(duration: Long) {
    // The scale is set at once, so the view shrinks before the animation grows it back to 1.
    scaleX = 0.8f
    scaleY = 0.8f
    animate().scaleX(1f).scaleY(1f).setDuration(duration).setInterpolator(BounceInterpolator()).start()
}

// Horizontal shake, e.g. for invalid input.
fun View.shake() {
    // The offsets are in pixels and decay toward 0 over 400 ms.
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 20f, -20f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(400L).start()
}

// Animates the view's height from its current height to the given one.
fun View.translateTo(height: Int, duration: Long = 300L) {
    // The animation starts from the measured height, which is 0 if the view has not been laid out.
    // Each frame reassigns layoutParams, so the view is laid out again every frame.
    ValueAnimator.ofInt(this.height, height).apply {
        this.duration = duration
        addUpdateListener {
            layoutParams = layoutParams.apply { this.height = it.animatedValue as Int }
        }
        start()
    }
}

// Scrolls smoothly to the end of the content.
fun NestedScrollView.scrollToBottom(duration: Long) {
    post {
        // The target is the child's bottom plus bottom padding minus the viewport. For a child
        // bottom of 2000, padding 40 and height 800, that is 1240. It is clamped at 0 when the
        // content fits.
        val bottom = (getChildAt(0)?.bottom ?: 0) + paddingBottom - height
        smoothScrollTo(0, bottom.coerceAtLeast(0), duration.toInt())
    }
}

// Fades the old text out and the new one in.
fun TextView.animateText(text: CharSequence?) {
    animate().cancel()
    // withEndAction runs only when the fade-out ends normally. A second call cancels the first, so
    // the first call's text is never set.
    animate().alpha(0f).setDuration(150L).withEndAction {
        this.text = text
        animate().alpha(1f).setDuration(150L).start()
    }.start()
}
