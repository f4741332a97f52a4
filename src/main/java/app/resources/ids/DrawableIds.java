/*
 * Holds integer IDs for drawable resources as public static fields, read through plain static
 * access.
 */
package app.resources.ids;

/**
 * Abstract with no members beyond the fields, so the class acts only as a namespace and cannot be
 * instantiated directly.
 */
public abstract class DrawableIds {
    /**
     * The fields are not final, so the compiler does not inline them: each read fetches the
     * current value, and an assignment anywhere changes it for every later reader.
     */
    public static int drawable_7f08002e = 2131230766;
    public static int drawable_7f080030 = 2131230768;
    public static int drawable_7f080031 = 2131230769;
    public static int drawable_7f080032 = 2131230770;
    public static int drawable_7f080035 = 2131230773;
    public static int drawable_7f080036 = 2131230774;
    public static int drawable_7f080037 = 2131230775;
    public static int drawable_7f080038 = 2131230776;
    public static int drawable_7f08003d = 2131230781;
    public static int drawable_7f08003e = 2131230782;
    public static int drawable_7f08003f = 2131230783;
    public static int drawable_7f080041 = 2131230785;
    public static int drawable_7f080042 = 2131230786;
    public static int drawable_7f080043 = 2131230787;
    public static int drawable_7f080046 = 2131230790;
    public static int drawable_7f080048 = 2131230792;
    public static int drawable_7f080049 = 2131230793;
    public static int drawable_7f08004b = 2131230795;
    public static int drawable_7f08004c = 2131230796;
    public static int drawable_7f08004d = 2131230797;
    public static int drawable_7f080053 = 2131230803;
    public static int drawable_7f08005e = 2131230814;
    public static int drawable_7f08005f = 2131230815;
    public static int drawable_7f080060 = 2131230816;
    public static int drawable_7f080061 = 2131230817;
    public static int drawable_7f080062 = 2131230818;
    /**
     * Values rise strictly in declaration order; from this field through drawable_7f080071 they
     * run consecutively without gaps, while elsewhere some values are skipped.
     */
    public static int drawable_7f080068 = 2131230824;
    public static int drawable_7f080069 = 2131230825;
    public static int drawable_7f08006a = 2131230826;
    public static int drawable_7f08006b = 2131230827;
    public static int drawable_7f08006c = 2131230828;
    public static int drawable_7f08006d = 2131230829;
    public static int drawable_7f08006e = 2131230830;
    public static int drawable_7f08006f = 2131230831;
    public static int drawable_7f080070 = 2131230832;
    public static int drawable_7f080071 = 2131230833;
    /**
     * From here to the end the values are again consecutive, ending at 2131230843.
     */
    public static int drawable_7f080073 = 2131230835;
    public static int drawable_7f080074 = 2131230836;
    public static int drawable_7f080075 = 2131230837;
    public static int drawable_7f080076 = 2131230838;
    public static int drawable_7f080077 = 2131230839;
    public static int drawable_7f080078 = 2131230840;
    public static int drawable_7f080079 = 2131230841;
    public static int drawable_7f08007a = 2131230842;
    public static int drawable_7f08007b = 2131230843;
}
