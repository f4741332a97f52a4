/*
 * Loads images into views through Glide and builds themed image URLs. loadImageInto is the shared
 * path: it skips the request when the view's tag already equals the model, sets the drawable
 * itself from a listener, and stores the model in the tag only after success.
 * loadImageOrPlaceholder adds a placeholder fallback on top of it. loadImageModel uses the view
 * tag the same way to avoid reloading, while the remaining functions load bitmaps into custom
 * targets or pick bundled car icons.
 */
package app.fragment.transition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import app.resources.DrawableRes
import app.ui.util.ScreenMetrics
import app.model5.CarType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import image.model.ImageModel
import com.bumptech.glide.load.DataSource
import tariff.ImageResponseModel

/**
 * No separator is added, so the base url must end with its own: url "u/" with name "a.png" gives
 * "u/dark_a.png", and density "xhdpi" gives "u/xhdpi/dark_a.png".
 */
private fun tariff.ImageResponseModel.darkUrl(): String = "$url" + "dark_$name"

private fun tariff.ImageResponseModel.darkUrlForDensity(density: String): String = "$url$density/dark_$name"

private fun tariff.ImageResponseModel.lightUrl(): String = "$url" + "$name"

private fun tariff.ImageResponseModel.lightUrlForDensity(density: String): String = "$url$density/" + "$name"

/**
 * A null model calls only onFailure and a repeated model calls only onComplete. A success calls
 * onSizeKnown, then onResourceReady, then onComplete, while a failure calls only onFailure.
 */
fun ImageView.loadImageInto(
        model: Any?,
        options: (RequestOptions) -> Unit = { },
        onComplete: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        onResourceReady: (() -> Unit)? = null,
        onSizeKnown: ((width: Int, height: Int) -> Unit)? = null
) {
    if (model == null) {
        onFailure?.invoke()
        return
    }
    // The view already shows this model, so no new request is made
    if (tag == model) {
        onComplete?.invoke()
        return
    }

    val requestOptions = RequestOptions()
    // The caller configures this instance in place, and whatever the lambda returns is ignored.
    options(requestOptions)

    Glide.with(context)
            .load(model)
            .apply(requestOptions)
            .listener(object : RequestListener<Drawable> {

                override fun onResourceReady(resource: Drawable, loadedModel: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // The tag is set only here, so after a failure the same model is requested
                    // again on the next call.
                    tag = model
                    resource.intrinsicWidth
                    val intrinsicWidth = resource.intrinsicWidth
                    val intrinsicHeight = resource.intrinsicHeight
                    setImageDrawable(resource)
                    onSizeKnown?.invoke(intrinsicWidth, intrinsicHeight)
                    onResourceReady?.invoke()
                    onComplete?.invoke()
                    // Returning true marks the result as handled, so Glide does not also set it on
                    // the view, which is why setImageDrawable is called above.
                    return true
                }

                override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    onFailure?.invoke()
                    // Returning true here also keeps Glide from showing a failure drawable, which
                    // leaves the view to onFailure.
                    return true
                }
            })
            .into(this)
}

private fun ImageView.showPlaceholder() {
    setImageResource(DrawableRes.imagePlaceholder)
}

/**
 * A null or empty URL shows the placeholder without a request, and a failed load falls back to the
 * same placeholder. There is no onComplete callback.
 */
fun ImageView.loadImageOrPlaceholder(
        url: String?,
        onResourceReady: (() -> Unit)? = null,
        onSizeKnown: ((width: Int, height: Int) -> Unit)? = null
) {
    if (url.isNullOrEmpty()) {
        setImageResource(DrawableRes.imagePlaceholder)
        return
    }

    loadImageInto(url,
            onFailure = { showPlaceholder() },
            onResourceReady = onResourceReady,
            onSizeKnown = onSizeKnown
    )
}

/**
 * A missing car type falls back to GG, whose code names the PNG inside the density folder. Because
 * BitmapResourceTarget handles no placeholder or error drawable, the callback gets only a
 * successfully loaded bitmap. The returned Job belongs to the outer launch.
 */
