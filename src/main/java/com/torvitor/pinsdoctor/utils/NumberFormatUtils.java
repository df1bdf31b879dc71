/*
 * Formats measured voltages and resistances as display strings with units.
 */
package com.torvitor.pinsdoctor.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 用于格式化数字
 */
public class NumberFormatUtils {
    public static NumberFormat DECIMAL = new DecimalFormat("0.00");

    public static String formatVoltage(double value){
        // Rounds to two decimals, so 3.456 gives "3.46V".
        return String.format("%.2fV", value);
    }

    public static String formatResistor(int val){
        if(val < 100000 && val >= 15) {
            return val + "Ω";
        }else {
            // Below 15 gives "<15Ω"; 100000 and above gives ">100kΩ".
            return val < 15 ? "<15Ω" : ">100k" + "Ω";
        }
    }
}
