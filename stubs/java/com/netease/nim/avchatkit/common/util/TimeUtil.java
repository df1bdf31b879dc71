// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit.common.util): date parsing.
package com.netease.nim.avchatkit.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Parses "yyyy-MM-dd"; null when the text is not such a date. */
    public static Date getDateFromFormatString(String formatDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(formatDate);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
