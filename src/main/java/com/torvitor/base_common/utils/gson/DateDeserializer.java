package com.torvitor.base_common.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    /**
     * These formatters are reused across calls and keep parse state, so deserialize is
     * synchronized. Both parse in the default time zone.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public synchronized Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // Numbers, including numeric strings, are read as epoch milliseconds.
        try {
            return new Date(element.getAsLong());
        } catch (Exception e) {
        }
        // 字符串格式化为时间
        String dateStr = element.getAsString();
        // The full date-time pattern must be tried first. parse ignores trailing text, so the
        // date-only pattern would also accept a date-time string and drop the time.
        try {
            return formatter.parse(dateStr);
        } catch (Exception e) {

        }
        try {
            return formatter2.parse(dateStr);
        } catch (Exception e) {
        }
        // Input in none of these forms gives null instead of an exception.
        return null;
    }

}
