/*
 * Robolectric tests of DialogLogin's buttons, each found by name through AppStatusHelper.getId and
 * clicked on a dialog shown over a fresh SDKActivity. The click helper returns the intent that the
 * click started for a result, so the Facebook login, invite and share buttons are checked by that
 * intent's action or link. The login result is fed back with GameSession.facebookUser. The test
 * then waits for the LOGIN_SUCCESS message and for the dialog to close, and checks for the
 * /user/fblogin request at the test server.
 */
package com.yz.game.oversea.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.yz.game.oversea.sdk.GameSession;
import com.yz.game.oversea.sdk.app.SDKActivity;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogLoginTest {
    private SDKActivity activity;
    private DialogLogin dialog;

    @Before
    public void openTheDialog() {
        activity = GameSession.start();
        dialog = new DialogLogin(activity);
        DialogUtil.showDialog(dialog);
    }

    private Intent click(String button) {
        dialog.findViewById(AppStatusHelper.getId(button)).performClick();
        // If the click started no activity for a result, this call gives null and .intent throws,
        // so the visitor button is clicked directly rather than through click.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void facebookButtonLogsInTellsTheGameAndCloses() {
        Intent prompt = click("dialog_fb_login_btn");
        assertEquals(LoginManager.ACTION_LOGIN, prompt.getAction());
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, GameSession.facebookUser("user_friends"));
        assertTrue(GameSession.settleUntil(() -> GameSession.received(CallUnityHelper.LOGIN_SUCCESS) != null && !dialog.isShowing()));
        // The trlid and token values are the ones carried by the result that facebookUser built.
        assertTrue(GameSession.serverGot("/user/fblogin", "trlid=fb-7", "token=fb-token"));
    }

    @Test
    public void otherButtonsInviteShareAndLogInAsVisitor() {
        assertEquals(GameRequestDialog.ACTION_GAME_REQUEST, click("dialog_fb_invite_btn").getAction());
        assertEquals("http://downloads.example/temp/fenxiang.html", click("dialog_fb_share_btn").getStringExtra(ShareDialog.EXTRA_LINK));
        dialog.findViewById(AppStatusHelper.getId("dialog_fb_visitor_btn")).performClick();
        // The visitor button leads to the same plat=2 visitor login that
        // GameSession.login(activity, 2) starts.
        assertTrue(GameSession.settleUntil(() -> GameSession.serverGot("/user/visitorlogin", "plat=2")));
    }
}
