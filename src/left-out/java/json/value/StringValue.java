/*
 * String-kind value built on ByteValue's byte storage, from either a String or raw bytes, which
 * returns itself from Q().
 */
package json.value;

import java.util.Arrays;

import tv.n_2;
import tv.u_2;
import tv.w_2;

public class StringValue extends ByteValue implements n_2 {
    public StringValue(String builder) {
        super(builder);
    }

    public StringValue(byte[] bytes) {
        super(bytes);
    }

    @Override
    public w_2 C() {
        return w_2.STRING;
    }

    @Override
    public n_2 Q() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof u_2)) {
            return false;
        }
        u_2 other = (u_2) o;
        if (!other.t()) {
            return false;
        }
        // Another StringValue has its bytes compared directly; any other u_2 with t() true is
        // compared through Q().m().
        if (other instanceof StringValue) {
            ByteValue bsv = ((StringValue) other);
            return Arrays.equals(this.data, bsv.data);
        }
        return Arrays.equals(this.data, other.Q().m());
    }

    @Override
    public int hashCode() {
        // Hashes the same byte array that equals compares, so equal contents give equal hashes.
        return Arrays.hashCode(this.data);
    }
}
