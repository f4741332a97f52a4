package listeners

/**
 * Told by CustomRatingBar when the finger lifts, with the rating then shown.
 */
interface OnRatingChangeListener {
    fun onRatingChanged(rating: Float)
}
