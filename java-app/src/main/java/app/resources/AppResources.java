/*
 * Holds fixed int identifiers grouped by kind into nested holder classes, plus, in Styleable, int
 * arrays of attribute identifiers and index constants that give positions within those arrays.
 * Nothing here runs logic; every member is a static final value that other code reads. The arrays
 * tie the groups together: several entries repeat values declared in Attr, and each *_ATTRS_n
 * constant equals its position in the matching array, so an array and its indices must change
 * together. Each int is a compile-time constant, so code that reads one has the value inlined when
 * that code is compiled and only sees a changed value after recompiling.
 */
package app.resources;

/**
 * Resource identifiers.
 */
public final class AppResources {

    /**
     * ATTR_A reappears as the last entry of Styleable.ActionBarAttrs, ATTR_C through ATTR_H make
     * up Styleable.ButtonAttrs in order, and ATTR_B, ATTR_I, ATTR_J, ATTR_K and ATTR_L are the
     * last five entries of Styleable.ExpandableAttrs, so editing a value here without the matching
     * array entry leaves the two out of step.
     */
    public static final class Attr {
        public static final int ATTR_A = 2130968624;
        public static final int ATTR_B = 2130969041;
        public static final int ATTR_C = 2130969043;
        public static final int ATTR_D = 2130969044;
        public static final int ATTR_E = 2130969045;
        public static final int ATTR_F = 2130969046;
        public static final int ATTR_G = 2130969047;
        public static final int ATTR_H = 2130969048;
        public static final int ATTR_I = 2130969049;
        public static final int ATTR_J = 2130969050;
        public static final int ATTR_K = 2130969051;
        public static final int ATTR_L = 2130969767;
    }

    public static final class Bool {
        public static final int BOOL_A = 2131100083;
        public static final int BOOL_B = 2131100084;
        public static final int BOOL_C = 2131100132;
        public static final int BOOL_D = 2131100191;
    }

    /**
     * Values form two consecutive runs: DIMEN_A to DIMEN_G step by one from 2131165318, and
     * DIMEN_H to DIMEN_V step by one from 2131168769.
     */
    public static final class Dimen {
        public static final int DIMEN_A = 2131165318;
        public static final int DIMEN_B = 2131165319;
        public static final int DIMEN_C = 2131165320;
        public static final int DIMEN_D = 2131165321;
        public static final int DIMEN_E = 2131165322;
        public static final int DIMEN_F = 2131165323;
        public static final int DIMEN_G = 2131165324;
        public static final int DIMEN_H = 2131168769;
        public static final int DIMEN_I = 2131168770;
        public static final int DIMEN_J = 2131168771;
        public static final int DIMEN_K = 2131168772;
        public static final int DIMEN_L = 2131168773;
        public static final int DIMEN_M = 2131168774;
        public static final int DIMEN_N = 2131168775;
        public static final int DIMEN_O = 2131168776;
        public static final int DIMEN_P = 2131168777;
        public static final int DIMEN_Q = 2131168778;
        public static final int DIMEN_R = 2131168779;
        public static final int DIMEN_S = 2131168780;
        public static final int DIMEN_T = 2131168781;
        public static final int DIMEN_U = 2131168782;
        public static final int DIMEN_V = 2131168783;
    }

    /**
     * Twelve values running consecutively from 2131231585 for DRAWABLE2_A to 2131231596 for
     * DRAWABLE2_L.
     */
    public static final class Drawable2 {
        public static final int DRAWABLE2_A = 2131231585;
        public static final int DRAWABLE2_B = 2131231586;
        public static final int DRAWABLE2_C = 2131231587;
        public static final int DRAWABLE2_D = 2131231588;
        public static final int DRAWABLE2_E = 2131231589;
        public static final int DRAWABLE2_F = 2131231590;
        public static final int DRAWABLE2_G = 2131231591;
        public static final int DRAWABLE2_H = 2131231592;
        public static final int DRAWABLE2_I = 2131231593;
        public static final int DRAWABLE2_J = 2131231594;
        public static final int DRAWABLE2_K = 2131231595;
        public static final int DRAWABLE2_L = 2131231596;
    }

