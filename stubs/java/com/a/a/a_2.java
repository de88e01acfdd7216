package com.a.a;

import com.alibaba.fastjson.JSON;

/**
 * fastjson's JSON under the shortened name the code uses: b(text) parses an object.
 */
public class a_2 {
    public static e b(String text) {
        return new e(JSON.parseObject(text));
    }
}
