package com.yz.game.oversea.sdk.action;

import com.facebook.a_2;
import com.facebook.ac;
import com.facebook.login.am;
import com.facebook.login.av;
import com.facebook.w;
import com.facebook.z;
import com.yz.game.oversea.sdk.utils.VelratixLog;

/**
 * Passes login results to FacebookAction. A cancel and any error other than w are sent as events.
 */
class FacebookLoginListener implements z<av> {

    final FacebookAction facebookAction;

    FacebookLoginListener(FacebookAction action) {
        this.facebookAction = action;
    }

    @Override
    public void onCancel() {
        facebookAction.sendEvent("login cancel");
    }

    @Override
    public void onError(ac error) {
        // With a stored token, the token is dropped and login restarts on the prompt path. With no
        // token, this error sends no event.
        if (error instanceof w) {
            if (a_2.a() != null) {
                facebookAction.isHistoryAccount = false;
                am.c().f();
                facebookAction.doFacebookLogin();
            }
        } else {
            facebookAction.sendEvent("login FAILED");
        }
    }

    @Override
    public void onSuccess(av result) {
        VelratixLog.d("------Facebook Login onSuccess");
        // Server login and the profile request start together. loginPrepare joins them.
        facebookAction.login(result.a());
        facebookAction.setFbUserData(result.a());
    }
}
