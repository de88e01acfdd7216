/*
 * Login dialog offering Facebook sign-in, visitor sign-in, a game invite and a link share. The
 * constructor sets the layout, takes the Facebook CallbackManager from the owning SDKActivity,
 * finds the views and registers the login callback. It then tries an automatic login with a saved
 * access token. A Facebook login goes through FbLoginTask; on a valid reply Unity is told of
 * success and DialogUtil dismisses the dialog. A visitor login runs through the base dialog's
 * execute and only parses the reply. Login and invite results come back through the shared
 * CallbackManager, so they depend on the host passing activity results to that manager.
 */
package com.yz.game.oversea.sdk.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareButton;
import com.yz.game.oversea.sdk.action.net.FbLoginTask;
import com.yz.game.oversea.sdk.action.net.VisitorLoginTask;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.base.BaseAsyncDialog;
import com.yz.game.oversea.sdk.base.SimpleResponseHandle;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.DialogUtil;

import java.util.Arrays;
import java.util.List;

public class DialogLogin extends BaseAsyncDialog implements View.OnClickListener {

    /**
     * The owning activity must be an SDKActivity, since the constructor casts it to reach the
     * Facebook callback manager.
     */
    private final Activity mActivity;

    private LoginManager mLoginManager;

    private LoginButton fbLogin;

    private ShareButton fbShareBtn;

    private CallbackManager callbackManager;

    /**
     * Read permissions that the login button requests when it starts a Facebook login.
     */
    private List permissions = Arrays.asList(
            "user_status",
            "user_birthday",
            "user_friends",
            "user_location"
    );

    private final AppEventsLogger appEventsLogger;

    public DialogLogin(Activity activity) {
        super(activity, AppStatusHelper.getStyle("DialogPanel"));
        // The layout must be set before initViews, because findViewById looks up views in it.
        setContentView(AppStatusHelper.getLayout("dialog_login"));
        mActivity = activity;
        // Any Activity that is not an SDKActivity throws ClassCastException here. The manager must
        // be set before initEvents registers callbacks on it.
        callbackManager = ((SDKActivity) mActivity).getFacebookAction().getCallbackManager();
        appEventsLogger = AppEventsLogger.newLogger(mActivity);
        initViews();
        initEvents();
        // Runs last so that an automatic login starts only after the views and callbacks are in
        // place.
        initData();
    }

    /**
     * With a current access token that has not expired, login runs at once with its user id and
     * token, without a button press.
     */
    private void initData() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            login(accessToken.getUserId(), accessToken.getToken());
        }
    }

    private void initEvents() {
        fbLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user id and token from the new token go to the same login path used for a
                // saved token.
                login(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
            }

            // Cancel and error do nothing, so the dialog stays open with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    private void initViews() {
        mLoginManager = LoginManager.getInstance();
        // Resource ids are looked up by name through AppStatusHelper rather than from generated R
        // fields.
        fbLogin = findViewById(AppStatusHelper.getId("dialog_fb_login_btn"));
        fbLogin.setReadPermissions(permissions);
        // The invite button is the only view given this dialog as its click listener, so onClick
        // handles only invites.
        findViewById(AppStatusHelper.getId("dialog_fb_invite_btn")).setOnClickListener(this);

        findViewById(AppStatusHelper.getId("dialog_fb_visitor_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitorLogin();
            }
        });
        fbShareBtn = findViewById(AppStatusHelper.getId("dialog_fb_share_btn"));
        String uri = "http://downloads.example/temp/fenxiang.html";
        // The share button carries fixed link content, so a tap shares that page with no further
        // code here.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(uri)).build();
        fbShareBtn.setShareContent(content);
    }

    final void temp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setType("image/*");
        share.setPackage("com.whatsapp");
        ClipData clipData = ClipData.newRawUri(
                "hahahahaha",
                Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE +
                                "://" + mActivity.getPackageName() +
                                '/' + mActivity.getResources().getResourceTypeName(AppStatusHelper
                                .getDrawable("pg_notice_notice")) +
                                '/' + mActivity.getResources().getResourceEntryName(AppStatusHelper
                                .getDrawable
                                        ("pg_notice_notice"))
                )
        );
        share.setClipData(clipData);
        mActivity.startActivity(share);
    }

    public void login(String fbId, String fbToken) {
        // The first argument is null and the Facebook id and token follow; this task is started
        // directly rather than through the base dialog's execute.
        FbLoginTask.Build().setArgs(null, fbId, fbToken)
                .setCallback(new SimpleResponseHandle() {
                    // A failed reply is ignored, so the dialog stays open.
                    @Override
                    protected void onFail(String status) {
                    }

                    @Override
                    protected void onValidCallback(String jsonValue) {
                        // The reply is parsed first, then Unity is told of the login, then the
                        // dialog is closed.
                        loginJson(jsonValue);
                        CallUnityHelper.getInstance().onLoginSuccess();
                        DialogUtil.dismiss();
                    }
                })
                .start();
    }

    public void loginJson(String json) {
        // Reads uid and platid as strings from the server reply and prints the raw reply to
        // standard output.
        JSONObject jsonObject = JSON.parseObject(json);
        String uid = jsonObject.getString("uid");
        String platid = jsonObject.getString("platid");
        System.out.println("-----" + json);
    }

    @Override
    public void onClick(View view) {
        // The message and title are fixed. Each click builds a new dialog and registers a new
        // callback on the shared manager.
        GameRequestContent build = new GameRequestContent.Builder().setMessage("Come play this level with me").setTitle("游戏邀请").build();
        GameRequestDialog gameRequestDialog = new GameRequestDialog(mActivity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                String requestId = result.getRequestId();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("-----" + error.toString());
            }

        });

        // The event is logged before the dialog is shown, so it is counted even when the user
        // cancels or the request fails.
        appEventsLogger.logEvent("sentGameRequest");
        gameRequestDialog.show(build);
    }

    /**
     * Unlike login, the visitor reply is only parsed: Unity is not notified and the dialog stays
     * open.
     */
    public void visitorLogin() {
        VisitorLoginTask visitorLoginTask = VisitorLoginTask.Build()
                .setArgs(null)
                .setCallback(new SimpleResponseHandle() {
                    @Override
                    protected void onFail(String status) {

                    }

                    @Override
                    protected void onValidCallback(String jsonValue) {
                        loginJson(jsonValue);
                    }
                });
        // The task runs through the base dialog's execute, while login calls start on its task
        // directly.
        execute(visitorLoginTask);
    }
}
