/** Stand-in for the Facebook SDK's login manager: asks for login by activity result. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    public static final int LOGIN_REQUEST = 0xFB01;
    /** Request extra: the asked permissions (ArrayList of String). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.stand_in.PERMISSIONS";
    /** Result extras: Strings, except the String[] granted permissions and friend ids. */
    public static final String EXTRA_TOKEN = "com.facebook.stand_in.TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.stand_in.USER_ID";
    public static final String EXTRA_GRANTED_PERMISSIONS = "com.facebook.stand_in.GRANTED_PERMISSIONS";
    public static final String EXTRA_NAME = "com.facebook.stand_in.NAME";
    public static final String EXTRA_GENDER = "com.facebook.stand_in.GENDER";
    public static final String EXTRA_PICTURE_URL = "com.facebook.stand_in.PICTURE_URL";
    public static final String EXTRA_FRIEND_IDS = "com.facebook.stand_in.FRIEND_IDS";
    /** Result extras for a failure: the message, and a boolean marking an authorization error. */
    public static final String EXTRA_ERROR = "com.facebook.stand_in.ERROR";
    public static final String EXTRA_AUTHORIZATION = "com.facebook.stand_in.AUTHORIZATION";

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(LOGIN_REQUEST, (resultCode, data) -> onResult(resultCode, data, callback));
    }

    /**
     * The Facebook SDK opens its own login screen, but this stub only starts an ACTION_LOGIN
     * intent under LOGIN_REQUEST for a test to answer.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions)), LOGIN_REQUEST);
    }

    /**
     * This stub only clears the current token, while the Facebook SDK's logOut also clears the
     * current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static void onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            Log.d("Facebook", "Login error: " + error);
            callback.onError(data.getBooleanExtra(EXTRA_AUTHORIZATION, false) ? new FacebookAuthorizationException(error) : new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            String userId = data.getStringExtra(EXTRA_USER_ID);
            // This stub stores the profile inside the token, while the Facebook SDK keeps it apart
            // from AccessToken, in Profile.
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), userId,
                    list(data.getStringArrayExtra(EXTRA_GRANTED_PERMISSIONS)), profile(userId, data));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onCancel();
        }
    }

    private static JSONObject profile(String userId, Intent data) {
        try {
            JSONArray friends = new JSONArray();
            for (String id : list(data.getStringArrayExtra(EXTRA_FRIEND_IDS))) {
                friends.put(new JSONObject().put("id", id));
            }
            JSONObject picture = new JSONObject().put("url", data.getStringExtra(EXTRA_PICTURE_URL));
            return new JSONObject().put("id", userId)
                    .put("name", data.getStringExtra(EXTRA_NAME))
                    .put("gender", data.getStringExtra(EXTRA_GENDER))
                    .put("picture", new JSONObject().put("data", picture))
                    .put("friends", new JSONObject().put("data", friends));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> list(String[] values) {
        return values == null ? List.of() : List.of(values);
    }
}
