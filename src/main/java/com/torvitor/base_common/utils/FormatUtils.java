/*
 * Formats money amounts, validates and reads identity numbers, checks phone numbers, masks digits
 * with stars, converts full-width text to half-width and packs ints into byte arrays. Each method
 * is static and independent. The money helpers take either decimal strings or integer cent
 * amounts, and the string-based ones fill application string resources obtained through
 * SystemTools. The identity helpers read fixed character positions and take the current year from
 * DateFormatUtils.parseYear.
 */
package com.torvitor.base_common.utils;

import android.text.TextUtils;

import com.torvitor.base_common.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    public static String getMoneyFormat(String number) {
        if (number == null) {
            number = "0.00";
        }
        return SystemTools.getApplication().getString(R.string.money_format, number);
    }

    public static String getMoneyFormatWithSymbol(String number) {
        if (number == null) {
            number = "0";
        }
        return SystemTools.getApplication().getString(R.string.money_format_symbol, number);
    }

    public static String getMoneyFormatWithoutDecimal(String number) {
        if (number == null) {
            return "0 元";
        }
        // Expects a two-decimal string and removes its last three characters; e.g. 12.50 becomes
        // 12 元. A string shorter than three characters throws.
        int index =  number.length()-3;
        return number.substring(0,index) + " 元";
    }

    public static String getMoneyFormatOneDecimal(String number) {
        if (number == null) {
            return "0.0";
        }
        // Removes only the final character, so 12.50 becomes 12.5.
        int index =  number.length()-1;
        return number.substring(0,index);
    }


    public static String getMoneyFormatTwoSymbol(Integer number) {
        if (number==null ||number<=0){
            return "0";
        }else {
            // Treats the integer as cents: 1234 splits into integer part 12, tens digit 3 and
            // units digit 4, giving 12.34. Trailing zero digits are dropped, so 1230 gives 12.3,
            // 1200 gives 12 and 1205 gives 12.05.
            int ni=number/100;
            int sn=number%100;
            int lj=sn/10;
            int hd =sn%10;
            if (hd>0){
                return  ni+"." +lj+hd;
            }else if (lj>0){
                return ni+"."+lj;
            }else {
                return ni+"";
            }
        }
    }

    public static String getMoneyFormatNewSymbol(Integer number) {
        if (number==null ||number<=0){
            return "0 元";
        }else {
            // Same cent splitting as getMoneyFormatTwoSymbol with the unit appended; null, zero
            // and negative values give 0 元.
            int ni=number/100;
            int sn=number%100;
            int lj=sn/10;
            int hd =sn%10;
            if (hd>0){
                return  ni+"." +lj+hd+ " 元";
            }else if (lj>0){
                return ni+"."+lj+ " 元";
            }else {
                return ni+ " 元";
            }
        }
    }


    /**
     * 擅长
     */
    public static String getMajorIn(String majorIn) {
        return "擅长：" + (TextUtils.isEmpty(majorIn) ? "未填写" : majorIn);
    }

    /**
     * 验证身份证号码。
     *
     * @return true：验证成功；false：验证失败；
     */

    public static boolean validateIdcard(String idcard) {

        boolean isValid = false;
        if (idcard != null) {
            // Uppercasing first lets a lowercase x check character pass the regex and the final
            // comparison.
            idcard = idcard.toUpperCase();
            if (idcard.length() != 18) {
                return false;
            }
            String regex = "\\d{17}[0-9X]";
            if (!idcard.matches(regex)) {
                return false;
            } else {
                // Each of the first 17 digits is multiplied by its weight and the products are
                // summed; the sum modulo 11 indexes the check-character table, and that entry must
                // equal the last character. E.g. a remainder of 2 requires X.
                int[] Wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                char[] ai = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
                int sum = 0;
                for (int i = 0; i < 17; i++) {
                    sum += Character.getNumericValue(idcard.charAt(i)) * Wi[i];

                }
                isValid = ai[sum % 11] == idcard.charAt(17);
            }
        }
        return isValid;
    }


    /**
     * 验证手机号码是否正确
     *
     * @param telephoneNumber 手机号码
     * @return 是否成功
     */
    public static boolean checkTelephoneNumber(CharSequence telephoneNumber) {
        Pattern pattern;
        Matcher matcher;
        // Accepts exactly eleven digits starting with 1; matches() requires the whole input to fit
        // the pattern, which is compiled anew on every call.
        String telephoneNumberFormat = "^(" + "1)\\d{10}$";
        pattern = Pattern.compile(telephoneNumberFormat);
        matcher = pattern.matcher(telephoneNumber);
        return matcher.matches();
    }

    /**
     * 隐藏的内容
     */
    public static String setStar(String content, int preLength, int sufLength) {
        // When no characters are left to hide, every character is replaced by a star.
        int starLength = content.length() - preLength - sufLength;
        if (starLength < 1) {
            return content.replaceAll(".", "*");
        }
        // Example: 13812345678 with 3 and 4 gives starLength 4 and the result 138****5678. The
        // prefix and middle must be digits; if the pattern does not match, the content comes back
        // unchanged.
        String regex = "(\\d{" + preLength + "})\\d{" + starLength + "}(\\w{" + sufLength + "})";
        StringBuilder replacementBuilder = new StringBuilder();
        replacementBuilder.append("$1");
        for (int i = 0; i < starLength; i++) {
            replacementBuilder.append("*");
        }
        replacementBuilder.append("$2");
        return content.replaceAll(regex, replacementBuilder.toString());
    }


    /**
     * 通过身份证号获取年龄
     */
    public static int IdNoToAge(String idNo) {
        if (idNo.length() == 18) {
            // Age is the difference of calendar years only, ignoring month and day; a birth year
            // of 1990 read from characters 6 to 9 gives YearNow - 1990.
            String Y = idNo.substring(6, 10);
            Calendar cal = Calendar.getInstance();
            int YearNow = Integer.parseInt(DateFormatUtils.parseYear(cal.getTime()));
            return YearNow - Integer.parseInt(Y);
        } else {
            //15位身份证判断年龄
            String shortY = idNo.substring(6, 8);
            Calendar cal = Calendar.getInstance();
            int YearNow = Integer.parseInt(DateFormatUtils.parseYear(cal.getTime()));
            return YearNow - (1900 + Integer.parseInt(shortY));
        }
    }

    /**
     * 根据身份证号匹配性别
     */
    public static int IdNoToSex(String idNo) {
        String sex;
        boolean isMan;
        // Reads the digit at index 16 of an 18-character number or at index 14 otherwise; an even
        // digit returns 2 and an odd digit returns 1.
        if (idNo.length() == 18) {
            sex = idNo.substring(16).substring(0, 1);
            isMan = (Integer.parseInt(sex) % 2 == 0);
        } else {
            sex = idNo.substring(14, 15);
            isMan = (Integer.parseInt(sex) % 2 == 0);
        }
        if (isMan) {
            return 2;
        } else {
            return 1;
        }
    }


    /**
     * @return 返回半角字符串
     */
    public static String toDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ordinary space, and full-width forms U+FF01
            // to U+FF5E map to ASCII 0x21 to 0x7E by subtracting 65248 (0xFEE0); e.g. full-width A
            // (U+FF21) becomes A.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }

    /**
     * int to 字节数组
     */
    public static byte[] intToByte(int value, int byteLength) {
        byte[] b = new byte[byteLength];
        for (int i = 0; i < byteLength; i++) {
            // Little-endian: byte i holds bits 8i to 8i+7, so 0x01020304 with length 4 gives 04 03
            // 02 01.
            b[i] = (byte) ((value >> (i * 8)) & 0xff);
        }
        return b;
    }


    public static byte[] getVersionName(String versionNumber, int bitLength) {
        byte[] versionByte = new byte[bitLength];
        String[] arrays = versionNumber.split("\\.");
        // Takes the first bitLength dot-separated parts, so 1.2.3 with 3 gives 1, 2, 3; fewer
        // parts throws ArrayIndexOutOfBoundsException, and values above 127 wrap to negative
        // bytes.
        for (int i = 0; i < bitLength; i++) {
            versionByte[i] = (byte) Integer.parseInt(arrays[i]);
        }
        return versionByte;
    }

    public static int byteToint(byte[] bArr) {
        // Big-endian inverse of intTobyteNumber that reads only the first four bytes; masking with
        // 0xFF keeps negative bytes from sign-extending into the higher bits.
        return ((bArr[0] & 0xFF) << 24) | ((bArr[1] & 0xFF) << 16) | ((bArr[2] & 0xFF) << 8) | ((bArr[3] & 0xFF) << 0);
    }

    public static byte[] intTobyteNumber(int value) {

        byte[] src = new byte[4];
        // Most significant byte goes first, the reverse of the order intToByte uses.
        src[3] = (byte) ((value >> 0) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[0] = (byte) ((value >> 24) & 0xFF);
        return src;
    }
}
