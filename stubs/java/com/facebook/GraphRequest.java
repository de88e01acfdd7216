/** Stand-in for the Facebook SDK's Graph request: answers "me" and sent game requests locally. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private static final Map<String, String> requestData = new HashMap<>();
    private static long lastRequestId = 1000000000L;

    private final AccessToken token;
    private final String path;
    private final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle params, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    /** Records a sent game request with its data; returns its new id. */
    public static String newRequest(String data) {
        String id = String.valueOf(++lastRequestId);
        requestData.put(id, data);
        return id;
    }

    /** Runs the request; the callback is posted to the main looper. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject answer = answer();
            Log.d("Facebook", "Graph " + path + " -> " + answer);
            callback.onCompleted(new GraphResponse(answer));
        });
    }

    private JSONObject answer() {
        // An access_token in the path must be the request's own token, else there is no answer.
        int given = path.indexOf("access_token=");
        if (given >= 0 && (token == null || !path.substring(given + 13).split("&")[0].equals(token.getToken()))) {
            return null;
        }
        if (path.equals("me") || path.startsWith("me?")) {
            return AccessToken.getCurrentAccessToken() == null ? null : AccessToken.getCurrentAccessToken().profile;
        }
        String id = path.split("\\?", 2)[0];
        try {
            return requestData.containsKey(id) ? new JSONObject().put("id", id).put("data", requestData.get(id)) : null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Callback {

        void onCompleted(GraphResponse response);
    }
}
