/*
 * Immutable value pairing a one-byte tag with a byte array, reporting the EXTENSION kind from C()
 * and returning itself from M(). Equality, hashing and both text forms are all derived from the
 * tag and the bytes.
 */
package json.value;

import java.util.Arrays;

import tv.u_2;
import tv.w_2;

public class ExtensionValue extends JsonValue implements tv.i_2 {
    private final byte tag;
    private final byte[] data;

    public ExtensionValue(byte tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public w_2 C() {
        return w_2.EXTENSION;
    }

    @Override
    public tv.i_2 M() {
        return this;
    }

    @Override
    public byte d() {
        return this.tag;
    }

    @Override
    public byte[] c() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof u_2)) {
            return false;
        }
        // Any u_2 can be a candidate, not only ExtensionValue; it must return true from H(), then
        // have an equal tag and equal byte contents by Arrays.equals.
        u_2 other = (u_2) o;
        if (!other.H()) {
            return false;
        }
        tv.d_2 ext2 = other.M();
        if (this.tag == ext2.d()) {
            return Arrays.equals(this.data, ext2.c());
        }
        return false;

    }

    @Override
    public int hashCode() {
        // Seeds the hash with the tag, then folds in each byte: tag 1 with data {2} gives 31 + 1 =
        // 32, then 32 * 31 + 2 = 994.
        int result = 31 + tag;
        byte[] array = data;
        for (byte e : array) {
            result = result * 31 + e;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(Byte.toString(tag));
        sb.append(",0x");
        byte[] array = data;
        for (byte e : array) {
            sb.append(Integer.toString(e, 16));
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public String z() {
        // Bytes are written as signed hex with no separators, so tag 5 with data {10, 1} becomes
        // [5,"a1"].
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        sb.append(Byte.toString(tag));
        sb.append(",\"");
        byte[] array = data;
        for (byte e : array) {
            sb.append(Integer.toString(e, 16));
        }
        sb.append("\"]");
        return sb.toString();
    }
}
