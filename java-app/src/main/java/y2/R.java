package y2;

public final class R {
    public R() {
    }

    public static final class Attr {
        public static final int attr1 = 2130968624;
        public static final int attr2 = 2130969041;
        public static final int attr3 = 2130969043;
        public static final int attr4 = 2130969044;
        public static final int attr5 = 2130969045;
        public static final int attr6 = 2130969046;
        public static final int attr7 = 2130969047;
        public static final int attr8 = 2130969048;
        public static final int attr9 = 2130969049;
        public static final int attr10 = 2130969050;
        public static final int attr11 = 2130969051;
        public static final int attr12 = 2130969767;

        public Attr() {
        }
    }

    public static final class Color {
        public static final int color1 = 2131100083;
        public static final int color2 = 2131100084;
        public static final int color3 = 2131100132;
        public static final int color4 = 2131100191;

        public Color() {
        }
    }

    public static final class Dimen {
        public static final int dimen1 = 2131165318;
        public static final int dimen2 = 2131165319;
        public static final int dimen3 = 2131165320;
        public static final int dimen4 = 2131165321;
        public static final int dimen5 = 2131165322;
        public static final int dimen6 = 2131165323;
        public static final int dimen7 = 2131165324;
        public static final int dimen8 = 2131168769;
        public static final int dimen9 = 2131168770;
        public static final int dimen10 = 2131168771;
        public static final int dimen11 = 2131168772;
        public static final int dimen12 = 2131168773;
        public static final int dimen13 = 2131168774;
        public static final int dimen14 = 2131168775;
        public static final int dimen15 = 2131168776;
        public static final int dimen16 = 2131168777;
        public static final int dimen17 = 2131168778;
        public static final int dimen18 = 2131168779;
        public static final int dimen19 = 2131168780;
        public static final int dimen20 = 2131168781;
        public static final int dimen21 = 2131168782;
        public static final int dimen22 = 2131168783;

        public Dimen() {
        }
    }

    public static final class Drawable2 {
        public static final int drawable1 = 2131231585;
        public static final int drawable2 = 2131231586;
        public static final int drawable3 = 2131231587;
        public static final int drawable4 = 2131231588;
        public static final int drawable5 = 2131231589;
        public static final int drawable6 = 2131231590;
        public static final int drawable7 = 2131231591;
        public static final int drawable8 = 2131231592;
        public static final int drawable9 = 2131231593;
        public static final int drawable10 = 2131231594;
        public static final int drawable11 = 2131231595;
        public static final int drawable12 = 2131231596;

        public Drawable2() {
        }
    }

