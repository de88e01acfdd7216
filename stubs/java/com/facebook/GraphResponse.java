/** Stand-in for the Facebook SDK's Graph response. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    /** The answer, or null. */
    public JSONObject getJSONObject() {
        return json;
    }
}
