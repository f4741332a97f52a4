/*
 * Immutable holder of one success flag with value equality: two instances are equal exactly when
 * their flags match. The hash follows Boolean.hashCode, giving 1231 for true and 1237 for false.
 */
package model;

public final class BaseSuccessModel {
    private final boolean success;

    public BaseSuccessModel(boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BaseSuccessModel)) return false;
        BaseSuccessModel that = (BaseSuccessModel) other;
        return success == that.success;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(success);
    }

    @Override
    public String toString() {
        return "BaseSuccessModel(success=" + success + ")";
    }
}
