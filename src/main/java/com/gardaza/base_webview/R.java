package com.gardaza.base_webview;

/**
 * Library R class
 *
 * <p>Resources, used by lib's layout</p>
 */
public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int C_ffffff = 2131099774;
        public static final int C_F1F8FF = 2131099731;
        public static final int C_212121 = 2131099664;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int selector_click_white_lightgray = 2131231739;
    }

    public static final class id {
        private id() {
        }

        public static final int activity_base_toolbar = 2131296363;
        public static final int icon_right = 2131296993;
        public static final int icon_right_2 = 2131296994;
        public static final int linear_icon = 2131297180;
        public static final int scroll_view = 2131298335;
        public static final int text_icon = 2131298615;

        public static final int ll_parent = 2131297210;
        public static final int left_btn = 2131297146;
        public static final int title_right = 2131298665;
        public static final int title_view = 2131298669;
        public static final int content_layout = 2131296670;
        public static final int content_layout_base = 2131296671;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_base_web = 2131492908;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int icon_arrow_left_blue = 2131624060;
        public static final int icon_more_blue = 2131624124;
    }
}
