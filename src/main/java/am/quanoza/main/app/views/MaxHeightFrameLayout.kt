package am.quanoza.main.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.min

class MaxHeightFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var maxHeight: Int = Integer.MAX_VALUE

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        val newHeightSpec: Int

        val specSize = View.MeasureSpec.getSize(hSpec)
        val specMode = View.MeasureSpec.getMode(hSpec)

        // A non-positive maxHeight turns the cap off. The mode is kept, except that UNSPECIFIED
        // becomes AT_MOST the cap, so an EXACTLY 900px spec with a 600 cap becomes EXACTLY 600.
        newHeightSpec = if (specMode == View.MeasureSpec.UNSPECIFIED && maxHeight > 0 && maxHeight != Integer.MAX_VALUE)
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        else
            View.MeasureSpec.makeMeasureSpec(if (maxHeight > 0) min(specSize, maxHeight) else specSize, specMode)

        super.onMeasure(wSpec, newHeightSpec)
    }

    fun setMaxHeight(value: Int) {
        maxHeight = value
        requestLayout()
    }
}
