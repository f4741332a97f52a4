package app.payment2;

public enum DisplayMode {
    SIMPLE,
    Standard;

    /**
     * Built once at class load from all constants in declaration order.
     */
    private static final ot.a_2 LOOKUP = ot.b_2.a(values());
}
