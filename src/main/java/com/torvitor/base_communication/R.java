package com.torvitor.base_communication;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099822;
        public static final int purple_200 = 2131100068;
        public static final int purple_500 = 2131100069;
        public static final int purple_700 = 2131100070;
        public static final int teal_200 = 2131100090;
        public static final int teal_700 = 2131100091;
        public static final int white = 2131100105;

        private color() {}
    }

    public static final class style {
        public static final int Theme_Joinpins = 2131952067;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 2131886152;

        private string() {}
    }
}