    /**
     * Declaration order does not follow value order: ID_LOWER_A to ID_LOWER_Z run from 2131361831
     * to 2131361856, ID_A to ID_G continue that same run from 2131361857 to 2131361863, and ID_H
     * onward plus the 0-suffixed entries lie higher with gaps.
     */
    public static final class Id {
        public static final int ID_A = 2131361857;
        public static final int ID_B = 2131361858;
        public static final int ID_C = 2131361859;
        public static final int ID_D = 2131361860;
        public static final int ID_E = 2131361861;
        public static final int ID_F = 2131361862;
        public static final int ID_G = 2131361863;
        public static final int ID_H = 2131361873;
        public static final int ID_I = 2131361875;
        public static final int ID_J = 2131361879;
        public static final int ID_K = 2131361886;
        public static final int ID_L = 2131361887;
        public static final int ID_M = 2131361929;
        public static final int ID_N = 2131361956;
        public static final int ID_O = 2131362080;
        public static final int ID_P = 2131362160;
        public static final int ID_Q = 2131362228;
        public static final int ID_R = 2131362292;
        public static final int ID_S = 2131362294;
        public static final int ID_T = 2131362339;
        public static final int ID_U = 2131362350;
        public static final int ID_V = 2131362605;
        public static final int ID_W = 2131362606;
        public static final int ID_X = 2131362818;
        public static final int ID_Y = 2131362819;
        public static final int ID_Z = 2131362820;
        /**
         * Only ID_LOWER_A through ID_LOWER_O have a 0-suffixed partner, and the two values in a
         * pair are far apart, e.g. ID_LOWER_A is 2131361831 while ID_LOWER_A0 is 2131362821.
         */
        public static final int ID_LOWER_A = 2131361831;
        public static final int ID_LOWER_A0 = 2131362821;
        public static final int ID_LOWER_B = 2131361832;
        public static final int ID_LOWER_B0 = 2131363017;
        public static final int ID_LOWER_C = 2131361833;
        public static final int ID_LOWER_C0 = 2131363019;
        public static final int ID_LOWER_D = 2131361834;
        public static final int ID_LOWER_D0 = 2131363260;
        public static final int ID_LOWER_E = 2131361835;
        public static final int ID_LOWER_E0 = 2131363261;
        public static final int ID_LOWER_F = 2131361836;
        public static final int ID_LOWER_F0 = 2131363262;
        public static final int ID_LOWER_G = 2131361837;
        public static final int ID_LOWER_G0 = 2131363263;
        public static final int ID_LOWER_H = 2131361838;
        public static final int ID_LOWER_H0 = 2131363264;
        public static final int ID_LOWER_I = 2131361839;
        public static final int ID_LOWER_I0 = 2131363266;
        public static final int ID_LOWER_J = 2131361840;
        public static final int ID_LOWER_J0 = 2131363267;
        public static final int ID_LOWER_K = 2131361841;
        public static final int ID_LOWER_K0 = 2131363268;
        public static final int ID_LOWER_L = 2131361842;
        public static final int ID_LOWER_L0 = 2131363275;
        public static final int ID_LOWER_M = 2131361843;
        public static final int ID_LOWER_M0 = 2131363277;
        public static final int ID_LOWER_N = 2131361844;
        public static final int ID_LOWER_N0 = 2131363322;
        public static final int ID_LOWER_O = 2131361845;
        public static final int ID_LOWER_O0 = 2131363332;
        public static final int ID_LOWER_P = 2131361846;
        public static final int ID_LOWER_Q = 2131361847;
        public static final int ID_LOWER_R = 2131361848;
        public static final int ID_LOWER_S = 2131361849;
        public static final int ID_LOWER_T = 2131361850;
        public static final int ID_LOWER_U = 2131361851;
        public static final int ID_LOWER_V = 2131361852;
        public static final int ID_LOWER_W = 2131361853;
        public static final int ID_LOWER_X = 2131361854;
        public static final int ID_LOWER_Y = 2131361855;
        public static final int ID_LOWER_Z = 2131361856;
    }

    public static final class Layout {
        public static final int LAYOUT_A = 2131427383;
    }

    public static final class Color {
        public static final int COLOR_A = 2131558534;
        public static final int COLOR_B = 2131558793;
        public static final int COLOR_C = 2131558794;
        public static final int COLOR_D = 2131558801;
        public static final int COLOR_E = 2131558802;
        public static final int COLOR_F = 2131558806;
        public static final int COLOR_G = 2131558807;
    }

    /**
     * Inside AppResources the simple name Integer means this nested class, not java.lang.Integer,
     * so code in this file that wants the wrapper type must write java.lang.Integer.
     */
    public static final class Integer {
        public static final int INTEGER_A = 2131886787;
    }

    /**
     * STYLE_A to STYLE_E lie close together with small gaps, while STYLE_F and STYLE_G are
     * adjacent values in a higher range.
     */
    public static final class Style {
        public static final int STYLE_A = 2131952026;
        public static final int STYLE_B = 2131952027;
        public static final int STYLE_C = 2131952029;
        public static final int STYLE_D = 2131952032;
        public static final int STYLE_E = 2131952034;
        public static final int STYLE_F = 2131952307;
        public static final int STYLE_G = 2131952308;
    }

