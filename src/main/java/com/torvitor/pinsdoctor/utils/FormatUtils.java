/*
 * Formats money and validates identity data. Amounts given as a Long, a String or Integer cents
 * become display strings, mostly through string resources or a trailing "元". One validator checks
 * the checksum of an 18-character ID number, and the other checks an 11-digit mobile number that
 * starts with 1.
 */
package com.torvitor.pinsdoctor.utils;

import com.torvitor.pinsdoctor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {


    public static String getMoneyFormat(Long money) {
        if (money == null) {
            money = 0l;
        }
        return UiUtils.getString(R.string.money_format, money);
    }

    public static String getMoneyFormat(String money) {
        if (money == null) {
            money = "0.00";
        }
        return UiUtils.getString(R.string.money_format_str, money);
    }

    //去掉末尾三个字符
    public static String getMoneyFormatDecimal(String money) {
        if (money == null) {
            return "0 元";
        }
        // Drops the last three characters and appends the unit; for example "12.50" becomes "12
        // 元".
        return money.substring(0, money.length() - 3) + " 元";
    }

    public static String getMoneyFormatWithSymbol(String money) {
        if (money == null) {
            money = "0";
        }
        return UiUtils.getString(R.string.money_format_symbol, money);
    }

    public static String getMoneyFormatNewSymbol(Integer i) {
        String money;
        if (i == null || i <= 0) {
            money = "0.00 元";
        } else {
            //十位和个位
            int j = i / 100;
            int k = i % 100;
            int l = k / 10;
            int m = k % 10;
            if (m > 0) {
                money = j + "." + l + m + " 元";
            } else if (l > 0) {
                money = j + "." + l + "0 元";
            } else {
                money = j + ".00 元";
            }

        }
        return money;
    }

    public static String getMoneyFormatTwoSymbol(Integer i) {
        String money;
        if (i == null || i <= 0) {
            money = "0";
        } else {
            //十位和个位
            int j = i / 100;
            int k = i % 100;
            int l = k / 10;
            int m = k % 10;
            if (m > 0) {
                money = j + "." + l + m;
            } else if (l > 0) {
                money = j + "." + l;
            } else {
                money = j + "";
            }

        }
        return money;
    }

    public static String getMoneyFormatOneDecimal(String money) {
        if (money == null) {
            return "0.0";
        }
        // Drops only the last character; for example "3.50" becomes "3.5".
        return money.substring(0, money.length() - 1);
    }


    //验证身份证合法性
    public static boolean validateIdcard(String idCard) {
        idCard = idCard.toUpperCase();
        if (null != idCard && 18 == idCard.length() && idCard.matches("\\d{17}[0-9X]")) {
            // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11
            // indexes the check table. The entry found there must equal the 18th character, and a
            // lowercase x passes because toUpperCase ran first.
            int[] sIdCardWeight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            char[] sIdCardCheck = "10X98765432".toCharArray();
            int cardSum = 0;
            for (int j = 0; j < 17; j++) {
                cardSum += Character.getNumericValue(idCard.charAt(j)) * sIdCardWeight[j];
            }
            return sIdCardCheck[cardSum % 11] == idCard.charAt(17);
        }
        return false;
    }

    public static boolean checkTelephoneNumber(CharSequence value) {
        // Accepts exactly 11 digits starting with 1; matches() requires the whole input to fit, so
        // surrounding text fails.
        String regExp = "^(1)\\d{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(value);
        return m.matches();
    }

}
