/** Stand-in for the Facebook SDK's Graph response. */
package com.facebook;

import org.json.JSONObject;

public class bm {
    private final JSONObject json;

    bm(JSONObject json) {
        this.json = json;
    }

    /** The answer, or null. */
    public JSONObject b() {
        return json;
    }
}
