package app.fragment.transition

/** Fragment transaction animations; createTransition in FragmentNavigation.kt maps each one. */
enum class TransitionType {
    SHARED_AXIS_X,
    SHARED_AXIS_Y,
    SHARED_AXIS_Z,
    SLIDE_FROM_LEFT_CLOSE_FROM_RIGHT,
    SLIDE_FROM_RIGHT_CLOSE_FROM_LEFT,
    FADE_THROUGH,
    ELEVATION_SCALE,
    NONE
}
