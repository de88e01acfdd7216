package com.google.a;

import com.google.gson.Gson;

/**
 * Gson under the shortened name the code uses: a(json, type) parses, b(object) writes.
 */
public class k {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String b(Object object) {
        return gson.toJson(object);
    }
}
