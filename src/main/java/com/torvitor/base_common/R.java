package com.torvitor.base_common;

/**
 * Library R class
 *
 * <p>Resources, used by lib's layout</p>
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int degrees = 2130968900;
        public static final int hSpace = 2130969061;
        public static final int vSpace = 2130969778;
        public static final int water_bgColor = 2130969786;
        public static final int water_text = 2130969787;
        public static final int water_textColor = 2130969788;
        public static final int water_textSize = 2130969789;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099822;
        public static final int purple_200 = 2131100068;
        public static final int purple_500 = 2131100069;
        public static final int purple_700 = 2131100070;
        public static final int teal_200 = 2131100090;
        public static final int teal_700 = 2131100091;
        public static final int white = 2131100105;

        public static final int C_ffffff = 2131099774;
        public static final int C_11000000 = 2131099655;
        public static final int C_transparent = 2131099775;
        public static final int C_626466 = 2131099687;
        public static final int C_F1F8FF = 2131099731;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int corner_0_1fa2ff_12d8fa = 2131230927;
        public static final int corner_0_f2994a_fdbe3e = 2131230935;
        public static final int corner_0_fdbe3e_f2994a = 2131230937;
        public static final int corner_0_ff6a99_fbb9a9 = 2131230938;
        public static final int corner_10_3072f6 = 2131230943;
        public static final int corner_10_60000000 = 2131230946;
        public static final int corner_10_bottom_ffffff = 2131230947;
        public static final int corner_10_f0f5ff = 2131230950;
        public static final int corner_10_f5f5f5 = 2131230952;
        public static final int corner_10_ffeef1f6 = 2131230954;
        public static final int corner_10_ffffff = 2131230956;
        public static final int corner_10_top_ffffff = 2131230959;
        public static final int corner_10_white = 2131230961;
        public static final int corner_10_white_66ffffff = 2131230962;
        public static final int corner_12_ffffff = 2131230970;
        public static final int corner_15_46464c = 2131230974;
        public static final int corner_16_3072f6 = 2131230983;
        public static final int corner_16_f5f5f5 = 2131230986;
        public static final int corner_18_e6eeff = 2131230991;
        public static final int corner_20_lt_rb_0cbc73 = 2131231011;
        public static final int corner_20_lt_rb_f6f6f6 = 2131231012;
        public static final int corner_20_lt_rb_ff4d4f = 2131231013;
        public static final int corner_24_ffffff = 2131231019;
        public static final int corner_2_f0f5ff = 2131231031;
        public static final int corner_3_1478ff = 2131231039;
        public static final int corner_4_1fccaa = 2131231048;
        public static final int corner_5_01c853 = 2131231059;
        public static final int corner_5_0cbc73 = 2131231061;
        public static final int corner_5_3072f6 = 2131231064;
        public static final int corner_5_c1c1c1 = 2131231070;
        public static final int corner_5_f1f1f1 = 2131231079;
        public static final int corner_5_ffffff = 2131231084;
        public static final int corner_6_1478ff = 2131231094;
        public static final int corner_8_1fccaa = 2131231104;
        public static final int corner_8_3072f6 = 2131231105;
        public static final int corner_8_c4c7cc = 2131231111;
        public static final int corner_8_e0eafe = 2131231113;
        public static final int corner_8_f6f6f6 = 2131231123;
        public static final int corner_8_ffffff = 2131231126;
        public static final int edittext_bg = 2131231196;
        public static final int edittext_bg_focused = 2131231198;
        public static final int edittext_bg_normal = 2131231200;
        public static final int edittext_cursor = 2131231202;
        public static final int icon_dialog_cancel = 2131231350;
        public static final int selector_click_transparent_gray = 2131231738;
        public static final int selector_click_white_lightgray = 2131231739;
        public static final int stroke_1_0cbc73 = 2131231769;
        public static final int stroke_1_919499 = 2131231776;
        public static final int stroke_1_ff4d4f = 2131231777;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_cancel = 2131296515;
        public static final int btn_neutral = 2131296519;
        public static final int btn_ok = 2131296520;
        public static final int content = 2131296663;
        public static final int contentLayout = 2131296665;
        public static final int ib_cancel = 2131296961;
        public static final int ll_container = 2131297199;
        public static final int textview = 2131298636;
        public static final int titleView = 2131298659;
        public static final int view_line_btn_neutral = 2131299014;
        public static final int view_line_cancel = 2131299015;
        public static final int mView = 2131297768;
        public static final int imageview = 2131297024;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_cancel_alert = 2131493103;
        public static final int dialog_common = 2131493105;
        public static final int dialog_input = 2131493112;
        public static final int item_popupwindow = 2131493240;
        public static final int popupwindow_remote = 2131493490;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_global_img_default = 2131623978;
        public static final int icon_clear = 2131624086;
        public static final int icon_scan = 2131624156;
    }

    public static final class string {
        private string() {
        }

        public static final int cancel = 2131886211;
        public static final int money_format = 2131886443;
        public static final int money_format_symbol = 2131886446;
        public static final int ok = 2131886549;

        public static final int app_name = 2131886152;
    }

    public static final class style {
        private style() {
        }

        public static final int CustomEditTextStyle = 2131951856;
        public static final int Theme_Joinpins = 2131952067;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] WaterMarkView = {2130968900, 2130969061, 2130969778, 2130969786, 2130969787, 2130969788, 2130969789};
        public static final int WaterMarkView_degrees = 0;
        public static final int WaterMarkView_hSpace = 1;
        public static final int WaterMarkView_vSpace = 2;
        public static final int WaterMarkView_water_bgColor = 3;
        public static final int WaterMarkView_water_text = 4;
        public static final int WaterMarkView_water_textColor = 5;
        public static final int WaterMarkView_water_textSize = 6;
    }
}
