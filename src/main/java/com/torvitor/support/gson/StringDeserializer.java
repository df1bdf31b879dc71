/*
 * Gson deserializer for String fields that returns the element's string value and, when
 * getAsString throws (as it does for a JSON object), falls back to the element's JSON text.
 */
package com.torvitor.support.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return json.getAsString();
        } catch (RuntimeException e1){
            return json.toString();
        }
    }

}
