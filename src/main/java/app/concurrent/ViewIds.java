/*
 * Holds thirty-eight public static int values. None is final, so any code may reassign them, and
 * each read sees the current value rather than a constant inlined at compile time.
 */
package app.concurrent;

public abstract class ViewIds {
    /**
     * From idA through extraIdF the values form one run of thirty-two that rises by exactly one
     * per field.
     */
    public static int idA = 2131361886;
    public static int idB = 2131361887;
    public static int idC = 2131361888;
    public static int idD = 2131361889;
    public static int idE = 2131361890;
    public static int idF = 2131361891;
    public static int idG = 2131361892;
    public static int idH = 2131361893;
    public static int idI = 2131361894;
    public static int idJ = 2131361895;
    public static int idK = 2131361896;
    public static int idL = 2131361897;
    public static int idM = 2131361898;
    public static int idN = 2131361899;
    public static int idO = 2131361900;
    public static int idP = 2131361901;
    public static int idQ = 2131361902;
    public static int idR = 2131361903;
    public static int idS = 2131361904;
    public static int idT = 2131361905;
    public static int idU = 2131361906;
    public static int idV = 2131361907;
    public static int idW = 2131361908;
    public static int idX = 2131361909;
    public static int idY = 2131361910;
    public static int idZ = 2131361911;
    public static int extraIdA = 2131361912;
    public static int extraIdB = 2131361913;
    public static int extraIdC = 2131361914;
    public static int extraIdD = 2131361915;
    public static int extraIdE = 2131361916;
    public static int extraIdF = 2131361917;
    /**
     * From extraIdG onward the values still rise but with gaps, so none can be derived from its
     * neighbour.
     */
    public static int extraIdG = 2131361999;
    public static int extraIdH = 2131362168;
    public static int extraIdI = 2131362178;
    public static int extraIdJ = 2131362545;
    public static int extraIdK = 2131362608;
    public static int extraIdL = 2131363466;
}
