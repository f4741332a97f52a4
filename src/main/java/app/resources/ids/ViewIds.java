/*
 * Holds integer IDs for views as public static fields read by plain static access.
 */
package app.resources.ids;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly and
 * carries no per-instance state.
 */
public abstract class ViewIds {
    /**
     * These fields are not final, so any code may reassign an ID at runtime and every later read
     * sees the change; they also cannot act as switch case labels.
     */
    public static int id_7f0a008c = 2131361932;
    public static int id_7f0a008d = 2131361933;
    public static int id_7f0a008e = 2131361934;
    public static int id_7f0a0091 = 2131361937;
    public static int id_7f0a0092 = 2131361938;
    public static int id_7f0a0095 = 2131361941;
    public static int id_7f0a009b = 2131361947;
    public static int id_7f0a009d = 2131361949;
    public static int id_7f0a009e = 2131361950;
    public static int id_7f0a00c6 = 2131361990;
    public static int id_7f0a011b = 2131362075;
    public static int id_7f0a0188 = 2131362184;
    public static int id_7f0a018a = 2131362186;
    public static int id_7f0a019e = 2131362206;
    public static int id_7f0a019f = 2131362207;
    public static int id_7f0a01b1 = 2131362225;
    public static int id_7f0a02e2 = 2131362530;
    public static int id_7f0a0469 = 2131362921;
    public static int id_7f0a0532 = 2131363122;
    public static int id_7f0a0533 = 2131363123;
    public static int id_7f0a0534 = 2131363124;
    public static int id_7f0a0584 = 2131363204;
    public static int id_7f0a05b1 = 2131363249;
    public static int id_7f0a05b6 = 2131363254;
    public static int id_7f0a05d7 = 2131363287;
    public static int id_7f0a060a = 2131363338;
    public static int id_7f0a060b = 2131363339;
    public static int id_7f0a062e = 2131363374;
    public static int id_7f0a062f = 2131363375;
    public static int id_7f0a0632 = 2131363378;
    /**
     * Values rise strictly in declaration order, so no two fields share an ID.
     */
    public static int id_7f0a063e = 2131363390;
}
