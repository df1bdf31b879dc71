// Stand-in for jzxiang's com.jzxiang.pickerview.TimePickerDialog: the app only configures its Builder.
package com.jzxiang.pickerview;

import com.jzxiang.pickerview.data.Type;

public class TimePickerDialog {
    private TimePickerDialog() {}

    /**
     * Only setters exist here, and nothing reads the values they store. Unlike the library's
     * Builder, this one has no build() and so never gives a dialog to show.
     */
    public static class Builder {
        String cancel = "取消", sure = "确定", title = "", year = "", month = "", day = "", hour = "", minute = "";
        boolean cyclic = true;
        int themeColor, normalColor, selectorColor, textSize = 12;
        Type type = Type.ALL;

        public Builder setCancelStringId(String text) { cancel = text; return this; }
        public Builder setSureStringId(String text) { sure = text; return this; }
        public Builder setTitleStringId(String text) { title = text; return this; }
        public Builder setYearText(String text) { year = text; return this; }
        public Builder setMonthText(String text) { month = text; return this; }
        public Builder setDayText(String text) { day = text; return this; }
        public Builder setHourText(String text) { hour = text; return this; }
        public Builder setMinuteText(String text) { minute = text; return this; }
        public Builder setCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
        public Builder setThemeColor(int color) { themeColor = color; return this; }
        public Builder setType(Type type) { this.type = type; return this; }
        public Builder setWheelItemTextNormalColor(int color) { normalColor = color; return this; }
        public Builder setWheelItemTextSelectorColor(int color) { selectorColor = color; return this; }
        public Builder setWheelItemTextSize(int size) { textSize = size; return this; }
    }
}
