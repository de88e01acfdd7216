package com.a.a;

import com.alibaba.fastjson.JSONObject;

/**
 * fastjson's JSONObject under the shortened name the code uses: w(key) reads a string, m(key) an
 * int (0 when absent). Parsing, b(text), comes from a_2 as JSONObject's comes from JSON.
 */
public class e extends a_2 {
    private final JSONObject object;

    e(JSONObject object) {
        this.object = object;
    }

    public String w(String key) {
        return object.getString(key);
    }

    public int m(String key) {
        return object.getIntValue(key);
    }
}
