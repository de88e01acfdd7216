package com.yz.game.oversea.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.yz.game.oversea.sdk.app.GameAppManager;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.model.SDKParams;

/**
 * Opened by SDKActivity.doLogin: starts the login of the type the game chose (SDKParams) on the
 * SDKActivity, whose actions hear the result, and closes.
 */
public class GooglePlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKActivity sdkActivity = GameAppManager.getInstance().getSdkActivity();
        SDKParams.getParams().setLogging(true);
        switch (SDKParams.getParams().getLoginType()) {
            case SDKActivity.FACEBOOK_LOGIN_TYPE:
                sdkActivity.getFacebookAction().doFacebookLogin();
                break;
            case SDKActivity.VISITOR_LOGIN_TYPE:
                sdkActivity.getVisitorAction().login();
                break;
        }
        finish();
    }
}
