/*
 * Gson deserializer for String fields that returns a primitive as its text. When getAsString
 * throws, as it does for a JSON object, it falls back to the element's JSON text, so a nested
 * object turns into a JSON string instead of a parse failure.
 */
package com.torvitor.base_common.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        try {
            return json.getAsString();
        } catch (RuntimeException e) {
            return json.toString();
        }
    }
}
