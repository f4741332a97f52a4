package app.order2

/**
 * The trip's rating; -1 when the order carries none.
 */
class ScoreValue(val value: Float)
