/*
 * Runs Facebook login and joins it with the game server's own login. A login needs two results:
 * the server login from FbLoginTask (YZ_CONFIG_PREPARE) and the Graph profile request
 * (FB_USERCONFIG_PREPARE). Each result sets its ready flag in loginPrepare; once both are set, the
 * friends list is uploaded, the callback is told and "login success" is sent. checkFacebookToken
 * reuses a stored unexpired token. Otherwise doFacebookLogin asks for read permissions, and the
 * answer comes back through onActivityResult to FacebookLoginListener. GameInviteAction takes the
 * CallbackManager and AppEventsLogger made in init through their getters.
 */
package com.yz.game.oversea.sdk.action;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.yz.game.oversea.sdk.action.net.FbLoginTask;
import com.yz.game.oversea.sdk.action.net.FbUploadFriendsTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.base.SimpleResponseHandle;
import com.yz.game.oversea.sdk.bean.FbUserBean;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.utils.VelratixLog;

import java.util.Arrays;
import java.util.Set;

public class FacebookAction extends LifeCycleAction {

    public static final int FACEBOOK_PLAT = 1;
    /**
     * Flag values naming the two login halves. loginPrepare matches them one at a time, never
     * combined.
     */
    private static final int FB_USERCONFIG_PREPARE = 0b1;
    private static final int YZ_CONFIG_PREPARE = 0b10;
    protected AppEventsLogger appEventsLogger;
    protected CallbackManager callbackManager;
    private AccessToken currentAccessToken;
    private final Activity activity;
    private LoginManager loginManager;
    private GraphRequest fbUserDataRequest;
    private FbUserBean userBean;
    /**
     * Each half sets its own flag, and both are cleared once the login completes, so the next
     * login must collect both again.
     */
    private boolean readyFB;
    private boolean readyYZ;
    /**
     * True when a stored token is to be reused instead of asking the user. checkFacebookToken and
     * a profile result set it; reLogin, a missing permission or an authorization error clear it.
     */
    boolean isHistoryAccount = false;
    /**
     * Set once a profile result has arrived. While it is set, doFacebookLogin with a reused token
     * does not request the profile again.
     */
    private boolean isFBLogin = false;
    private FacebookLoginCallback callback;

    public FacebookAction(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }


    @Override
    protected void Event(String event) {

    }

    /**
     * Reads currentAccessToken, so checkFacebookToken must have set it first. All three requested
     * permissions must be granted.
     */
    private boolean hasPermissions() {
        Set<String> coveredPermissions = currentAccessToken.getPermissions();
        VelratixLog.d(coveredPermissions.toString());
        if (!(coveredPermissions.contains("email")
                && coveredPermissions.contains("user_gender")
                && coveredPermissions.contains("user_friends")))
            return false;

        return true;
    }

    private void init() {
        appEventsLogger = AppEventsLogger.newLogger(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        // fbCallback is a field initialiser, so it already exists when the constructor calls init.
        loginManager.registerCallback(callbackManager, fbCallback);
    }

    public void checkFacebookToken() {
        currentAccessToken = AccessToken.getCurrentAccessToken();
        // Only an unexpired stored token starts a login here; otherwise nothing happens until
        // doFacebookLogin is called.
        if (currentAccessToken != null && !currentAccessToken.isExpired()) {
            isHistoryAccount = true;
            doFacebookLogin();
        }
    }

    /**
     * With a reusable token that has all permissions, it starts the server login and, unless a
     * profile was already read, the profile request. A token missing a permission only clears
     * isHistoryAccount and returns, so a further call is needed to open the permission request.
     * Without a reusable token it opens that request directly.
     */
    public synchronized void doFacebookLogin() {
        VelratixLog.d("-----isHistoryAccount:" + isHistoryAccount + " -- isFBLogin:"+isFBLogin);
        if (isHistoryAccount) {
            if (!hasPermissions())
                isHistoryAccount = false;
            else {
                login(currentAccessToken);
                if (!isFBLogin)setFbUserData(currentAccessToken);
            }
        } else {
            loginManager.logInWithReadPermissions(activity, Arrays.asList("email", "user_gender", "user_friends"));
        }
    }


    public AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results must pass through here so the LoginManager callback and the game
        // request dialog registered on this manager receive their answers.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    final void login(AccessToken accessToken) {

        // Sends the user id and token to the server. On success, the reply JSON goes to
        // loginPrepare as the YZ_CONFIG_PREPARE half; on failure, "login FAILED" is sent.
        FbLoginTask.Build()
                .setArgs(this, accessToken.getUserId(), accessToken.getToken())
                .setCallback(new SimpleResponseHandle() {
                    @Override
                    protected void onValidCallback(String callback) {
                        loginPrepare(YZ_CONFIG_PREPARE, callback);
                    }

                    @Override
                    protected void onFail(String msg) {
                        sendEvent("login FAILED");
                    }
                }).start();
    }