    public static final class Id {
        public static final int id1 = 2131361831;
        public static final int id2 = 2131361832;
        public static final int id3 = 2131361833;
        public static final int id4 = 2131361834;
        public static final int id5 = 2131361835;
        public static final int id6 = 2131361836;
        public static final int id7 = 2131361837;
        public static final int id8 = 2131361838;
        public static final int id9 = 2131361839;
        public static final int id10 = 2131361840;
        public static final int id11 = 2131361841;
        public static final int id12 = 2131361842;
        public static final int id13 = 2131361843;
        public static final int id14 = 2131361844;
        public static final int id15 = 2131361845;
        public static final int id16 = 2131361846;
        public static final int id17 = 2131361847;
        public static final int id18 = 2131361848;
        public static final int id19 = 2131361849;
        public static final int id20 = 2131361850;
        public static final int id21 = 2131361851;
        public static final int id22 = 2131361852;
        public static final int id23 = 2131361853;
        public static final int id24 = 2131361854;
        public static final int id25 = 2131361855;
        public static final int id26 = 2131361856;
        public static final int id27 = 2131361857;
        public static final int id28 = 2131361858;
        public static final int id29 = 2131361859;
        public static final int id30 = 2131361860;
        public static final int id31 = 2131361861;
        public static final int id32 = 2131361862;
        public static final int id33 = 2131361863;
        public static final int id34 = 2131361873;
        public static final int id35 = 2131361875;
        public static final int id36 = 2131361879;
        public static final int id37 = 2131361886;
        public static final int id38 = 2131361887;
        public static final int id39 = 2131361929;
        public static final int id40 = 2131361956;
        public static final int id41 = 2131362080;
        public static final int id42 = 2131362160;
        public static final int id43 = 2131362228;
        public static final int id44 = 2131362292;
        public static final int id45 = 2131362294;
        public static final int id46 = 2131362339;
        public static final int id47 = 2131362350;
        public static final int id48 = 2131362605;
        public static final int id49 = 2131362606;
        public static final int id50 = 2131362818;
        public static final int id51 = 2131362819;
        public static final int id52 = 2131362820;
        public static final int id53 = 2131362821;
        public static final int id54 = 2131363017;
        public static final int id55 = 2131363019;
        public static final int id56 = 2131363260;
        public static final int id57 = 2131363261;
        public static final int id58 = 2131363262;
        public static final int id59 = 2131363263;
        public static final int id60 = 2131363264;
        public static final int id61 = 2131363266;
        public static final int id62 = 2131363267;
        public static final int id63 = 2131363268;
        public static final int id64 = 2131363275;
        public static final int id65 = 2131363277;
        public static final int id66 = 2131363322;
        public static final int id67 = 2131363332;

        public Id() {
        }
    }

    public static final class Layout {
        public static final int layout1 = 2131427383;

        public Layout() {
        }
    }

    public static final class Raw {
        public static final int raw1 = 2131558534;
        public static final int raw2 = 2131558793;
        public static final int raw3 = 2131558794;
        public static final int raw4 = 2131558801;
        public static final int raw5 = 2131558802;
        public static final int raw6 = 2131558806;
        public static final int raw7 = 2131558807;

        public Raw() {
        }
    }

    public static final class Text {
        public static final int text1 = 2131886787;

        public Text() {
        }
    }

    public static final class Style {
        public static final int style1 = 2131952026;
        public static final int style2 = 2131952027;
        public static final int style3 = 2131952029;
        public static final int style4 = 2131952032;
        public static final int style5 = 2131952034;
        public static final int style6 = 2131952307;
        public static final int style7 = 2131952308;

        public Style() {
        }
    }

    public static final class Styleable {
        public static final int index1 = 3;
        public static final int index2 = 4;
        public static final int index3 = 5;
        public static final int index4 = 6;
        public static final int index5 = 7;
        public static final int index6 = 8;
        public static final int index7 = 9;
        public static final int index8 = 10;
        public static final int index9 = 11;
        public static final int index10 = 0;
        public static final int index11 = 1;
        public static final int index12 = 0;
        public static final int index13 = 1;
        public static final int index14 = 2;
        public static final int index15 = 0;
        public static final int index16 = 1;
        public static final int index17 = 2;
        public static final int index18 = 3;
        public static final int index19 = 4;
        public static final int index20 = 5;
        public static final int index21 = 0;
        public static final int index22 = 1;
        public static final int index23 = 2;
        public static final int index24 = 3;
        public static final int index25 = 4;
        public static final int index26 = 5;
        public static final int index27 = 6;
        public static final int index28 = 7;
        public static final int index29 = 8;
        public static final int index30 = 9;
        public static final int index31 = 0;
        public static final int index32 = 1;
        public static final int index33 = 2;
        public static final int[] styleable1;
        public static final int[] styleable2;
        public static final int[] styleable3;
        public static final int[] styleable4;
        public static final int[] styleable5;

        static {
            styleable1 = new int[]{16843173, 16843551, 2130968624};
            styleable2 = new int[]{2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048};
            styleable3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969041, 2130969049, 2130969050, 2130969051, 2130969767};
            styleable4 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            styleable5 = new int[]{16843173, 16844052};
        }

        public Styleable() {
        }
    }
}
