/*
 * Holds a fixed table of int arrays of attribute IDs, plus int constants that name positions
 * inside such arrays. There are no methods; every field is static and is set once, when the class
 * is initialized. A caller takes one int[] field as the set of attributes to look up, then reads
 * each result at a position given by an ATTR_ constant. That constant only means something
 * together with the array it is used against. Nothing in the class ties a constant to one
 * particular array, and the same ID often sits at different positions in different arrays.
 */
package app.ui.res;

/**
 * 样式属性的资源 ID 数组，以及各属性在数组中的下标
 */
public final class AttrIds {
    /**
     * A single-entry array, so 0 is its only valid index. The same ID is also the first entry of
     * ATTRS_E1 and ATTRS_i2, so index 0 reaches it in all three.
     */
    public static final int[] ATTRS_b = {16842931};
    /**
     * Position depends on the array, not on the ID. 16843071 is index 0 here and in ATTRS_n0,
     * index 3 in ATTRS_u6 and index 11 in ATTRS_z1. An index into this array therefore cannot be
     * carried over to those.
     */
    public static final int[] ATTRS_c = {16843071};
    /**
     * The ATTR_ constants are positions, not IDs. A value of 0 selects the first element of
     * whichever array the caller uses it with. Being static final ints set from literals, they are
     * compile-time constants that Java copies into the code that uses them, so changing one here
     * only takes effect where that code is compiled again.
     */
    public static final int ATTR_B3 = 0;
    /**
     * Six entries in ascending order, so indices 0 to 5. ATTRS_I4 holds the same six values as a
     * separate array object. A reference comparison between the two is false even though their
     * contents match.
     */
    public static final int[] ATTRS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 sits at index 1 here but at index 0 in ATTRS_J4 and in ATTRS_j. The same ID needs a
     * different index constant depending on the array it is read from.
     */
    public static final int[] ATTRS_i = {16842960, 16843161};
    /**
     * Eight entries, so a valid index for this array runs from 0 to 7; an index of 8 or more would
     * fall past its end.
     */
    public static final int[] ATTRS_k = {16842964, 16843919, 16844096, 2130968926, 2130968948, 2130969187, 2130969188, 2130969469};
    /**
     * Two entries, so only indices 0 and 1 can be read from it.
     */
    public static final int[] ATTRS_u = {2130969184, 2130969185};
    /**
     * Length 0, so no index constant can be used with this array. Even index 0 throws
     * ArrayIndexOutOfBoundsException if read from it directly.
     */
    public static final int[] ATTRS_d = {};
    /**
     * Together with ATTR_B3 above, ATTR_C3 and ATTR_D3 number the positions 0, 1 and 2 in a row.
     */
    public static final int ATTR_C3 = 1;
    public static final int ATTR_D3 = 2;
    /**
     * ATTR_F3, ATTR_G3 and ATTR_H3 repeat the values 0 to 2 under different names. A shared value
     * does not mean a shared meaning, because each position is only read against its own array.
     */
    public static final int ATTR_F3 = 0;
    public static final int ATTR_G3 = 1;
    public static final int ATTR_H3 = 2;
    /**
     * The upper-case A0 to Z0 names run one per letter from 10 (A0) to 35 (Z0), declared out of
     * order across the class. An index of 35 needs an array with at least 36 entries; against a
     * shorter one the read falls past the end.
     */
    public static final int ATTR_Z0 = 35;
    /**
     * ATTR_U1, ATTR_V1 and ATTR_W1 give consecutive positions 0 to 2.
     */
    public static final int ATTR_U1 = 0;
    public static final int ATTR_V1 = 1;
    public static final int ATTR_W1 = 2;
    /**
     * ATTR_X2, ATTR_Y2 and ATTR_Z2 give positions 0 to 2, the same values as the U1 to W1 group
     * above.
     */
    public static final int ATTR_X2 = 0;
    public static final int ATTR_Y2 = 1;
    public static final int ATTR_Z2 = 2;
    /**
     * Java names are case-sensitive: ATTR_Y0 is 34, while the lower-case ATTR_y0 further down is
     * 8. Using one in place of the other reads a different slot without any compile error.
     */
    public static final int ATTR_Y0 = 34;
    public static final int ATTR_S0 = 28;
    public static final int ATTR_T0 = 29;
    public static final int ATTR_U0 = 30;
    public static final int ATTR_V0 = 31;
    public static final int ATTR_W0 = 32;
    public static final int ATTR_X0 = 33;
    /**
     * N0 to R0 continue the A0 to Z0 run with 23 to 27, between M0 (22) and S0 (28).
     */
    public static final int ATTR_N0 = 23;
    public static final int ATTR_O0 = 24;
    public static final int ATTR_P0 = 25;
    public static final int ATTR_Q0 = 26;
    public static final int ATTR_R0 = 27;
    /**
     * ATTR_Q1 is 1. Its neighbour by name, ATTR_P1 further down, is 0, and the two are declared
     * apart.
     */
    public static final int ATTR_Q1 = 1;
    /**
     * S2 to V2 give 6 through 9. The O2 to R2 run further down stops at 4, so between the two
     * groups the value 5 is skipped.
     */
    public static final int ATTR_S2 = 6;
    public static final int ATTR_T2 = 7;
    public static final int ATTR_U2 = 8;
    public static final int ATTR_V2 = 9;
    /**
     * The single-letter upper-case names D to J cover 0 to 6 in order (D = 0, H = 4, J = 6). N to
     * Y separately cover 0 to 11, so ATTR_H and ATTR_R share the value 4.
     */
    public static final int ATTR_H = 4;
    /**
     * H0 to M0 take 17 to 22, continuing directly after G0 = 16.
     */
    public static final int ATTR_H0 = 17;
    public static final int ATTR_I0 = 18;
    public static final int ATTR_J0 = 19;
    public static final int ATTR_K0 = 20;
    public static final int ATTR_L0 = 21;
    public static final int ATTR_M0 = 22;
    /**
     * Start of the N to Y run: N = 0 up to Y = 11, one step per letter. Q to Y are declared
     * further down.
     */
    public static final int ATTR_N = 0;
    public static final int ATTR_O = 1;
    public static final int ATTR_P = 2;
    /**
     * E, F and G fill 1 to 3 between D = 0 and H = 4.
     */
    public static final int ATTR_E = 1;
    public static final int ATTR_F = 2;
    public static final int ATTR_G = 3;
    /**
     * J = 6 is the last value of the D to J run; the single letters K, L and M have no constant in
     * this class.
     */
    public static final int ATTR_J = 6;
    /**
     * The lower-case single letters l to s cover 0 to 7 (l = 0, m = 1, then n to s declared
     * later). v = 0 and w = 1 form a separate pair.
     */
    public static final int ATTR_l = 0;
    public static final int ATTR_m = 1;
    /**
     * ATTR_N1 and ATTR_P1 are both 0, and the name O1 belongs to an array, not an index. So no
     * index constant named O1 lies between N1 and P1.
     */
    public static final int ATTR_N1 = 0;
    public static final int ATTR_P1 = 0;
    /**
     * Q4 through Y4 run 0 to 8 in order, nine consecutive positions.
     */
    public static final int ATTR_Q4 = 0;
    public static final int ATTR_R4 = 1;
    public static final int ATTR_S4 = 2;
    public static final int ATTR_T4 = 3;
    public static final int ATTR_U4 = 4;
    public static final int ATTR_V4 = 5;
    public static final int ATTR_W4 = 6;
    public static final int ATTR_X4 = 7;
    public static final int ATTR_Y4 = 8;
    /**
     * J1 and K1 cover positions 0 and 1.
     */
    public static final int ATTR_J1 = 0;
    public static final int ATTR_K1 = 1;
    /**
     * O2 to R2 cover 1 to 4. No upper-case name ending in 2 in this group holds 0, so their first
     * slot has no constant here.
     */
    public static final int ATTR_O2 = 1;
    public static final int ATTR_P2 = 2;
    public static final int ATTR_Q2 = 3;
    public static final int ATTR_R2 = 4;
    /**
     * A0 to G0 take 10 to 16, the start of the A0 to Z0 run whose later letters are declared
     * above.
     */
    public static final int ATTR_A0 = 10;
    public static final int ATTR_B0 = 11;
    public static final int ATTR_C0 = 12;
    public static final int ATTR_D0 = 13;
    public static final int ATTR_E0 = 14;
    public static final int ATTR_F0 = 15;
    public static final int ATTR_G0 = 16;
    /**
     * H2 is 19 and I2 is 20, whereas G2 further down is 16. Nothing in the upper-case 2 names
     * holds 17 or 18.
     */
    public static final int ATTR_H2 = 19;
    public static final int ATTR_I2 = 20;
    /**
     * Four entries, so indices 0 to 3.
     */
    public static final int[] ATTRS_t = {2130969463, 2130969464, 2130969466, 2130969467};
    /**
     * Four entries, so indices 0 to 3.
     */
    public static final int[] ATTRS_x = {16843033, 2130969454, 2130969585, 2130969586};
    /**
     * Four entries, so indices 0 to 3.
     */
    public static final int[] ATTRS_y = {16843074, 2130969581, 2130969582, 2130969583};
    /**
     * Seven entries. Its first ID, 16842804, is also index 0 of ATTRS_A, ATTRS_p0, ATTRS_E3,
     * ATTRS_p6 and ATTRS_u6, but the entries after it differ between those arrays.
     */
    public static final int[] ATTRS_z = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-two entries, so valid indices run 0 to 21. Index constants of 22 or more cannot be
     * used with this array.
     */
    public static final int[] ATTRS_A = {16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968910, 2130968911,
            2130968912, 2130968913, 2130968915, 2130968916, 2130968917, 2130968918, 2130968929, 2130968978,
            2130969001, 2130969010, 2130969103, 2130969190, 2130969520, 2130969556};
    /**
     * Positions come only from the order of the literal list, which here is ascending. Inserting
     * an ID shifts every later entry. For example, a new value placed after 16842926 would move
     * 2130968580 from index 2 to 3, and any constant used to read it would have to move too. Each
     * array field is a single shared instance: final fixes the reference only, so writing into an
     * element changes it for every reader.
     */
    public static final int[] ATTRS_B = {16842839, 16842926,
            2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968638,
            2130968684, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968711, 2130968712,
            2130968744, 2130968753, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808,
            2130968809, 2130968816, 2130968817, 2130968824, 2130968852, 2130968896, 2130968897, 2130968898,
            2130968902, 2130968904, 2130968920, 2130968921, 2130968923, 2130968924, 2130968925, 2130969038,
            2130969055, 2130969193, 2130969194, 2130969195, 2130969196, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969337, 2130969338,
            2130969339, 2130969359, 2130969361, 2130969376, 2130969378, 2130969379, 2130969380, 2130969406,
            2130969407, 2130969413, 2130969414, 2130969445, 2130969446, 2130969487, 2130969531, 2130969533,
            2130969534, 2130969535, 2130969537, 2130969538, 2130969539, 2130969540, 2130969549, 2130969551,
            2130969600, 2130969601, 2130969602, 2130969603, 2130969644, 2130969658, 2130969659, 2130969660,
            2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667};
    /**
     * Seven entries, so indices 0 to 6.
     */
    public static final int[] ATTRS_C = {2130968651, 2130968661, 2130968663, 2130969040, 2130969244, 2130969317, 2130969643};
    /**
     * Nine entries, so indices 0 to 8.
     */
    public static final int[] ATTRS_K = {16843065, 2130969029, 2130969062, 2130969258, 2130969426, 2130969428, 2130969610, 2130969613,
            2130969615};
    /**
     * Eleven entries. Its last three IDs are exactly the contents of ATTRS_a2, but here they sit
     * at indices 8, 9 and 10 instead of 0, 1 and 2.
     */
    public static final int[] ATTRS_L = {2130968659, 2130968926, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130969032,
            2130969330, 2130969332, 2130969333};
    /**
     * Twelve entries. The first two IDs match the first two of ATTRS_L, so indices 0 and 1 read
     * the same IDs in both arrays; from index 2 on they differ.
     */
    public static final int[] ATTRS_M = {2130968659, 2130968926, 2130969072, 2130969075, 2130969077, 2130969078, 2130969081, 2130969093,
            2130969094, 2130969095, 2130969102, 2130969252};
    /**
     * Twenty-nine entries. Several IDs also appear in ATTRS_t6 at other positions. For example,
     * 2130968837 is index 3 here and index 5 there, so an index for one array cannot be reused for
     * the other.
     */
    public static final int[] ATTRS_a = {2130968650, 2130968657, 2130968658, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841,
            2130968842, 2130968880, 2130968900, 2130968901, 2130968926, 2130969024, 2130969031, 2130969038,
            2130969039, 2130969042, 2130969061, 2130969080, 2130969209, 2130969312, 2130969360, 2130969368,
            2130969369, 2130969475, 2130969478, 2130969587, 2130969597};
    /**
     * Thirteen entries, so indices 0 to 12. The last two IDs also close ATTRS_x3, ATTRS_h3 and
     * ATTRS_u4.
     */
    public static final int[] ATTRS_Z = {16843840, 2130968659, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676,
            2130968677, 2130968678, 2130969016, 2130969420, 2130969423};
    /**
     * Thirteen entries, with 16843071 (the sole entry of ATTRS_c) at index 0.
     */
    public static final int[] ATTRS_n0 = {16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728,
            2130968843, 2130968844, 2130968846, 2130968847, 2130968849};
    /**
     * Forty-two entries, so valid indices run 0 to 41. An index of 41 is the last slot here, while
     * 42 or more falls past the end.
     */
    public static final int[] ATTRS_p0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968747, 2130968748,
            2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760,
            2130968761, 2130968762, 2130968763, 2130968764, 2130968769, 2130968770, 2130968771, 2130968773,
            2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968938,
            2130969030, 2130969043, 2130969047, 2130969391, 2130969420, 2130969423, 2130969430, 2130969552,
            2130969562};
    /**
     * Seven entries. 2130969417 and 2130969437 sit at indices 4 and 6 here, but at 1 and 2 in
     * ATTRS_J2.
     */
    public static final int[] ATTRS_f1 = {2130968746, 2130968765, 2130968766, 2130968767, 2130969417, 2130969436, 2130969437};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_o1 = {2130968784, 2130968787};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_n1 = {2130969063, 2130969065, 2130969066};
    /**
     * Three entries. 2130969236, the only entry of ATTRS_a4, is at index 1 here.
     */
    public static final int[] ATTRS_r1 = {2130968785, 2130969236, 2130969418};
    /**
     * Five entries. 16843173 is index 0 here and also index 0 of ATTRS_Y1.
     */
    public static final int[] ATTRS_x1 = {16843173, 16843551, 16844359, 2130968623, 2130969099};
    /**
     * Seventeen entries, so indices 0 to 16.
     */
    public static final int[] ATTRS_v1 = {2130968799, 2130968800, 2130968850, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954,
            2130968955, 2130968956, 2130969247, 2130969401, 2130969403, 2130969470, 2130969587, 2130969588,
            2130969599};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_w1 = {2130969115, 2130969116};
    /**
     * Four entries, so indices 0 to 3.
     */
    public static final int[] ATTRS_y1 = {16843015, 2130968706, 2130968713, 2130968714};
    /**
     * Three entries. It shares its last two IDs with ATTRS_f1 at different positions.
     */
    public static final int[] ATTRS_J2 = {2130968745, 2130969417, 2130969437};

    /**
     * Six entries. Indices 0 and 1 hold the same IDs as in ATTRS_a, but index 2 differs
     * (2130968795 here, 2130968658 there). An index into one array therefore cannot stand in for
     * the other past position 1.
     */
    public static final int[] ATTRS_e = {2130968650, 2130968657, 2130968795, 2130969024, 2130969478, 2130969597};

    /**
     * The lower-case g5 to z5 names run 0 to 19, then A5 to Z5 continue from 20 to 45 (Z5 = 45).
     * Lower-case a5, b5, c5 and e5 lie outside this run with their own values.
     */
    public static final int ATTR_Z5 = 45;
    public static final int ATTR_Y5 = 44;
    public static final int ATTR_X5 = 43;
    public static final int ATTR_W5 = 42;
    public static final int ATTR_V5 = 41;
    public static final int ATTR_U5 = 40;
    public static final int ATTR_T5 = 39;
    public static final int ATTR_S5 = 38;
    public static final int ATTR_R5 = 37;
    public static final int ATTR_Q5 = 36;
    public static final int ATTR_P5 = 35;
    public static final int ATTR_O5 = 34;
    public static final int ATTR_N5 = 33;
    public static final int ATTR_M5 = 32;
    public static final int ATTR_L5 = 31;
    public static final int ATTR_K5 = 30;
    public static final int ATTR_J5 = 29;
    public static final int ATTR_I5 = 28;
    public static final int ATTR_H5 = 27;
    public static final int ATTR_G5 = 26;
    public static final int ATTR_F5 = 25;
    public static final int ATTR_E5 = 24;
    public static final int ATTR_D5 = 23;
    public static final int ATTR_C5 = 22;
    public static final int ATTR_B5 = 21;
    public static final int ATTR_A5 = 20;
    /**
     * g5 to w5 are 0 to 16, one per letter. x5, y5 and z5 (17 to 19) are declared near the end and
     * fill the gap up to A5 = 20.
     */
    public static final int ATTR_w5 = 16;
    public static final int ATTR_v5 = 15;
    public static final int ATTR_u5 = 14;
    public static final int ATTR_t5 = 13;
    public static final int ATTR_s5 = 12;
    public static final int ATTR_r5 = 11;
    public static final int ATTR_q5 = 10;
    public static final int ATTR_p5 = 9;
    public static final int ATTR_o5 = 8;
    public static final int ATTR_n5 = 7;
    public static final int ATTR_m5 = 6;
    public static final int ATTR_l5 = 5;
    public static final int ATTR_k5 = 4;
    public static final int ATTR_j5 = 3;
    public static final int ATTR_i5 = 2;
    public static final int ATTR_h5 = 1;
    public static final int ATTR_g5 = 0;
    /**
     * ATTR_e5 is 0 while ATTR_E5 is 24; only the case of the letter tells them apart.
     */
    public static final int ATTR_e5 = 0;
    /**
     * s1 to u1 give 0 to 2.
     */
    public static final int ATTR_u1 = 2;
    public static final int ATTR_t1 = 1;
    public static final int ATTR_s1 = 0;
    /**
     * p1 and q1 give 0 and 1. The upper-case P1 and Q1 above hold the same two values under
     * separate names.
     */
    public static final int ATTR_q1 = 1;
    public static final int ATTR_p1 = 0;
    /**
     * g1 to m1 give 0 to 6, seven consecutive positions.
     */
    public static final int ATTR_m1 = 6;
    public static final int ATTR_l1 = 5;
    public static final int ATTR_k1 = 4;
    public static final int ATTR_j1 = 3;
    public static final int ATTR_i1 = 2;
    public static final int ATTR_h1 = 1;
    public static final int ATTR_g1 = 0;
    /**
     * a1 to e1 skip a value: a1 = 36, b1 = 37, then c1 = 39, d1 = 40, e1 = 41. No name in this
     * group holds 38.
     */
    public static final int ATTR_e1 = 41;
    public static final int ATTR_d1 = 40;
    public static final int ATTR_c1 = 39;
    public static final int ATTR_b1 = 37;
    public static final int ATTR_a1 = 36;
    /**
     * q0 to z0 cover 0 to 9, one per letter, declared from z0 down to q0.
     */
    public static final int ATTR_z0 = 9;
    public static final int ATTR_y0 = 8;
    public static final int ATTR_x0 = 7;
    public static final int ATTR_w0 = 6;
    public static final int ATTR_v0 = 5;
    public static final int ATTR_u0 = 4;
    public static final int ATTR_t0 = 3;
    public static final int ATTR_s0 = 2;
    public static final int ATTR_r0 = 1;
    public static final int ATTR_q0 = 0;

    /**
     * A4 to F4 run 2 to 7. b4 is 0 and the lower-case z4 and y4 further down are 1 and 0.
     */
    public static final int ATTR_F4 = 7;
    public static final int ATTR_E4 = 6;
    public static final int ATTR_D4 = 5;
    public static final int ATTR_C4 = 4;
    public static final int ATTR_B4 = 3;
    public static final int ATTR_A4 = 2;
    public static final int ATTR_b4 = 0;
    /**
     * Z4 is 9, although no upper-case name ending in 4 in this group holds 8.
     */
    public static final int ATTR_Z4 = 9;
    public static final int ATTR_z4 = 1;
    public static final int ATTR_y4 = 0;
    /**
     * k4 to t4 cover 0 to 9, ten consecutive positions.
     */
    public static final int ATTR_t4 = 9;
    public static final int ATTR_s4 = 8;
    public static final int ATTR_r4 = 7;
    public static final int ATTR_q4 = 6;
    public static final int ATTR_p4 = 5;
    public static final int ATTR_o4 = 4;
    public static final int ATTR_n4 = 3;
    public static final int ATTR_m4 = 2;
    public static final int ATTR_l4 = 1;
    public static final int ATTR_k4 = 0;
    public static final int ATTR_h4 = 0;
    /**
     * K3 is 0. Upper-case K3 and lower-case k3 (2) are different constants.
     */
    public static final int ATTR_K3 = 0;
    public static final int ATTR_z3 = 1;
    public static final int ATTR_y3 = 0;
    public static final int ATTR_w3 = 1;
    public static final int ATTR_v3 = 0;
    public static final int ATTR_t3 = 1;
    public static final int ATTR_s3 = 0;
    /**
     * i3 to o3 cover 0 to 6, then p3 and q3 jump to 10 and 11, so this lower-case group has no
     * names for 7 to 9.
     */
    public static final int ATTR_q3 = 11;
    public static final int ATTR_p3 = 10;
    public static final int ATTR_o3 = 6;
    public static final int ATTR_n3 = 5;
    public static final int ATTR_m3 = 4;
    public static final int ATTR_l3 = 3;
    public static final int ATTR_k3 = 2;
    public static final int ATTR_j3 = 1;
    public static final int ATTR_i3 = 0;
    /**
     * a3 to g3 run 3 to 9, so their values overlap the i3 to q3 group. Both groups cannot be meant
     * for the same array unless the shared values coincide in meaning.
     */
    public static final int ATTR_g3 = 9;
    public static final int ATTR_f3 = 8;
    public static final int ATTR_e3 = 7;
    public static final int ATTR_d3 = 6;
    public static final int ATTR_c3 = 5;
    public static final int ATTR_b3 = 4;
    public static final int ATTR_a3 = 3;
    /**
     * K2, L2 and M2 take 0 to 2.
     */
    public static final int ATTR_M2 = 2;
    public static final int ATTR_L2 = 1;
    public static final int ATTR_K2 = 0;
    /**
     * q2 to z2 cover 0 to 9, and A2 to F2 continue with 10 to 15. With G2 = 16 this gives 17
     * consecutive positions, 0 to 16.
     */
    public static final int ATTR_F2 = 15;
    public static final int ATTR_E2 = 14;
    public static final int ATTR_D2 = 13;
    public static final int ATTR_C2 = 12;
    public static final int ATTR_B2 = 11;
    public static final int ATTR_A2 = 10;
    public static final int ATTR_z2 = 9;
    public static final int ATTR_y2 = 8;
    public static final int ATTR_x2 = 7;
    public static final int ATTR_w2 = 6;
    public static final int ATTR_v2 = 5;
    public static final int ATTR_u2 = 4;
    public static final int ATTR_t2 = 3;
    public static final int ATTR_s2 = 2;
    public static final int ATTR_r2 = 1;
    public static final int ATTR_q2 = 0;
    /**
     * o2 is 0, while upper-case O2 is 1.
     */
    public static final int ATTR_o2 = 0;
    /**
     * o0 is 3, while a0 to l0 below run 0 to 11. So o0 and d0 share the value 3 under different
     * names.
     */
    public static final int ATTR_o0 = 3;
    /**
     * a0 to l0 cover 0 to 11, declared from l0 down to a0.
     */
    public static final int ATTR_l0 = 11;
    public static final int ATTR_k0 = 10;
    public static final int ATTR_j0 = 9;
    public static final int ATTR_i0 = 8;
    public static final int ATTR_h0 = 7;
    public static final int ATTR_g0 = 6;
    public static final int ATTR_f0 = 5;
    public static final int ATTR_e0 = 4;
    public static final int ATTR_d0 = 3;
    public static final int ATTR_c0 = 2;
    public static final int ATTR_b0 = 1;
    public static final int ATTR_a0 = 0;

    /**
     * D = 0 opens the D to J run, whose middle letters are declared near the top.
     */
    public static final int ATTR_D = 0;
    /**
     * G2 = 16 follows F2 = 15 in the q2 to F2 run.
     */
    public static final int ATTR_G2 = 16;
    public static final int ATTR_I = 5;
    public static final int ATTR_Q = 3;
    public static final int ATTR_R = 4;
    public static final int ATTR_S = 5;
    public static final int ATTR_T = 6;
    public static final int ATTR_U = 7;
    public static final int ATTR_V = 8;
    public static final int ATTR_W = 9;
    public static final int ATTR_X = 10;
    public static final int ATTR_Y = 11;
    /**
     * a5 is 10, b5 12 and c5 14, unlike A5 = 20, B5 = 21 and C5 = 22. Picking the wrong case
     * silently reads another position.
     */
    public static final int ATTR_a5 = 10;
    /**
     * a6 to g6 continue the g5 to Z5 run from 46 to 52. For an index of 52, an array needs at
     * least 53 entries.
     */
    public static final int ATTR_a6 = 46;
    public static final int ATTR_b5 = 12;
    public static final int ATTR_b6 = 47;
    public static final int ATTR_c5 = 14;
    public static final int ATTR_c6 = 48;
    public static final int ATTR_d6 = 49;
    public static final int ATTR_e6 = 50;
    public static final int ATTR_f6 = 51;
    public static final int ATTR_g6 = 52;
    /**
     * After g6 = 52 the sequence jumps to h6 = 55, then i6 to o6 run 56 to 62. ATTR_o6 = 62 is the
     * largest index in the class, usable only with arrays of 63 or more entries.
     */
    public static final int ATTR_h6 = 55;
    public static final int ATTR_i6 = 56;
    public static final int ATTR_j6 = 57;
    public static final int ATTR_k6 = 58;
    public static final int ATTR_l6 = 59;
    public static final int ATTR_m6 = 60;
    public static final int ATTR_n = 2;
    public static final int ATTR_n6 = 61;
    public static final int ATTR_o = 3;
    public static final int ATTR_o6 = 62;
    public static final int ATTR_p = 4;
    public static final int ATTR_q = 5;
    /**
     * q6, r6 and s6 restart at 0 to 2 and are not part of the run that ends at o6.
     */
    public static final int ATTR_q6 = 0;
    public static final int ATTR_r = 6;
    public static final int ATTR_r6 = 1;
    public static final int ATTR_s = 7;
    public static final int ATTR_s6 = 2;
    public static final int ATTR_v = 0;
    public static final int ATTR_w = 1;
    /**
     * x5 to z5 are 17 to 19, the values between w5 = 16 and A5 = 20.
     */
    public static final int ATTR_x5 = 17;
    public static final int ATTR_y5 = 18;
    public static final int ATTR_z5 = 19;

    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_f = {2130968947, 2130969067};
    /**
     * Eight entries, so indices 0 to 7.
     */
    public static final int[] ATTRS_g = {16842994, 2130968708, 2130968709, 2130969197, 2130969198, 2130969308, 2130969433, 2130969435};
    /**
     * Four entries. 16843161 is at index 0, as in ATTRS_J4.
     */
    public static final int[] ATTRS_j = {16843161, 16843849, 16843850, 16843851};
    /**
     * A single-entry array; 0 is its only valid index.
     */
    public static final int[] ATTRS_m0 = {2130968622};
    /**
     * Shares its first thirteen IDs, in the same order, with ATTRS_C1. C1 then inserts two IDs, so
     * 16843551 is index 13 here but 15 there. Indices past 12 in this array therefore cannot be
     * used for C1.
     */
    public static final int[] ATTRS_z1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628,
            2130968665, 2130968666, 2130968667, 2130968740, 2130968832, 2130968833, 2130968909, 2130968981,
            2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989,
            2130968990, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996, 2130968997, 2130968998,
            2130968999, 2130969018, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
            2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
            2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969179, 2130969186, 2130969279, 2130969280, 2130969345, 2130969352, 2130969357,
            2130969370, 2130969371, 2130969372, 2130969618, 2130969620, 2130969622, 2130969649};
    /**
     * Index 0 matches ATTRS_z1 and ATTRS_C1, but then it lists 16842965 to 16842969. Its later
     * positions differ from both, even where the IDs are shared.
     */
    public static final int[] ATTRS_A1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968665, 2130968666, 2130968667,
            2130968740, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968829, 2130968832,
            2130968833, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987,
            2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996,
            2130968997, 2130968998, 2130968999, 2130969018, 2130969109, 2130969120, 2130969121, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
            2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969172, 2130969173, 2130969174, 2130969175, 2130969179, 2130969180, 2130969186};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_B1 = {2130968835, 2130969356};
    /**
     * The offset against ATTRS_z1 does not stay at two along the array. This array also has
     * 2130968828, which ATTRS_z1 lacks, and lacks 2130969138, which ATTRS_z1 has, so each shared
     * ID's position has to be checked on its own.
     */
    public static final int[] ATTRS_C1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968627, 2130968628, 2130968665, 2130968666, 2130968667, 2130968740, 2130968828, 2130968832,
            2130968833, 2130968895, 2130968909, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
            2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993,
            2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969018, 2130969120, 2130969121,
            2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
            2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163,
            2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969179, 2130969186, 2130969279, 2130969280, 2130969345,
            2130969352, 2130969357, 2130969372, 2130969620, 2130969622};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_D1 = {2130969098, 2130969468};
    /**
     * Seven entries, with 16842931 (the sole entry of ATTRS_b) at index 0.
     */
    public static final int[] ATTRS_E1 = {16842931, 2130969112, 2130969113, 2130969114, 2130969166, 2130969177, 2130969178};
    /**
     * Eleven entries, so indices 0 to 10.
     */
    public static final int[] ATTRS_F1 = {2130968636, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881,
            2130968882, 2130968883, 2130969255};
    /**
     * Eight entries, so indices 0 to 7.
     */
    public static final int[] ATTRS_G1 = {2130968634, 2130968635, 2130968664, 2130968802, 2130968914, 2130969015, 2130969444, 2130969569};
    /**
     * Six entries, so indices 0 to 5.
     */
    public static final int[] ATTRS_H1 = {2130968798, 2130968926, 2130968964, 2130969030, 2130969430, 2130969434};
    /**
     * Two entries. Its first ID is the only entry of ATTRS_M1, so index 0 reads the same ID in
     * both.
     */
    public static final int[] ATTRS_I1 = {2130968668, 2130968669};
    /**
     * Seventeen entries, so indices 0 to 16.
     */
    public static final int[] ATTRS_L1 = {16842766, 2130968659, 2130968660, 2130968683, 2130968926, 2130968938, 2130968971, 2130968972,
            2130969030, 2130969041, 2130969246, 2130969366, 2130969391, 2130969420, 2130969423, 2130969430,
            2130969638};
    /**
     * Single entry, identical to index 0 of ATTRS_I1; only index 0 is valid here.
     */
    public static final int[] ATTRS_M1 = {2130968668};
    public static final int[] ATTRS_O1 = {2130969089, 2130969191};
    public static final int[] ATTRS_R1 = {2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008};
    /**
     * Ten entries, so indices 0 to 9.
     */
    public static final int[] ATTRS_S1 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969000, 2130969009, 2130969010, 2130969011,
            2130969627};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_T1 = {16843017, 16843264, 2130969012};
    /**
     * Twelve entries, so indices 0 to 11.
     */
    public static final int[] ATTRS_X1 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    /**
     * Two entries. 16843173 is at index 0, as in ATTRS_x1.
     */
    public static final int[] ATTRS_Y1 = {16843173, 16844052};
    /**
     * Fourteen entries, so indices 0 to 13.
     */
    public static final int[] ATTRS_Z1 = {2130968625, 2130968679, 2130968700, 2130968851, 2130968871, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969328, 2130969394, 2130969395, 2130969398, 2130969651};
    /**
     * Three entries. The same IDs close ATTRS_L at indices 8 to 10.
     */
    public static final int[] ATTRS_a2 = {2130969330, 2130969332, 2130969333};
    /**
     * Nineteen entries, so indices 0 to 18.
     */
    public static final int[] ATTRS_b2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968873, 2130969014, 2130969279, 2130969281, 2130969618, 2130969620,
            2130969622};
    /**
     * Twenty-one entries. The first sixteen match ATTRS_e2 position for position, then they part.
     * 2130969653 is index 16 here but 17 in ATTRS_e2, because e2 places 2130969652 first.
     */
    public static final int[] ATTRS_c2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968873, 2130969014, 2130969279, 2130969281, 2130969620, 2130969622, 2130969653,
            2130969654, 2130969655, 2130969656, 2130969657};
    /**
     * Twelve entries, so indices 0 to 11.
     */
    public static final int[] ATTRS_d2 = {2130968873, 2130968909, 2130969014, 2130969096, 2130969281, 2130969345, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969438, 2130969620};
    /**
     * Twenty-one entries, the same length as ATTRS_c2. Equal length does not make them
     * interchangeable, since from index 16 the IDs are shifted by one.
     */
    public static final int[] ATTRS_e2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968873, 2130969014, 2130969279, 2130969281, 2130969620, 2130969622, 2130969652,
            2130969653, 2130969654, 2130969655, 2130969656};
    /**
     * Thirteen entries, so indices 0 to 12.
     */
    public static final int[] ATTRS_f2 = {2130969014, 2130969281, 2130969282, 2130969283, 2130969319, 2130969321, 2130969322, 2130969624,
            2130969625, 2130969626, 2130969646, 2130969647, 2130969648};
    /**
     * Like ATTRS_z1 it opens with 16842948, but it skips 16842960. As a result the IDs that follow
     * sit one or more places earlier than in ATTRS_z1.
     */
    public static final int[] ATTRS_g2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968665, 2130968666, 2130968667, 2130968740, 2130968832, 2130968833, 2130969018, 2130969120,
            2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
            2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969179, 2130969186, 2130969245,
            2130969249, 2130969257, 2130969261};
    /**
     * Nine entries, so indices 0 to 8.
     */
    public static final int[] ATTRS_h2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968901, 2130968903, 2130969251, 2130969429};
    /**
     * Four entries, with 16842931 at index 0.
     */
    public static final int[] ATTRS_i2 = {16842931, 16842996, 16842997, 16843137};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_j2 = {2130969060, 2130969064};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_k2 = {16843436, 16843437};
    /**
     * Four entries, so indices 0 to 3.
     */
    public static final int[] ATTRS_l2 = {2130968652, 2130968653, 2130968654, 2130968655};
    /**
     * Five entries, so indices 0 to 4.
     */
    public static final int[] ATTRS_m2 = {2130969213, 2130969214, 2130969215, 2130969216, 2130969217};
    /**
     * Single entry. The same ID is index 2 of ATTRS_i4.
     */
    public static final int[] ATTRS_n2 = {16843296};
    /**
     * Twenty-one entries. 16843191 to 16843194 sit at indices 1 to 4 here, but at 0 to 3 in
     * ATTRS_W2.
     */
    public static final int[] ATTRS_p2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968859,
            2130968926, 2130969042, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969391,
            2130969420, 2130969423, 2130969471, 2130969472};
    /**
     * Ten entries, so indices 0 to 9.
     */
    public static final int[] ATTRS_N2 = {16843277, 2130968885, 2130968886, 2130968887, 2130968888, 2130969316, 2130969377, 2130969668,
            2130969669, 2130969670};
    /**
     * Ten entries, so indices 0 to 9; its first four IDs are shared with ATTRS_p2 one position
     * later there.
     */
    public static final int[] ATTRS_W2 = {16843191, 16843192, 16843193, 16843194, 2130969073, 2130969082, 2130969083, 2130969090,
            2130969091, 2130969095};
    /**
     * Twelve entries, so indices 0 to 11.
     */
    public static final int[] ATTRS_h3 = {16843237, 2130968725, 2130968747, 2130968749, 2130968750, 2130968751, 2130969391, 2130969420,
            2130969423, 2130969465, 2130969471, 2130969472};
    /**
     * Two entries. ATTRS_u3 holds the same values as a separate array object, so each has its own
     * shared instance.
     */
    public static final int[] ATTRS_r3 = {2130968713, 2130969640};
    /**
     * Same two IDs as ATTRS_r3. Its last one is also the sole entry of ATTRS_M4, where it sits at
     * index 0 instead of 1.
     */
    public static final int[] ATTRS_u3 = {2130968713, 2130969640};
    /**
     * Two entries. Both IDs also end several longer arrays, at different positions in each.
     */
    public static final int[] ATTRS_x3 = {2130969420, 2130969423};
    /**
     * Three entries. Only index 0 differs from ATTRS_E3; indices 1 and 2 hold the same IDs in
     * both.
     */
    public static final int[] ATTRS_A3 = {16843958, 16844159, 2130969190};
    public static final int[] ATTRS_E3 = {16842804, 16844159, 2130969190};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_I3 = {2130968786, 2130969097};
    /**
     * A single-entry array; only index 0 is valid.
     */
    public static final int[] ATTRS_J3 = {2130969311};
    /**
     * Six entries. 16843231 is index 4 here but 6 in ATTRS_M3, and 16843232 appears here but not
     * in ATTRS_M3.
     */
    public static final int[] ATTRS_L3 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three entries, so indices 0 to 22.
     */
    public static final int[] ATTRS_M3 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968624, 2130968836,
            2130969048, 2130969049, 2130969318, 2130969427, 2130969605};
    /**
     * Nine entries, so indices 0 to 8.
     */
    public static final int[] ATTRS_N3 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969365, 2130969473};
    /**
     * Six entries, so indices 0 to 5.
     */
    public static final int[] ATTRS_O3 = {2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267};
    /**
     * Ten entries, so indices 0 to 9.
     */
    public static final int[] ATTRS_P3 = {2130968627, 2130968628, 2130968909, 2130969278, 2130969280, 2130969345, 2130969370, 2130969371,
            2130969372, 2130969620};
    public static final int[] ATTRS_Q3 = {2130969320, 2130969323};
    /**
     * Six entries, so indices 0 to 5.
     */
    public static final int[] ATTRS_R3 = {2130968632, 2130968872, 2130969109, 2130969268, 2130969279, 2130969431};
    public static final int[] ATTRS_S3 = {2130968890, 2130969110};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_T3 = {2130969517, 2130969518, 2130969519};
    /**
     * Twenty-three entries, so indices 0 to 22.
     */
    public static final int[] ATTRS_U3 = {16842964, 16842973, 16843039, 2130968926, 2130969023, 2130969072, 2130969074, 2130969076,
            2130969077, 2130969078, 2130969079, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969092, 2130969095, 2130969252, 2130969420, 2130969423};
    public static final int[] ATTRS_V3 = {2130968783, 2130969516};
    /**
     * Nineteen entries, so indices 0 to 18.
     */
    public static final int[] ATTRS_W3 = {2130968637, 2130968905, 2130968907, 2130968908, 2130969189, 2130969241, 2130969248, 2130969284,
            2130969314, 2130969325, 2130969393, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453,
            2130969606, 2130969607, 2130969608};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_X3 = {16843126, 16843465, 2130969327};
    public static final int[] ATTRS_Y3 = {2130969462};
    /**
     * Five entries, so indices 0 to 4.
     */
    public static final int[] ATTRS_Z3 = {16842972, 16843551, 2130969154, 2130969279, 2130969649};
    public static final int[] ATTRS_a4 = {2130969236};
    public static final int[] ATTRS_c4 = {2130969259, 2130969642};
    public static final int[] ATTRS_d4 = {2130969329, 2130969335};
    /**
     * Twelve entries, so indices 0 to 11.
     */
    public static final int[] ATTRS_e4 = {16842948, 16842987, 16842993, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
            2130969111, 2130969390, 2130969443, 2130969455};
    public static final int[] ATTRS_f4 = {2130969068};
    public static final int[] ATTRS_g4 = {2130968675};
    /**
     * Seventeen entries, so indices 0 to 16.
     */
    public static final int[] ATTRS_i4 = {16842970, 16843039, 16843296, 16843364, 2130968788, 2130968827, 2130968891, 2130969017,
            2130969050, 2130969108, 2130969373, 2130969374, 2130969404, 2130969405, 2130969474, 2130969482,
            2130969650};
    /**
     * Ten entries, so indices 0 to 9.
     */
    public static final int[] ATTRS_j4 = {2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968860, 2130968861, 2130968862,
            2130968863, 2130968864};
    /**
     * Eleven entries, so indices 0 to 10.
     */
    public static final int[] ATTRS_u4 = {2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130969420,
            2130969423, 2130969471, 2130969472};
    /**
     * Twenty-two entries, so indices 0 to 21.
     */
    public static final int[] ATTRS_v4 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969019, 2130969020, 2130969100, 2130969101,
            2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969578, 2130969579, 2130969580,
            2130969584, 2130969610, 2130969611, 2130969612, 2130969614};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_w4 = {2130969440, 2130969441, 2130969442};
    /**
     * Eight entries. 2130968659 and 2130968660 are at indices 4 and 5 here, but at 1 and 2 in
     * ATTRS_z6.
     */
    public static final int[] ATTRS_x4 = {16843039, 2130968614, 2130968629, 2130968656, 2130968659, 2130968660, 2130968926, 2130969242};
    /**
     * Five entries, so indices 0 to 4.
     */
    public static final int[] ATTRS_G4 = {16842930, 16843126, 16843131, 16843362, 2130969360};
    /**
     * Two entries, so only indices 0 and 1.
     */
    public static final int[] ATTRS_H4 = {16842960, 2130968834};
    /**
     * Same six values as ATTRS_h, in the same order, so the same indices read the same IDs from
     * either array.
     */
    public static final int[] ATTRS_I4 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A single-entry array; only index 0 is valid.
     */
    public static final int[] ATTRS_J4 = {16843161};
    public static final int[] ATTRS_K4 = {2130968892};
    /**
     * Fourteen entries, so indices 0 to 13.
     */
    public static final int[] ATTRS_L4 = {16843044, 16843045, 16843074, 2130969432, 2130969447, 2130969485, 2130969486, 2130969488,
            2130969575, 2130969576, 2130969577, 2130969609, 2130969616, 2130969617};
    /**
     * A single-entry array; only index 0 is valid.
     */
    public static final int[] ATTRS_M4 = {2130969640};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_N4 = {16842754, 16842994, 16843087};
    /**
     * Twenty-six entries in ascending order. The IDs rise by one from 2130969489 to 2130969511 and
     * then skip to 2130969513. So from index 23 on, a position is no longer the ID minus the first
     * ID.
     */
    public static final int[] ATTRS_O4 = {2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496,
            2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504,
            2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969513,
            2130969514, 2130969515};
    /**
     * Sixteen entries, so indices 0 to 15.
     */
    public static final int[] ATTRS_P4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969001, 2130969010, 2130969520, 2130969556};
    public static final int[] ATTRS_d5 = {2130969554};
    /**
     * Sixty-three entries, so valid indices run 0 to 62. That covers every value in the g5 to o6
     * run, including 62.
     */
    public static final int[] ATTRS_f5 = {16842766, 16842906, 16843088, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693,
            2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968865, 2130968866,
            2130968867, 2130968868, 2130968869, 2130968870, 2130968930, 2130968931, 2130968932, 2130968933,
            2130968934, 2130968935, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944,
            2130968945, 2130968949, 2130969025, 2130969026, 2130969027, 2130969028, 2130969034, 2130969035,
            2130969036, 2130969037, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969353,
            2130969354, 2130969355, 2130969362, 2130969363, 2130969364, 2130969420, 2130969423, 2130969457,
            2130969458, 2130969459, 2130969460, 2130969461, 2130969479, 2130969480, 2130969481};
    public static final int[] ATTRS_p6 = {16842804, 2130968936, 2130968937};
    /**
     * Thirty entries, so indices 0 to 29. Several IDs here also appear in ATTRS_a at different
     * positions.
     */
    public static final int[] ATTRS_t6 = {16842927, 16843072, 2130968707, 2130968796, 2130968797, 2130968837, 2130968838, 2130968839,
            2130968840, 2130968841, 2130968842, 2130969209, 2130969210, 2130969243, 2130969252, 2130969309,
            2130969310, 2130969360, 2130969475, 2130969476, 2130969477, 2130969587, 2130969589, 2130969590,
            2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596};
    /**
     * Seven entries. 16843071 sits at index 3 here.
     */
    public static final int[] ATTRS_u6 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968659};
    /**
     * Twelve entries, so indices 0 to 11.
     */
    public static final int[] ATTRS_v6 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969618};
    /**
     * Eleven entries, so indices 0 to 10.
     */
    public static final int[] ATTRS_w6 = {16842960, 2130968644, 2130968830, 2130968831, 2130968922, 2130969110, 2130969277, 2130969345,
            2130969456, 2130969619, 2130969621};
    /**
     * Five entries, so indices 0 to 4.
     */
    public static final int[] ATTRS_x6 = {2130968834, 2130969386, 2130969387, 2130969388, 2130969389};
    /**
     * Five entries, so indices 0 to 4.
     */
    public static final int[] ATTRS_y6 = {16842752, 16842970, 2130969331, 2130969334, 2130969567};
    /**
     * Three entries. Its IDs appear in ATTRS_p2 at indices 0, 6 and 7 rather than 0, 1 and 2.
     */
    public static final int[] ATTRS_z6 = {16842964, 2130968659, 2130968660};
    /**
     * A single-entry array; only index 0 is valid.
     */
    public static final int[] ATTRS_A6 = {16842948};
    /**
     * Three entries, so indices 0 to 2.
     */
    public static final int[] ATTRS_B6 = {16842960, 16842994, 16842995};
}
