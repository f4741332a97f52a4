/*
 * Base view that is bound to an AddRoadEventCardModel only while a model is set and the view is in
 * a window. Subclasses add their subscriptions to closeables in attachToModel, and detachFromModel
 * closes them.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import utils.closeQuietly

abstract class AddRoadEventControl @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    var model: AddRoadEventCardModel? = null
        set(value) {
            // Replacing a model drops the old subscriptions first. The new model is bound now only
            // if the view is attached; otherwise onAttachedToWindow binds it later.
            if (field != value) {
                if (field != null) {
                    detachFromModel()
                }
                field = value
                if (value != null && isAttachedToWindow) {
                    attachToModel(value)
                }
            }
        }

    protected val closeables = mutableListOf<AutoCloseable>()

    protected abstract fun attachToModel(model: AddRoadEventCardModel)

    protected open fun detachFromModel() {
        closeables.forEach { it.closeQuietly() }
        closeables.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        model?.let { attachToModel(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachFromModel()
    }
}
