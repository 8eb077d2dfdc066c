/*
 * Parses JSON text into an object of a given class through one shared Gson instance.
 */
package com.jaltalor.pocketbuild.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Throws JsonSyntaxException for a broken json.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
