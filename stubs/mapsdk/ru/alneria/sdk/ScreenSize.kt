// Stand-in for the missing map SDK's screen size value.
package ru.alneria.sdk

data class ScreenSize(val width: Int = 0, val height: Int = 0)
