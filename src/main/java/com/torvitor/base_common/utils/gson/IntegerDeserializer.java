/*
 * Turns a JSON value into an Integer leniently, returning null instead of throwing.
 */
package com.torvitor.base_common.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/** Reads numbers and numeric strings ("12", "12.0"); anything else (blank, text) gives null. */
public class IntegerDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsInt();
        } catch (RuntimeException e) {
            try {
                // Reached when getAsInt rejects the value, such as the string "12.5". Parsing it
                // as a double and casting truncates toward zero, giving 12, and " 7 " gives 7
                // after the trim.
                return (int) Double.parseDouble(json.getAsString().trim());
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }
}