    final void loginPrepare(int type, String data) {
        VelratixLog.d("type:" + type + " - " + data);
        switch (type) {
            case FB_USERCONFIG_PREPARE:
                isFBLogin = true;
                isHistoryAccount = true;
                // The profile is kept because its friends list is uploaded only when both halves
                // are ready.
                userBean = new Gson().fromJson(data, FbUserBean.class);
                LoginUserInfo.getUser()
                        .setTriUser(AccessToken.getCurrentAccessToken().getUserId(), userBean.getName(), userBean.getGender(), userBean.getPicture().getData().getUrl());
                readyFB = true;
                break;
            case YZ_CONFIG_PREPARE:
                // The server reply supplies platuid, ssid and plat, which are stored in
                // LoginUserInfo.
                JSONObject params = JSON.parseObject(data);
                String platuid = params.getString("platuid");
                String ssid = params.getString("ssid");
                int plat = params.getIntValue("plat");
                LoginUserInfo.getUser().set(platuid, ssid, plat);
                readyYZ = true;
                break;
        }
        // Example: the profile arrives first, so readyFB is true and nothing more happens. The
        // server reply then sets readyYZ, both flags are true, and the login completes once before
        // both flags are cleared.
        if (readyFB && readyYZ) {
            setFbUserFriends(userBean.getFriends());
            if (callback != null)
                callback.loginDone();
            readyFB = false;
            readyYZ = false;
            sendEvent("login success");
        }
    }

    final void setFbUserData(AccessToken accessToken) {

        // While a request is in flight, a second call returns at once, so two quick logins send
        // one profile request. The callback clears requesting.
        if (requesting) return;

        // The request is built once, with the first token it is given, and reused on later calls.
        if (fbUserDataRequest == null) {
            fbUserDataRequest = new GraphRequest(accessToken, "me?fields=name,id,email,gender,picture.type(large){url},friends", null, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    requesting = false;
                    // A response without a JSON body counts as a failed login.
                    if (response.getJSONObject() == null) {
                        sendEvent("login FAILED");
                    } else {
                        loginPrepare(FB_USERCONFIG_PREPARE, response.getJSONObject().toString());
                    }
                }
            });
        }
        fbUserDataRequest.executeAsync();
        requesting = true;
    }

    boolean requesting = false;


    /**
     * Nothing is uploaded when the profile has no friends data.
     */
    private void setFbUserFriends(FbUserBean.FriendsBean friends) {
        if (friends == null || friends.getData() == null) return;

        FbUploadFriendsTask.Build().setArgs(friends.getData()).start();
    }

    FacebookCallback<LoginResult> fbCallback = new FacebookLoginListener(this);

    /**
     * Logs out of Facebook and clears both flags, so the next doFacebookLogin asks the user again
     * and requests the profile again.
     */
    public void reLogin() {
        LoginManager.getInstance().logOut();
        isHistoryAccount = false;
        isFBLogin = false;
    }
    public void setCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    public interface FacebookLoginCallback {
        void loginDone();
    }
}
