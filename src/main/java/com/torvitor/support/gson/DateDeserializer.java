/*
 * Gson deserializer that turns a JSON value into a Date by trying epoch milliseconds first, then a
 * date-time pattern, then a date-only pattern, and returning null when none of the three parse.
 */
package com.torvitor.support.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Synchronized because each instance shares its two SimpleDateFormat fields across calls, and
     * SimpleDateFormat keeps internal state while parsing.
     */
    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            long mills = json.getAsLong();
            return new Date(mills);
        } catch (Exception e1) {
            String str = json.getAsString();
            try {
                return formatter.parse(str);
            } catch (Exception e2) {
                try {
                    return formatter2.parse(str);
                } catch (Exception e) {
                    return null;
                }
            }
        }

    }
}
