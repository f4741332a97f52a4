/*
 * Immutable wrapper of a long that reports the INTEGER kind and answers true from n(). It exposes
 * the number as a long from A() and F(), or as a BigInteger from E().
 */
package json.value;

import java.math.BigInteger;

import tv.p_2;
import tv.u_2;
import tv.w_2;

public class IntegerValue extends JsonValue implements tv.k_2 {
    private final long value;

    public IntegerValue(long value) {
        this.value = value;
    }

    @Override
    public w_2 C() {
        return w_2.INTEGER;
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public tv.k_2 q() {
        return this;
    }

    @Override
    public long A() {
        return value;
    }

    @Override
    public BigInteger E() {
        return BigInteger.valueOf(value);
    }

    @Override
    public long F() {
        return value;
    }

    @Override
    public String z() {
        return Long.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof u_2)) {
            return false;
        }
        // Matches any u_2 for which I() is true and the n() of its q() result is true, then
        // compares the long from A().
        u_2 other = (u_2) o;
        if (!other.I()) {
            return false;
        }
        p_2 num = other.q();
        if (!num.n()) {
            return false;
        }
        return this.value == num.A();
    }

    @Override
    public int hashCode() {
        // Values that fit in an int hash to themselves, so 5 gives 5; larger values fold the high
        // half onto the low half, so 2^32 gives 1.
        if (Integer.MIN_VALUE <= value && value <= Integer.MAX_VALUE) {
            return (int) value;
        } else {
            return (int) (value ^ (value >>> 32));
        }
    }

    @Override
    public String toString() {
        return z();
    }
}
