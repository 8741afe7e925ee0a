/*
 * Wraps Gson to parse JSON into lists, or into BaseResponse envelopes whose payload type is only
 * known as a Class at runtime. It does this by building the generic type by hand.
 */
package com.rallevel.ads.lib.util;

import com.rallevel.ads.lib.data.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson使用工具类
 */

public class GsonUtil {

    /**
     * 解析JSONArray
     */
    public static <T> List<T> parseJsonToList(String json, Class<T> clazz) {
        // 使用默认GSON对象
        JsonParser parser = new JsonParser();
        // getAsJsonArray throws if the top-level value is not an array.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<T> gsonList = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            T t = gson.fromJson(element, clazz);
            gsonList.add(t);
        }
        return gsonList;
    }

    public static <T> BaseResponse<T> fromJsonObject(String jsonObject, Class<T> clazz) {
        Gson gson = new Gson();
        // Builds BaseResponse<clazz>, so Gson deserialises data as that class rather than as a
        // generic map.
        Type type = type(BaseResponse.class, clazz);
        return gson.fromJson(jsonObject, type);
    }

    public static <T> BaseResponse<List<T>> fromJsonArray(String jsonArray, Class<T> clazz) {
        Gson gson = new Gson();
        Type listType = type(List.class, clazz);
        // Nests List<clazz> inside BaseResponse, so an array under data becomes a typed list.
        Type type = type(BaseResponse.class, listType);
        return gson.fromJson(jsonArray, type);
    }

    /**
     * new ParameterizedType... : 多参数
     */
    private static ParameterizedType type(final Class raw, final Type... args) {
        // Type erasure leaves no Class for a type like BaseResponse<Foo>, so this anonymous
        // ParameterizedType carries the raw class and the arguments. A null owner type suits
        // top-level classes.
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

}
