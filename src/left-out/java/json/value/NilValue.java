/*
 * Singleton null value whose private constructor leaves getInstance() as the only source. z() and
 * toString() give "null", hashCode is 0, and equals accepts any u_2 whose r() returns true.
 */
package json.value;

import tv.m_2;
import tv.u_2;
import tv.w_2;

public class NilValue extends JsonValue implements m_2 {
    private static m_2 INSTANCE = new NilValue();

    private NilValue() {
    }

    public static m_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public w_2 C() {
        return w_2.NIL;
    }

    @Override
    public String z() {
        return "null";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof u_2)) {
            return false;
        }
        return ((u_2) o).r();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return z();
    }
}
