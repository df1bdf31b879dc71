package com.torvitor.pinsdoctor.support.http;

import java.util.HashMap;

/** A request body built by chained addParam calls; Retrofit sends it as JSON through the app's Gson. */
public class ParamMap extends HashMap<String, Object> {
    public ParamMap addParam(String key, Object value) {
        put(key, value);
        return this;
    }
}
