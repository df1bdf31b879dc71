/*
 * Divides an amount by 100 and formats it with exactly two decimals through one shared
 * DecimalFormat; e.g. 1234 gives 12.34 and 5 gives 0.05.
 */
package com.torvitor.base_common.utils;

import java.text.DecimalFormat;

public class MoneyFormat {
    static DecimalFormat df = new DecimalFormat("0.00");//格式化小数

    public static String fenToYuan(double fen) {
        double num = (double) fen / 100;
        return df.format(num);
    }

    public static String fenToYuan(int fen) {
        return fenToYuan((double) fen);
    }

    public static String fenToYuan(long fen) {
        return fenToYuan((double) fen);
    }
}
