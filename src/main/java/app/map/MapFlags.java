/*
 * Keeps one process-wide enabled switch, which stays false until setEnabled changes it.
 * DEFAULT_LEVEL is set to 8 in the static block.
 */
package app.map;

public final class MapFlags {
    public static final MapFlags INSTANCE = new MapFlags();
    public static final int DEFAULT_LEVEL;
    private static boolean enabled = false;

    static {
        DEFAULT_LEVEL = 8;
    }

    private MapFlags() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
