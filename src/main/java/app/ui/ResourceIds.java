/*
 * Holds two kinds of public static data and no methods: int index fields, whose values run from 0
 * to 74, and int[] arrays of large ids. A caller reads an id by indexing one of the arrays with
 * one of the fields. Nothing in the class ties a field to its array, so that pairing lives only in
 * the callers. A field's value is valid only while it is below the length of the array it is
 * paired with. Every member is non-final, so together they form shared mutable state that any code
 * can read or overwrite.
 */
package app.ui;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public abstract class ResourceIds {

    /**
     * Not final, so this is not a compile-time constant. Each read loads the field's current value
     * at run time, and it cannot be used as a switch case label. Any code may reassign it, which
     * would move the slot that every later read lands on.
     */
    public static int ATTR_A = 22;

    /**
     * Has no initializer, so Java gives it the default 0, the first slot of whatever array it is
     * used with. The same holds for every ATTR field declared here without a value.
     */
    public static int ATTR_A0;

    /**
     * Index 1 is the second slot, so an array used with it needs at least two entries. Read
     * directly in Java with a shorter array, it throws ArrayIndexOutOfBoundsException.
     */
    public static int ATTR_A1 = 1;

    public static int ATTR_A2;

    public static int ATTR_A3 = 6;

    public static int ATTR_A4;

    public static int ATTR_A5 = 5;

    public static int ATTR_A6 = 11;

    /**
     * At 65 this index is too large for every array here except STYLEABLE_o6. That is the only
     * array with more than 42 entries (it has 75). Used on any other array, it reads past the end.
     */
    public static int ATTR_A7 = 65;

    public static int ATTR_B = 23;

    public static int ATTR_B0 = 1;

    public static int ATTR_B1 = 2;

    public static int ATTR_B2 = 1;

    public static int ATTR_B3 = 7;

    public static int ATTR_B4 = 1;

    public static int ATTR_B5 = 6;

    public static int ATTR_B6 = 12;

    public static int ATTR_B7 = 66;

    public static int ATTR_C = 24;

    public static int ATTR_C0 = 3;

    public static int ATTR_C2 = 2;

    public static int ATTR_C3 = 8;

    public static int ATTR_C4 = 2;

    public static int ATTR_C5 = 7;

    public static int ATTR_C6 = 13;

    public static int ATTR_C7 = 67;

    public static int ATTR_D = 25;

    public static int ATTR_D0 = 4;

    public static int ATTR_D2 = 3;

    public static int ATTR_D3 = 9;

    public static int ATTR_D4 = 3;

    public static int ATTR_D5 = 8;

    public static int ATTR_D6 = 14;

    public static int ATTR_D7 = 68;

    public static int ATTR_E = 26;

    public static int ATTR_E0 = 5;

    public static int ATTR_E2 = 4;

    public static int ATTR_E4 = 4;

    public static int ATTR_E5 = 9;

    public static int ATTR_E6 = 15;

    public static int ATTR_E7 = 69;

    /**
     * Top of an unbroken single-letter run: ATTR_e is 0, ATTR_f through ATTR_z take 1 to 21, and
     * ATTR_A through ATTR_F take 22 to 27. That makes 28 consecutive slots, the same count as
     * STYLEABLE_d, the only array here with exactly 28 entries.
     */
    public static int ATTR_F = 27;

    public static int ATTR_F0 = 6;

    public static int ATTR_F2 = 5;

    public static int ATTR_F6 = 16;

    public static int ATTR_F7 = 70;

    public static int ATTR_G0 = 7;

    public static int ATTR_G2 = 6;

    public static int ATTR_G3;

    public static int ATTR_G5;

    public static int ATTR_G6 = 17;

    public static int ATTR_G7 = 71;

    /**
     * Two fields can hold the same number; here ATTR_H and ATTR_f are both 1. Equal values only
     * reach the same id when both fields index the same array, so matching numbers say nothing
     * about a shared attribute.
     */
    public static int ATTR_H = 1;

    public static int ATTR_H0 = 8;

    public static int ATTR_H1;

    public static int ATTR_H2 = 7;

    public static int ATTR_H3 = 1;

    public static int ATTR_H6 = 18;

    public static int ATTR_H7 = 72;

    public static int ATTR_I = 2;

    public static int ATTR_I0 = 9;

    public static int ATTR_I1 = 1;

    public static int ATTR_I2 = 8;

    public static int ATTR_I3 = 2;

    public static int ATTR_I5;

    public static int ATTR_I6 = 19;

    public static int ATTR_I7 = 73;

    public static int ATTR_J = 3;

    public static int ATTR_J0 = 10;

    public static int ATTR_J2 = 9;

    public static int ATTR_J3 = 3;

    public static int ATTR_J6 = 20;

    /**
     * The largest index in the class. 74 is the last slot of STYLEABLE_o6, whose 75 entries give
     * indices 0 to 74, so no array here accepts anything larger.
     */
    public static int ATTR_J7 = 74;

    public static int ATTR_K = 4;

    public static int ATTR_K0 = 11;

    public static int ATTR_K1;

    public static int ATTR_K2 = 10;

    public static int ATTR_K3 = 4;

    public static int ATTR_K4;

    public static int ATTR_K6 = 21;

    public static int ATTR_L = 5;

    public static int ATTR_L0 = 12;

    public static int ATTR_L1 = 1;

    public static int ATTR_L2 = 11;

    public static int ATTR_L3 = 6;

    public static int ATTR_L5;

    public static int ATTR_L6 = 22;

    /**
     * The digit suffix does not mark a single array: L7, M7 and N7 hold 0, 1 and 2 while J7 holds
     * 74. Check each field's own array before reusing it elsewhere.
     */
    public static int ATTR_L7;

    public static int ATTR_M = 6;

    public static int ATTR_M0 = 13;

    public static int ATTR_M1 = 2;

    public static int ATTR_M2 = 12;

    public static int ATTR_M3 = 7;

    public static int ATTR_M5 = 1;

    public static int ATTR_M6 = 23;

    public static int ATTR_M7 = 1;

    public static int ATTR_N = 7;

    public static int ATTR_N0 = 14;

    public static int ATTR_N1 = 3;

    public static int ATTR_N2 = 13;

    public static int ATTR_N3 = 8;

    public static int ATTR_N5 = 2;

    public static int ATTR_N6 = 24;

    public static int ATTR_N7 = 2;

    public static int ATTR_O = 8;

    public static int ATTR_O0 = 15;

    public static int ATTR_O1 = 4;

    public static int ATTR_O2 = 14;

    public static int ATTR_O3 = 9;

    public static int ATTR_O4;

    public static int ATTR_O5 = 3;

    public static int ATTR_O6 = 25;

    public static int ATTR_P = 9;

    public static int ATTR_P0 = 16;

    public static int ATTR_P1 = 5;

    public static int ATTR_P2 = 15;

    public static int ATTR_P3 = 10;

    public static int ATTR_P5 = 4;

    public static int ATTR_P6 = 26;

    public static int ATTR_Q = 10;

    public static int ATTR_Q0 = 17;

    public static int ATTR_Q1 = 6;

    public static int ATTR_Q2 = 16;

    public static int ATTR_Q5 = 5;

    public static int ATTR_Q6 = 27;

    public static int ATTR_R = 11;

    public static int ATTR_R0 = 18;

    public static int ATTR_R1 = 7;

    public static int ATTR_R2 = 17;

    public static int ATTR_R5 = 6;

    public static int ATTR_R6 = 28;

    public static int ATTR_S = 12;

    public static int ATTR_S0 = 19;

    public static int ATTR_S1 = 8;

    public static int ATTR_S2 = 18;

    public static int ATTR_S3;

    public static int ATTR_S4;

    public static int ATTR_S5 = 7;

    public static int ATTR_S6 = 29;

    public static int ATTR_T = 13;

    public static int ATTR_T0 = 20;

    public static int ATTR_T1 = 9;

    public static int ATTR_T2 = 19;

    public static int ATTR_T3 = 1;

    public static int ATTR_T4 = 1;

    public static int ATTR_T5 = 8;

    public static int ATTR_T6 = 30;

    public static int ATTR_U = 14;

    public static int ATTR_U0 = 21;

    public static int ATTR_U1 = 10;

    public static int ATTR_U2 = 21;

    public static int ATTR_U3 = 2;

    public static int ATTR_U4 = 2;

    public static int ATTR_U5 = 9;

    public static int ATTR_U6 = 31;

    public static int ATTR_V = 15;

    public static int ATTR_V0 = 22;

    public static int ATTR_V1 = 11;

    public static int ATTR_V2 = 22;

    public static int ATTR_V3 = 3;

    public static int ATTR_V4 = 3;

    public static int ATTR_V5 = 10;

    public static int ATTR_V6 = 32;

    public static int ATTR_W0 = 23;

    public static int ATTR_W1 = 12;

    public static int ATTR_W2 = 23;

    public static int ATTR_W3 = 4;

    public static int ATTR_W4 = 4;

    public static int ATTR_W5 = 11;

    public static int ATTR_W6 = 33;

    public static int ATTR_X0 = 24;

    public static int ATTR_X1 = 15;

    public static int ATTR_X4 = 5;

    public static int ATTR_X5 = 12;

    public static int ATTR_X6 = 34;

    public static int ATTR_Y0 = 25;

    public static int ATTR_Y1 = 16;

    public static int ATTR_Y2;

    public static int ATTR_Y3;

    public static int ATTR_Y4 = 6;

    public static int ATTR_Y5 = 13;

    public static int ATTR_Y6 = 35;

    public static int ATTR_Z;

    public static int ATTR_Z0 = 26;

    public static int ATTR_Z2 = 1;

    public static int ATTR_Z3 = 1;

    public static int ATTR_Z4 = 7;

    public static int ATTR_Z5 = 14;

    public static int ATTR_Z6 = 36;

    public static int ATTR_a0 = 1;

    public static int ATTR_a1 = 27;

    public static int ATTR_a2;

    public static int ATTR_a3 = 2;

    public static int ATTR_a5 = 8;

    /**
     * Holds 15 although ATTR_Z6, declared just above, holds 36. Declaration order does not follow
     * value order, so read each field's value instead of counting from a neighbour.
     */
    public static int ATTR_a6 = 15;

    public static int ATTR_a7 = 37;

    public static int ATTR_b0 = 2;

    public static int ATTR_b1 = 28;

    public static int ATTR_b3 = 3;

    public static int ATTR_b4;

    public static int ATTR_b5 = 9;

    public static int ATTR_b6 = 16;

    public static int ATTR_b7 = 38;

    public static int ATTR_c0 = 3;

    public static int ATTR_c1 = 29;

    public static int ATTR_c3 = 4;

    public static int ATTR_c4 = 1;

    public static int ATTR_c6 = 17;

    public static int ATTR_c7 = 39;

    public static int ATTR_d0 = 4;

    public static int ATTR_d1 = 30;

    public static int ATTR_d3 = 5;

    public static int ATTR_d5;

    public static int ATTR_d6 = 18;

    public static int ATTR_d7 = 40;

    public static int ATTR_e;

    public static int ATTR_e0 = 5;

    public static int ATTR_e1 = 31;

    public static int ATTR_e2;

    public static int ATTR_e4;

    public static int ATTR_e5 = 1;

    public static int ATTR_e6 = 19;

    public static int ATTR_e7 = 41;

    public static int ATTR_f = 1;

    public static int ATTR_f0 = 6;

    public static int ATTR_f1 = 32;

    public static int ATTR_f2 = 1;

    public static int ATTR_f3;

    public static int ATTR_f4 = 1;

    public static int ATTR_f5 = 2;

    public static int ATTR_f6 = 20;

    public static int ATTR_f7 = 42;

    public static int ATTR_g = 2;

    public static int ATTR_g0 = 7;

    public static int ATTR_g1 = 33;

    public static int ATTR_g2 = 2;

    public static int ATTR_g3 = 2;

    public static int ATTR_g5 = 3;

    public static int ATTR_g6 = 21;

    public static int ATTR_g7 = 43;

    public static int ATTR_h = 3;

    public static int ATTR_h0 = 8;

    public static int ATTR_h1 = 34;

    public static int ATTR_h3 = 4;

    public static int ATTR_h4;

    public static int ATTR_h5 = 4;

    public static int ATTR_h6 = 22;

    public static int ATTR_h7 = 44;

    public static int ATTR_i = 4;

    public static int ATTR_i0 = 9;

    public static int ATTR_i1 = 35;

    public static int ATTR_i3 = 7;

    public static int ATTR_i4 = 1;

    public static int ATTR_i5 = 5;

    public static int ATTR_i6 = 23;

    public static int ATTR_i7 = 45;

    public static int ATTR_j = 5;

    public static int ATTR_j0 = 10;

    public static int ATTR_j1 = 36;

    public static int ATTR_j2;

    public static int ATTR_j4 = 2;

    public static int ATTR_j5 = 6;

    public static int ATTR_j6 = 24;

    public static int ATTR_j7 = 46;

    public static int ATTR_k = 6;

    public static int ATTR_k0 = 11;

    public static int ATTR_k1 = 37;

    public static int ATTR_k2 = 1;

    public static int ATTR_k3 = 1;

    public static int ATTR_k4 = 3;

    public static int ATTR_k5 = 9;

    public static int ATTR_k6 = 25;

    public static int ATTR_k7 = 47;

    public static int ATTR_l = 7;

    public static int ATTR_l0 = 12;

    public static int ATTR_l1 = 39;

    public static int ATTR_l2 = 2;

    public static int ATTR_l3 = 2;

    public static int ATTR_l4 = 4;

    public static int ATTR_l5 = 10;

    public static int ATTR_l6 = 26;

    public static int ATTR_l7 = 48;

    public static int ATTR_m = 8;

    public static int ATTR_m0 = 13;

    public static int ATTR_m1 = 40;

    public static int ATTR_m2 = 3;

    public static int ATTR_m3 = 3;

    public static int ATTR_m4 = 5;

    public static int ATTR_m7 = 49;

    public static int ATTR_n = 9;

    public static int ATTR_n0 = 14;

    public static int ATTR_n1 = 41;

    public static int ATTR_n2 = 4;

    public static int ATTR_n3 = 4;

    public static int ATTR_n4 = 6;

    public static int ATTR_n5 = 2;

    public static int ATTR_n6;

    public static int ATTR_n7 = 50;

    public static int ATTR_o = 10;

    public static int ATTR_o0 = 15;

    public static int ATTR_o3 = 5;

    public static int ATTR_o5 = 3;

    public static int ATTR_o7 = 51;

    public static int ATTR_p = 11;

    public static int ATTR_p0 = 16;

    public static int ATTR_p3 = 7;

    public static int ATTR_p4;

    public static int ATTR_p5 = 4;

    public static int ATTR_p6;

    public static int ATTR_p7 = 52;

    public static int ATTR_q = 12;

    public static int ATTR_q0 = 17;

    public static int ATTR_q1;

    public static int ATTR_q3 = 8;

    public static int ATTR_q4 = 1;

    public static int ATTR_q5 = 5;

    public static int ATTR_q6 = 1;

    public static int ATTR_q7 = 53;

    public static int ATTR_r = 13;

    public static int ATTR_r0 = 18;

    public static int ATTR_r1 = 1;

    public static int ATTR_r3 = 9;

    public static int ATTR_r4 = 2;

    public static int ATTR_r5 = 6;

    public static int ATTR_r6 = 2;

    public static int ATTR_r7 = 54;

    public static int ATTR_s = 14;

    public static int ATTR_s0 = 19;

    public static int ATTR_s1 = 2;

    public static int ATTR_s2;

    public static int ATTR_s3 = 10;

    public static int ATTR_s4 = 3;

    public static int ATTR_s6 = 3;

    public static int ATTR_s7 = 55;

    public static int ATTR_t = 15;

    public static int ATTR_t0 = 20;

    public static int ATTR_t1 = 3;

    public static int ATTR_t2 = 1;

    public static int ATTR_t4 = 4;

    public static int ATTR_t6 = 4;

    public static int ATTR_t7 = 56;

    public static int ATTR_u = 16;

    public static int ATTR_u0 = 21;

    public static int ATTR_u1 = 4;

    public static int ATTR_u2 = 2;

    public static int ATTR_u3;

    public static int ATTR_u6 = 5;

    public static int ATTR_u7 = 57;

    public static int ATTR_v = 17;

    public static int ATTR_v0 = 22;

    public static int ATTR_v2 = 3;

    public static int ATTR_v3 = 1;

    public static int ATTR_v4;

    public static int ATTR_v5;

    public static int ATTR_v6 = 6;

    public static int ATTR_v7 = 58;

    public static int ATTR_w = 18;

    /**
     * Holds 24, the same value as ATTR_X0. Reading either field from one array returns the same
     * entry, while reading them from different arrays returns unrelated ids.
     */
    public static int ATTR_w0 = 24;

    public static int ATTR_w1;

    public static int ATTR_w2 = 4;

    public static int ATTR_w3 = 2;

    public static int ATTR_w4 = 1;

    public static int ATTR_w5 = 1;

    public static int ATTR_w6 = 7;

    public static int ATTR_w7 = 59;

    public static int ATTR_x = 19;

    public static int ATTR_x1 = 1;

    public static int ATTR_x2 = 5;

    public static int ATTR_x3 = 3;

    public static int ATTR_x4 = 2;

    public static int ATTR_x5 = 2;

    public static int ATTR_x6 = 8;

    public static int ATTR_x7 = 60;

    public static int ATTR_y = 20;

    public static int ATTR_y0;

    public static int ATTR_y2 = 6;

    public static int ATTR_y3 = 4;

    public static int ATTR_y5 = 3;

    public static int ATTR_y6 = 9;

    public static int ATTR_y7 = 61;

    public static int ATTR_z = 21;

    public static int ATTR_z1;

    public static int ATTR_z3 = 5;

    public static int ATTR_z5 = 4;

    public static int ATTR_z6 = 10;

    public static int ATTR_z7 = 62;

    /**
     * Public, static and not final, so the reference can be swapped and any element overwritten by
     * any code, and every later reader sees the change. Its 9 entries allow indices 0 to 8. The
     * three smaller values come first, and all nine rise in ascending order.
     */
    public static int[] STYLEABLE_a = {16842964, 16843919, 16844096, 2130969170, 2130969208, 2130969554, 2130969555,
            2130969556, 2130970069};

    public static int[] STYLEABLE_b = {2130970060, 2130970061, 2130970065, 2130970066};

    /**
     * Three entries, so only indices 0, 1 and 2 are in range. A field holding 3 or more, such as
     * ATTR_C0, would overrun it if paired with this array.
     */
    public static int[] STYLEABLE_c = {2130969549, 2130969550, 2130969551};

    /**
     * Twenty-eight entries in ascending order, giving valid indices 0 to 27. It is the only array
     * here of exactly that length.
     */
    public static int[] STYLEABLE_d = {2130968658, 2130968673, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696,
            2130968697, 2130968698, 2130968699, 2130968700, 2130969366, 2130969367, 2130969463, 2130969673, 2130969680,
            2130969804, 2130969807, 2130970329, 2130970330};

    public static int[] STYLEABLE_G = {16843065, 2130969349, 2130969391, 2130969394, 2130969399, 2130969692,
            2130969987, 2130969990, 2130970278, 2130970281, 2130970298, 2130970340, 2130970346, 2130970348, 2130970349,
            2130970350};

    /**
     * The same id can sit at different positions in different arrays. 2130969170 is index 2 here
     * but index 3 in STYLEABLE_a, so an index is only correct for the array it was counted
     * against.
     */
    public static int[] STYLEABLE_W = {2130968625, 2130968681, 2130969170, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969353, 2130969687, 2130969759, 2130969819, 2130969821,
            2130969822, 2130969903};

    public static int[] STYLEABLE_X = {16843072, 2130968989, 2130969421, 2130969942, 2130969953};

    /**
     * Twenty-five entries: three smaller values at indices 0 to 2, then twenty-two larger ones
     * from index 3 to 24. Any index from 25 up overruns it.
     */
    public static int[] STYLEABLE_Y = {16843039, 16843040, 16843840, 2130968681, 2130968709, 2130968710, 2130968711,
            2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968719, 2130969325, 2130969611,
            2130969612, 2130969613, 2130969819, 2130969821, 2130969822, 2130969826, 2130969942, 2130969953, 2130969986};

    public static int[] STYLEABLE_x0 = {2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787,
            2130968788, 2130968789, 2130968790, 2130968791, 2130968792};

    /**
     * Forty-two entries, the second-longest array after STYLEABLE_o6. Indices 0 to 41 are valid
     * here, so every field from ATTR_A7 to ATTR_J7 (65 to 74) overruns it.
     */
    public static int[] STYLEABLE_z0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968852, 2130968853, 2130968857, 2130968858, 2130968861, 2130968862, 2130968863, 2130968865, 2130968866,
            2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968876, 2130968877, 2130968878, 2130968880,
            2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130969191, 2130969350,
            2130969370, 2130969375, 2130969912, 2130969942, 2130969953, 2130969997, 2130970194, 2130970211};

    public static int[] STYLEABLE_o1 = {2130968851, 2130968872, 2130968873, 2130968874, 2130969939, 2130970023,
            2130970024};

    public static int[] STYLEABLE_p1 = {2130969390, 2130969393, 2130969395, 2130969397, 2130969398};

    public static int[] STYLEABLE_v1 = {2130968895, 2130968898};

    public static int[] STYLEABLE_y1 = {2130968896, 2130969645, 2130969940};

    public static int[] STYLEABLE_C1 = {2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917,
            2130969031, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969241, 2130969317, 2130969679, 2130969921, 2130969923, 2130970070,
            2130970081, 2130970083, 2130970247, 2130970249, 2130970250, 2130970257, 2130970258, 2130970261, 2130970264};

    public static int[] STYLEABLE_D1 = {2130969479, 2130969480};

    public static int[] STYLEABLE_E1 = {2130968681, 2130969819, 2130969826};

    public static int[] STYLEABLE_F1 = {2130968911, 2130969170, 2130969231, 2130969232, 2130969350, 2130969997,
            2130970012};

    public static int[] STYLEABLE_G1 = {2130968707, 2130968708};

    /**
     * Seventeen entries. Here 2130969942 sits at index 13, while in STYLEABLE_a4 the same id is at
     * index 0. A caller that moves an id between arrays must use a different index for each one.
     */
    public static int[] STYLEABLE_J1 = {16842766, 2130968681, 2130968682, 2130968723, 2130969170, 2130969191,
            2130969249, 2130969250, 2130969350, 2130969368, 2130969677, 2130969877, 2130969912, 2130969942, 2130969953,
            2130969997, 2130970322};

    /**
     * Single entry, so 0 is its only valid index. The same holds for STYLEABLE_J4, M4, N4, F5, H5
     * and m6, each of which also has one entry.
     */
    public static int[] STYLEABLE_Z1 = {2130968707};

    public static int[] STYLEABLE_b2 = {2130968681, 2130969609, 2130969611, 2130969612, 2130969613};

    public static int[] STYLEABLE_c2 = {2130969363, 2130969559};

    public static int[] STYLEABLE_d2 = {16843017, 16843264, 2130969320};

    public static int[] STYLEABLE_h2 = {2130969609, 2130969611, 2130969612, 2130969613, 2130969819, 2130969821,
            2130969822, 2130969824, 2130969826};

    public static int[] STYLEABLE_i2 = {2130969389, 2130969396, 2130970294, 2130970296, 2130970297};

    public static int[] STYLEABLE_o2 = {2130968997, 2130968998, 2130969013, 2130969394, 2130969398};

    public static int[] STYLEABLE_p2 = {2130968674, 2130968675, 2130968676, 2130968677, 2130968681};

    public static int[] STYLEABLE_q2 = {2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619};

    public static int[] STYLEABLE_r2 = {16843296, 16843916, 2130969162, 2130970018, 2130970019, 2130970020,
            2130970021};

    /**
     * Twenty-four entries, the same length as STYLEABLE_G4, yet equal lengths do not make indices
     * interchangeable. Index 0 is 16842964 here but 2130968620 in G4.
     */
    public static int[] STYLEABLE_z2 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968681, 2130968682, 2130969042, 2130969170, 2130969369, 2130969371, 2130969373, 2130969374, 2130969376,
            2130969377, 2130969815, 2130969912, 2130969942, 2130969953, 2130970072, 2130970073, 2130970263};

    public static int[] STYLEABLE_X2 = {16842766, 16843027, 2130968757, 2130969402, 2130969942, 2130969953};

    public static int[] STYLEABLE_e3 = {16842766, 16843027, 2130968850, 2130969402, 2130969939, 2130969942,
            2130969953, 2130970024};

    public static int[] STYLEABLE_j3 = {16843277, 2130968681, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969765, 2130969888, 2130970366, 2130970367, 2130970368};

    public static int[] STYLEABLE_t3 = {16843191, 16843192, 16843193, 16843194, 2130969417, 2130969433, 2130969434,
            2130969441, 2130969442, 2130969447};

    public static int[] STYLEABLE_E3 = {16843237, 2130968777, 2130968852, 2130968854, 2130968855, 2130968856,
            2130968857, 2130969912, 2130969942, 2130969953, 2130970062, 2130970072, 2130970073};

    public static int[] STYLEABLE_F3 = {16843015, 2130968749, 2130968751, 2130968753, 2130968754, 2130968760,
            2130968843, 2130968859, 2130969193, 2130969200, 2130970324};

    public static int[] STYLEABLE_Q3 = {2130970063, 2130970064};

    public static int[] STYLEABLE_R3 = {2130969132, 2130969137, 2130969138, 2130969141, 2130969465};

    public static int[] STYLEABLE_X3 = {2130968760, 2130970324};

    /**
     * Two entries. The same pair, 2130969942 followed by 2130969953, also appears side by side
     * inside larger arrays such as STYLEABLE_J1 (indices 13 and 14), STYLEABLE_z2 (19 and 20) and
     * STYLEABLE_o6.
     */
    public static int[] STYLEABLE_a4 = {2130969942, 2130969953};

    public static int[] STYLEABLE_d4 = {2130969085, 2130970071};

    public static int[] STYLEABLE_g4 = {2130970221, 2130970222, 2130970223, 2130970224, 2130970283, 2130970284,
            2130970285};

    public static int[] STYLEABLE_o4 = {16843958, 16844144, 16844159, 2130969314, 2130969558};

    public static int[] STYLEABLE_u4 = {16842804, 16844159, 2130969558};

    public static int[] STYLEABLE_y4 = {2130968681, 2130968897, 2130969454};

    public static int[] STYLEABLE_z4 = {2130969579, 2130969581, 2130969759, 2130970082, 2130970248};

    public static int[] STYLEABLE_F4 = {16843093, 16843097, 16843173, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969213, 2130969216, 2130969230, 2130969610, 2130969942};

    public static int[] STYLEABLE_G4 = {2130968620, 2130968681, 2130969170, 2130969364, 2130969365, 2130969372,
            2130969415, 2130969416, 2130969418, 2130969422, 2130969424, 2130969425, 2130969430, 2130969431, 2130969432,
            2130969444, 2130969445, 2130969446, 2130969447, 2130969458, 2130969459, 2130969462, 2130969684, 2130969686};

    public static int[] STYLEABLE_H4 = {2130968909, 2130969023, 2130969208, 2130969215, 2130969217, 2130969218,
            2130969342, 2130969343, 2130969428, 2130969440, 2130969688, 2130969819, 2130969824, 2130969826, 2130969924,
            2130969942, 2130969953, 2130970079};

    /**
     * Thirty-eight entries, giving valid indices 0 to 37. The four smaller values come first, at
     * indices 0 to 3, and the remaining thirty-four follow.
     */
    public static int[] STYLEABLE_I4 = {16842931, 16842964, 16842973, 16843039, 2130968726, 2130969137, 2130969138,
            2130969160, 2130969170, 2130969188, 2130969342, 2130969416, 2130969420, 2130969423, 2130969424, 2130969425,
            2130969427, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439,
            2130969443, 2130969445, 2130969447, 2130969449, 2130969686, 2130969942, 2130969953, 2130970057, 2130970075,
            2130970076, 2130970077, 2130970078, 2130970272};

    public static int[] STYLEABLE_J4 = {2130969645};

    public static int[] STYLEABLE_L4 = {2130969693, 2130970328};

    public static int[] STYLEABLE_M4 = {2130969403};

    public static int[] STYLEABLE_N4 = {2130968715};

    public static int[] STYLEABLE_P4 = {16842804, 16843039, 16843087, 16843088, 2130968681, 2130969093, 2130969096,
            2130969170, 2130969318, 2130969351, 2130969554, 2130969555, 2130969759, 2130970072, 2130970073, 2130970190,
            2130970246};

    public static int[] STYLEABLE_Q4 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968642, 2130968643, 2130968661, 2130968671, 2130968681, 2130968899, 2130968988, 2130969095, 2130969326,
            2130969342, 2130969351, 2130969378, 2130969471, 2130969884, 2130969885, 2130969931, 2130969932, 2130969934,
            2130970080, 2130970092, 2130970323, 2130970337};

    public static int[] STYLEABLE_R4 = {2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969047};

    public static int[] STYLEABLE_c5 = {2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
            2130969030, 2130969942, 2130969953, 2130970072, 2130970073};

    public static int[] STYLEABLE_m5 = {16843039, 16843040, 16843840, 2130968681, 2130968709, 2130969036, 2130969942,
            2130969953};

    /**
     * Forty-one entries, the third-longest array, so indices 0 to 40 are in range.
     */
    public static int[] STYLEABLE_s5 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968844,
            2130969340, 2130969341, 2130969457, 2130969460, 2130969694, 2130970218, 2130970219, 2130970220, 2130970225,
            2130970226, 2130970227, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970239, 2130970240,
            2130970241, 2130970242, 2130970278, 2130970279, 2130970280, 2130970282, 2130970286, 2130970287, 2130970288,
            2130970289, 2130970290, 2130970291, 2130970292, 2130970293, 2130970295, 2130970297};

    public static int[] STYLEABLE_t5 = {2130970027, 2130970028, 2130970029};

    public static int[] STYLEABLE_u5 = {16843039, 2130968617, 2130968646, 2130968678, 2130968681, 2130968682,
            2130969170, 2130969671, 2130969942, 2130969953};

    public static int[] STYLEABLE_F5 = {2130970351};

    public static int[] STYLEABLE_H5 = {2130970324};

    public static int[] STYLEABLE_J5 = {16842754, 16842994, 16843087};

    /**
     * Twenty-seven ascending entries with gaps near the end, so a position cannot be worked out by
     * subtracting the first value. Index 0 is 2130970098 and index 21 is 2130970119, but index 22
     * is 2130970121 rather than 2130970120.
     */
    public static int[] STYLEABLE_K5 = {2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103,
            2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112,
            2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970121, 2130970122,
            2130970124, 2130970125, 2130970126};

    public static int[] STYLEABLE_m6 = {2130970199};

    /**
     * Seventy-five ascending entries, the longest array here, with valid indices 0 to 74. It is
     * the only array that the fields from 65 (ATTR_A7) to 74 (ATTR_J7) can index without running
     * past its end.
     */
    public static int[] STYLEABLE_o6 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739,
            2130968740, 2130968741, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969072,
            2130969073, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
            2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969214,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969854, 2130969855, 2130969856, 2130969873,
            2130969874, 2130969875, 2130969942, 2130969953, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054,
            2130970055, 2130970056, 2130970089, 2130970090, 2130970091};

    /**
     * Three entries, so only indices 0 to 2 are valid. The first entry, 16842804, also opens
     * STYLEABLE_z0, P4, Q4 and O7.
     */
    public static int[] STYLEABLE_K7 = {16842804, 2130969189, 2130969190};

    /**
     * Nine entries: seven smaller values at indices 0 to 6, then two larger ones at 7 and 8.
     * Indices 9 and above overrun it.
     */
    public static int[] STYLEABLE_O7 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968681, 2130969996};

}
