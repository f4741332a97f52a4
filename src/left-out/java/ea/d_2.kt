/*
 * Holds one fixed size and returns it passed through density.E1, whatever the shapeSize; equality
 * and hashing hand that size to h_2, and toString prints it in dp.
 */
package ea

import ed.h_2

private class d_2(private val size: Float) : b_2 {
    override fun a(shapeSize: Long, density: ed.d_2): Float {
        return density.E1(this.size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is d_2 && h_2.s(this.size, other.size)
    }

    override fun hashCode(): Int {
        return h_2.t(this.size)
    }

    override fun toString(): String {
        return "CornerSize(size = " + this.size + ".dp)"
    }
}
