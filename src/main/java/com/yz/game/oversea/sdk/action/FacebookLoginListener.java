/*
 * Receives the result of the Facebook permission request started by FacebookAction and feeds it
 * back into that action.
 */
package com.yz.game.oversea.sdk.action;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.yz.game.oversea.sdk.utils.VelratixLog;

/**
 * Passes login results to FacebookAction. A cancel and any error other than an authorization
 * error are sent as events.
 */
class FacebookLoginListener implements FacebookCallback<LoginResult> {

    final FacebookAction facebookAction;

    FacebookLoginListener(FacebookAction action) {
        this.facebookAction = action;
    }

    @Override
    public void onCancel() {
        facebookAction.sendEvent("login cancel");
    }

    @Override
    public void onError(FacebookException error) {
        // On an authorization error with a stored token, it clears isHistoryAccount and logs out,
        // so doFacebookLogin opens a new permission request. Without a stored token, nothing
        // happens.
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                facebookAction.isHistoryAccount = false;
                LoginManager.getInstance().logOut();
                facebookAction.doFacebookLogin();
            }
        } else {
            facebookAction.sendEvent("login FAILED");
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        VelratixLog.d("------Facebook Login onSuccess");
        // Both login halves start together; FacebookAction.loginPrepare completes the login once
        // both have answered.
        facebookAction.login(result.getAccessToken());
        facebookAction.setFbUserData(result.getAccessToken());
    }
}