fun Context.loadMapCarIcon(carType: CarType?, loaded: (bitmap: Bitmap) -> Unit) = getMainScope().launch {
    val screenDensity = ScreenMetrics.getDensityBucket()

    val carId = (carType ?: CarType.GG).code

    val url = "https://cdn.example/resources/tariffs/map/cars/$screenDensity/$carId.png"

    val options = RequestOptions()
            .placeholder(DrawableRes.mapCarDefault)
            .error(DrawableRes.mapCarFallback)
    val target = BitmapResourceTarget(loaded)

    val request = Glide
            .with(this@loadMapCarIcon)
            .asBitmap()
            .load(url)
            .apply(options)

    // The target is attached from the second scope
    getMainImmediateScope().launch {
        request.into(target)
    }
}

fun TextView.setTextWithIcon(
        imageUrl: String?,
        text: String,
        imageSize: Int = 80,
        leftOffset: Int = 10,
        rightOffset: Int = 10) {
    // The trailing character is covered by the loaded icon
    val msg = "$text$ICON_TAG"
    val spannableString = SpannableString(msg)
    // The text is replaced only when the bitmap arrives, so after a failure the view keeps its
    // previous text. For example, text "Hi" becomes "Hi " with the span over index 2 to 3.
    val imageTarget = object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onBitmapLoaded(resource, transition)
        }

        private fun onBitmapLoaded(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val imageSpan = OffsetImageSpan(resource, leftOffset, rightOffset, context)
            // INCLUSIVE_EXCLUSIVE covers exactly the tag character, so text inserted at its start
            // would join the span and text after it would not.
            spannableString.setSpan(imageSpan, text.length, text.length + ICON_TAG.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setText(spannableString)
        }
    }

    val options = Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .override(imageSize)
    options.into(imageTarget)
}

/**
 * A null type uses the GG icon, the same default that loadMapCarIcon applies. The when has no else
 * branch.
 */
fun ImageView.setCarTypeIcon(carType: CarType?) {
    val icon = when (carType) {
        CarType.GG -> DrawableRes.carGg
        CarType.SPRINTER -> DrawableRes.carSprinter
        CarType.VISHKA -> DrawableRes.carVishka
        CarType.TRUCK -> DrawableRes.carTruck
        CarType.XL -> DrawableRes.carXl
        CarType.PREMIUM -> DrawableRes.carPremium
        CarType.CYBER -> DrawableRes.carCyber
        CarType.ECONOM -> DrawableRes.carEconom
        CarType.SPECIAL -> DrawableRes.carSpecial
        CarType.DELIVERY -> DrawableRes.carDelivery
        CarType.SHUTTLE -> DrawableRes.carShuttle
        CarType.EVACUATOR -> DrawableRes.carEvacuator
        CarType.ASSIST -> DrawableRes.carAssist
        CarType.TIPS -> DrawableRes.carTips
        null -> DrawableRes.carGg
    }
    setImageResource(icon)
}

fun ImageView.loadImageModel(imageModel: ImageModel) {
    val url = imageModel.getUrlForTheme(context)
    val lightUrl = imageModel.lightUrl
    // A tag that holds the current theme's URL means the image is already shown, and a tag that is
    // not a String never matches.
    if (tag as? String == url) return

    val requestBuilder = Glide.with(context).load(url)

    // The light URL is used as a thumbnail only when it is not blank and differs from the chosen
    // URL.
    val placeholderBuilder = if (!lightUrl.isBlank() && lightUrl != url) {
        Glide.with(context).load(lightUrl)
    } else {
        null
    }

    if (placeholderBuilder != null) {
        requestBuilder.thumbnail(placeholderBuilder)
    }

    requestBuilder
            .listener(object : RequestListener<Drawable> {

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    tag = url
                    setImageDrawable(resource)

                    return true
                }

                override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide run its default failure handling on the view, and
                    // the tag is left unchanged.
                    return false
                }
            })
            .into(this)
}

fun ImageResponseModel.toImageModel() = ImageModel(lightUrl = lightUrl(), darkUrl = darkUrl())

fun ImageResponseModel.toImageModel(screenDensity: String) =
        ImageModel(lightUrl = lightUrlForDensity(screenDensity), darkUrl = darkUrlForDensity(screenDensity))

/**
 * It is one character long, so the span covers one index after the text.
 */
private const val ICON_TAG = " "
