/*
 * Draws a centred row of star drawables and lets the user pick a whole-star rating by touching or
 * dragging across it. Star count, size, spacing and drawables come from XML attributes read in
 * init. The view measures itself to exactly fit the row. Touches update rating and redraw on down
 * and move, and the listener receives the final value only when the finger lifts.
 */
package am.quanoza.main.shared.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.fragment.transition.dpToPxFloat
import listeners.OnRatingChangeListener
import app.resources.AttrIds
import app.resources.DrawableRes
import kotlin.math.ceil

class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stays 0 when the view is created without attributes, which gives nothing drawn and a
     * measured width of 0.
     */
    private var starCount = 0
    private var starSpacing = 0
    private var starSize = 52f.dpToPxFloat(context)
    private var emptyStarResId = DrawableRes.star_empty
    private var filledStarResId = DrawableRes.star_filled

    var rating = 0.0f

    /**
     * Five stars of 100 px with spacing 10 give 500 + 4 × 10 = 540 px, and no stars give 0.
     */
    private fun computeTotalWidth() = ceil(starCount * starSize + (starCount - 1).coerceAtLeast(0) * starSpacing).toInt()

    fun setEmptyStarDrawableResId(resId: Int) {
        emptyStarResId = resId
        invalidate()
    }

    fun setFilledStarDrawableResId(resId: Int) {
        filledStarResId = resId
        invalidate()
    }

    private var listener: OnRatingChangeListener? = null

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Centres the row; in a 600 px view with a 540 px row the first star starts at 30 px.
        val leftMargin = (width - (starCount * (starSize + starSpacing) - starSpacing)) / 2

        repeat(starCount) { i ->
            val left = leftMargin + i * (starSize + starSpacing)
            val right = left + starSize

            // Star i is filled only when rating is at least i + 1, so a rating of 2.5 shows two
            // filled stars.
            val currentStarResId =
                if (i + 1 <= rating) filledStarResId else emptyStarResId

            // The drawable is fetched on every draw, and the call throws if the resource cannot be
            // loaded.
            val d = ContextCompat.getDrawable(
                context, currentStarResId
            )!!
            val drawable = DrawableCompat.wrap(d)
            drawable.setBounds(
                left.toInt(), 0, right.toInt(), starSize.toInt()
            )
            drawable.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are not consulted; the size is always the row's own width and one
        // star's height.
        val width = computeTotalWidth()
        val height = starSize.toInt()
        setMeasuredDimension(width, height)
        setMeasuredDimension(width, height)
    }

    /**
     * Declared after the property initializers, so it runs after them and the attribute values
     * override those defaults; the current starSize serves as the fallback size.
     */
    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                AttrIds.CustomRatingBar
            )
            starCount = ta.getInt(AttrIds.RatingBar_numRatings, 5)
            starSpacing = ta.getInt(AttrIds.RatingBar_starSpacing, 0)
            starSize = ta.getDimension(
                AttrIds.RatingBar_starSize,
                starSize
            )
            emptyStarResId = ta.getResourceId(
                AttrIds.RatingBar_emptyStar,
                DrawableRes.star_empty
            )
            filledStarResId = ta.getResourceId(
                AttrIds.RatingBar_filledStar,
                DrawableRes.star_filled
            )
            ta.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stops a scrolling parent from taking over the gesture while the user drags across the
        // stars.
        parent.requestDisallowInterceptTouchEvent(true)

        when (event.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                // Maps x to a star position; with width 540, spacing 10 and 5 stars, x = 250 gives
                // 250 / 530 × 5 ≈ 2.36.
                var newRating = event.x / (width - starSpacing) * starCount

                // Tapping the star that is already selected clears the rating
                val oldRating = rating
                val roundedNewRating = ceil(newRating)

                // On a down, touching the star equal to the current rating clears it to 0. A move
                // over that same star keeps the value.
                if (oldRating == roundedNewRating && event.action == MotionEvent.ACTION_DOWN) {
                    newRating = 0.0f
                } else {
                    // Clamping before rounding up keeps touches past either end at 0 or starCount;
                    // 2.36 becomes 3.
                    newRating = ceil(newRating.coerceIn(
                        0f, starCount.toFloat()
                    ))
                }
                rating = newRating
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                // The listener is notified only here, once per gesture, and not during the drag.
                listener?.onRatingChanged(rating)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                return super.onTouchEvent(event)
            }

            else -> return super.onTouchEvent(event)
        }

        // Returning true keeps the following MOVE and UP events of the gesture coming to this
        // view.
        return true
    }
}
