/*
 * Draws an image span shifted right by leftOffset and widens its reported size by both offsets,
 * which leaves a gap on each side of the image within the line.
 */
package app.fragment.transition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.core.graphics.withTranslation

class OffsetImageSpan(bitmap: Bitmap, private val leftOffset: Int, private val rightOffset: Int, context: Context) : ImageSpan(context, bitmap) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.withTranslation(leftOffset.toFloat()) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // For example, a 40-pixel-wide image with offsets 10 and 10 reserves 60 pixels of line
        // width.
        return super.getSize(paint, text, start, end, fm) + leftOffset + rightOffset
    }
}
