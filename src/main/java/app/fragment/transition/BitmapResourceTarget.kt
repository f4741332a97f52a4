/*
 * Passes each bitmap Glide delivers straight to the given callback and ignores the transition.
 * Clearing does nothing here, and this class handles no placeholder or failure drawables, so the
 * callback sees only successful loads.
 */
package app.fragment.transition

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapResourceTarget(private val loaded: (bitmap: Bitmap) -> Unit) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onBitmapLoaded(resource, transition)
    }

    private fun onBitmapLoaded(resource: Bitmap, transition: Transition<in Bitmap>?) = loaded(resource)
}
