/*
 * Holds a mutable millisecond count, which starts at zero unless given.
 */
package app.fragment.transition

class TimeHolder(var millis: Long = 0L)
