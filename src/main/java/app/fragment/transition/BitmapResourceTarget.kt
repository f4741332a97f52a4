package app.fragment.transition

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import gl.c_2
import hl.b_2

/**
 * Passes each bitmap delivered to j on to loaded, while g is overridden to do nothing.
 */
class BitmapResourceTarget(private val loaded: (bitmap: Bitmap) -> Unit) : c_2<Bitmap>() {

    override fun g(placeholder: Drawable?) {}

    override fun j(resource: Bitmap, transition: b_2<in Bitmap>?) {
        onBitmapLoaded(resource, transition)
    }

    private fun onBitmapLoaded(resource: Bitmap, transition: b_2<in Bitmap>?) = loaded(resource)
}
