/*
 * Builds one shared Gson instance in a static initializer with custom adapters for Date, String,
 * Integer and int, and routes every method here through it. Both fromJson overloads return null
 * for blank input instead of calling Gson. fromJsonToList builds the List type at runtime, and the
 * remaining methods serialize to JSON text.
 */
package com.torvitor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.torvitor.support.gson.DateDeserializer;
import com.torvitor.support.gson.DateSerializer;
import com.torvitor.support.gson.IntegerDeserializer;
import com.torvitor.support.gson.StringDeserializer;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * json解析工具
 */
public class JsonTools {

  static Gson gson;

  static {
    final GsonBuilder builder = new GsonBuilder();
    // Date gets both a serializer and a deserializer; int and Integer each get their own instance
    // of the same deserializer class, so primitive and boxed fields go through the same handling.
    builder.registerTypeAdapter(Date.class, new DateSerializer())
        .registerTypeAdapter(Date.class, new DateDeserializer())
        .registerTypeAdapter(String.class, new StringDeserializer())
        .registerTypeAdapter(Integer.class, new IntegerDeserializer())
        .registerTypeAdapter(int.class, new IntegerDeserializer());

    gson = builder.create();
  }

  public static Gson getGson() {
    return gson;
  }

  /**
   * 去json的String中去除实体类T的对象
   */
  public static <T> T fromJson(String strJson, Class<T> clazz) {
    if(StringUtils.isBlank(strJson)){
      return null;
    }
    return gson.fromJson(strJson, clazz);
  }

  public static <T> T fromJson(String strJson, TypeToken<T> typeToken) {
    if(StringUtils.isBlank(strJson)){
      return null;
    }
    return gson.fromJson(strJson, typeToken.getType());
  }

  /**
   * 去json的String中去除实体类T的List<T>对象
   */
  public static <T> List<T> fromJsonToList(String strJson, Class<T> clazz) {
    // A Class alone carries no element type for List, so List<clazz> is assembled at runtime; for
    // example, clazz String yields List<String>.
    final ParameterizedType beanListType = $Gson$Types.newParameterizedTypeWithOwner(
        null, TypeToken.get(List.class).getType(), TypeToken.get(clazz).getType()
    );
    final List<T> objects = gson.fromJson(strJson, beanListType);
    // Gson returns null for null or empty input, so callers get an empty list instead of null.
    return objects == null ? new ArrayList<>(0) : objects;
  }


  @Deprecated
  public static String toJson(Object object) {
    return gson.toJson(object);
  }

  public static String toString(Object object) {
    return gson.toJson(object);
  }
  /**
   * Serializes the list to JSON text, the same as toString.
   */
  public static Object fromJson(List<Object> params) {
    return gson.toJson(params);
  }

}
