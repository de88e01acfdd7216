/** Stand-in for the Facebook SDK's login button: when clicked, logs in from the activity it sits in. */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import java.util.List;

/**
 * Every click logs in here; the SDK's button, when a user is already logged in, offers to log out
 * instead.
 */
public class LoginButton extends Button {
    private List<String> permissions = List.of();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            Context host = getContext();
            while (!(host instanceof Activity) && host instanceof ContextWrapper) {
                host = ((ContextWrapper) host).getBaseContext();
            }
            LoginManager.getInstance().logInWithReadPermissions((Activity) host, permissions);
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = List.copyOf(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
