/*
 * Holds one shared Gson instance, built once in the static initializer with the project's custom
 * adapters for Date, String, Integer and int, and exposes parse and serialize helpers over it.
 * Parsing by class or TypeToken returns null for blank input. List parsing builds a List<T> type
 * at runtime and substitutes an empty list when Gson yields null.
 */
package com.torvitor.base_common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.torvitor.base_common.utils.gson.DateDeserializer;
import com.torvitor.base_common.utils.gson.DateSerializer;
import com.torvitor.base_common.utils.gson.IntegerDeserializer;
import com.torvitor.base_common.utils.gson.StringDeserializer;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class JsonTools {
	static Gson gson = null;
	static {
		if (gson == null) {
			GsonBuilder gsonB = new GsonBuilder();
			gsonB.registerTypeAdapter(Date.class, new DateSerializer());
			gsonB.registerTypeAdapter(Date.class, new DateDeserializer());
			gsonB.registerTypeAdapter(String.class, new StringDeserializer());
			gsonB.registerTypeAdapter(Integer.class, new IntegerDeserializer());
			// Registered for both boxed Integer and primitive int, so fields of either type go
			// through the same deserializer.
			gsonB.registerTypeAdapter(int.class, new IntegerDeserializer());
			gson = gsonB.create();
		}
	}
	
	
	public  static Gson getGson(){
		return gson;
	};
	
	public static <T> T fromJson(String json, Class<T> classOfT) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		return gson.fromJson(json, classOfT);
	}

	/**
	 * 从json串 转为对象 type的TypeToken
	 * 
	 * @param json
	 *            json串
	 * @param type
	 *            如泛型对象TypeToken<EntityList<Doctor>>
	 * @return 对象
	 */
	public static <T> T fromJson(String json, TypeToken<T> type) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		return gson.fromJson(json, type.getType());
	}

	/**
	 * 从json串 转为对象列表
	 * 
	 * @param json
	 *            json串
	 * @param elementClazz
	 *            列表泛型类
	 * @return 集合
	 */
	public static <T> List<T> fromJsonToList(final String json, Class<T> elementClazz) {
		// Builds the parameterized type List<elementClazz> so Gson knows the element type, which
		// plain List.class would lose to erasure.
		ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, List.class,
				new Class[] { elementClazz });
		List<T> list = gson.fromJson(json, type);
		if (list == null) {
			list = new ArrayList<T>(0);
		}
		return list;
	}
	
	
	@Deprecated
	public static String toJson(Object object){		
		return gson.toJson(object);
	}
	
	public static String toString(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Despite its name, this serializes the list to a JSON string, exactly as toString does.
	 */
	public static Object fromJson(List<Object> myList) {
		return gson.toJson(myList);
	}
}
