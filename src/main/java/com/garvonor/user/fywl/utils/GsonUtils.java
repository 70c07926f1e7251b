/*
 * Keeps one Gson instance, created once when the class loads, and uses it to parse JSON text into
 * an object of the requested class.
 */
package com.garvonor.user.fywl.utils;

import com.google.gson.Gson;

/**
 *　json解析单例
 */

public class GsonUtils {

    private static Gson gson;

    static {
        if(gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 将json串解析成需要的bean
     * @param content
     */
    public static <T> T getGsonBean(String content,Class<T> clazz) {
        return gson.fromJson(content,clazz);
    }
}