    /**
     * Each NAME_ATTRS_n constant equals n and selects entry n of the matching NameAttrs array,
     * e.g. BUTTON_ATTRS_3 reads ButtonAttrs[3], which is 2130969046, the same value as
     * Attr.ATTR_F.
     */
    public static final class Styleable {
        /**
         * ActionBarAttrs has three entries, so indices 0 to 2 cover it exactly; ACTION_BAR_ATTRS_2
         * picks 2130968624, equal to Attr.ATTR_A.
         */
        public static final int ACTION_BAR_ATTRS_0 = 0;
        public static final int ACTION_BAR_ATTRS_1 = 1;
        public static final int ACTION_BAR_ATTRS_2 = 2;
        /**
         * Six indices for the six entries of ButtonAttrs; BUTTON_ATTRS_0 selects the value of
         * Attr.ATTR_C and BUTTON_ATTRS_5 that of Attr.ATTR_H.
         */
        public static final int BUTTON_ATTRS_0 = 0;
        public static final int BUTTON_ATTRS_1 = 1;
        public static final int BUTTON_ATTRS_2 = 2;
        public static final int BUTTON_ATTRS_3 = 3;
        public static final int BUTTON_ATTRS_4 = 4;
        public static final int BUTTON_ATTRS_5 = 5;
        /**
         * Ten indices for the ten entries of ExpandableAttrs; the first five entries match no
         * constant in Attr, while EXPANDABLE_ATTRS_5 to EXPANDABLE_ATTRS_9 reach the values of
         * ATTR_B, ATTR_I, ATTR_J, ATTR_K and ATTR_L.
         */
        public static final int EXPANDABLE_ATTRS_0 = 0;
        public static final int EXPANDABLE_ATTRS_1 = 1;
        public static final int EXPANDABLE_ATTRS_2 = 2;
        public static final int EXPANDABLE_ATTRS_3 = 3;
        public static final int EXPANDABLE_ATTRS_4 = 4;
        public static final int EXPANDABLE_ATTRS_5 = 5;
        public static final int EXPANDABLE_ATTRS_6 = 6;
        public static final int EXPANDABLE_ATTRS_7 = 7;
        public static final int EXPANDABLE_ATTRS_8 = 8;
        public static final int EXPANDABLE_ATTRS_9 = 9;
        /**
         * Twelve indices for the twelve entries of FontAttrs, none of which matches a constant in
         * Attr.
         */
        public static final int FONT_ATTRS_0 = 0;
        public static final int FONT_ATTRS_1 = 1;
        /**
         * FONT_ATTRS_10 and FONT_ATTRS_11 sit before FONT_ATTRS_2 because the names are in text
         * order, but each value still equals its numeric suffix, so FONT_ATTRS_10 selects
         * FontAttrs[10], which is 16844050.
         */
        public static final int FONT_ATTRS_10 = 10;
        public static final int FONT_ATTRS_11 = 11;
        public static final int FONT_ATTRS_2 = 2;
        public static final int FONT_ATTRS_3 = 3;
        public static final int FONT_ATTRS_4 = 4;
        public static final int FONT_ATTRS_5 = 5;
        public static final int FONT_ATTRS_6 = 6;
        public static final int FONT_ATTRS_7 = 7;
        public static final int FONT_ATTRS_8 = 8;
        public static final int FONT_ATTRS_9 = 9;
        /**
         * ViewAttrs has two entries; VIEW_ATTRS_0 selects 16843173, the same value that opens
         * ActionBarAttrs.
         */
        public static final int VIEW_ATTRS_0 = 0;
        public static final int VIEW_ATTRS_1 = 1;
        /**
         * Every array here keeps its entries in ascending numeric order, and the index constants
         * above point into them by position, so inserting, removing or reordering an entry shifts
         * every later index and the affected constants must be renumbered in step.
         */
        public static final int[] ActionBarAttrs = new int[]{16843173, 16843551, 2130968624};
        public static final int[] ButtonAttrs = new int[]{2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048};
        /**
         * The five entries that match no Attr constant come first because they are the smallest
         * values, which keeps ATTR_B through ATTR_L at positions 5 to 9.
         */
        public static final int[] ExpandableAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969041, 2130969049, 2130969050, 2130969051, 2130969767};
        public static final int[] FontAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] ViewAttrs = new int[]{16843173, 16844052};
    }
}
