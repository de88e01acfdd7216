/*
 * Singleton entry point that the game calls; each onHandle method forwards to the SDKActivity
 * stored by setSdkActivity, which SDKActivity.onCreate calls on itself. Until then sdkActivity is
 * null, and the methods that call it directly throw NullPointerException. onHandleLogin saves the
 * login type in SDKParams before opening login, and onHandleChangeHead turns the game's string
 * code into a HeadChangeAction request code.
 */
package com.yz.game.oversea.sdk.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.yz.game.oversea.sdk.action.HeadChangeAction;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.model.GameContants;
import com.yz.game.oversea.sdk.model.SDKParams;
import com.yz.game.oversea.sdk.utils.VelratixLog;

/**
 * 游戏端调用的SDK方法入口
 */
public class GameAppManager {

    private static GameAppManager gameAppManager;

    private SDKActivity sdkActivity;

    private GameAppManager() {
    }

    /**
     * Runs work on the Unity activity's UI thread rather than on sdkActivity.
     */
    private void UIRun(Runnable runnable) {
        GameContants.getUnityActivity().runOnUiThread(runnable);
    }

    /**
     * Same object as sdkActivity, typed as Activity for framework calls such as getSystemService.
     */
    private Activity getActivity() {
        return sdkActivity;
    }

    public static GameAppManager getInstance() {
        if (gameAppManager == null) {
            gameAppManager = new GameAppManager();
        }
        return gameAppManager;
    }

    public SDKActivity getSdkActivity() {
        return sdkActivity;
    }

    public void setSdkActivity(SDKActivity sdkActivity) {
        this.sdkActivity = sdkActivity;
    }

    public void onHandleLogin(int loginType) {
        VelratixLog.d("onHandleLogin");
        // The type is stored before doLogin opens the login screen.
        SDKParams.getParams().setLoginType(loginType);
        this.sdkActivity.doLogin();
    }

    public void onHandleLogout() {
        this.sdkActivity.doLogout();
    }

    public void onHandleResume() {
        this.sdkActivity.resumeDialog();
    }

    public void onHandleAds() {
        this.sdkActivity.ads();
    }

    public void onHandleMakeQR(MsgContentBean msgContentBean) {
        this.sdkActivity.showQRCode(msgContentBean);
    }

    public void onHandleInvite(MsgContentBean msgContentBean) {
        this.sdkActivity.inviteFriends(msgContentBean);
    }

    public void onHandleShare(MsgContentBean msgContentBean) {
        this.sdkActivity.share(msgContentBean);
    }

    public void onHandleReady() {
        this.sdkActivity.checkFacebookToken();
    }

    public void onHandleChangeHead(String type) {
        // "1" passes REQUEST_CODE_TAKEPHOTO and "2" passes REQUEST_CODE_PICKPIC; any other value,
        // null included, passes request code 0.
        if ("1".equals(type)) {
            HeadChangeAction.changeHead(getActivity(), HeadChangeAction.REQUEST_CODE_TAKEPHOTO);
        } else if ("2".equals(type)) {
            HeadChangeAction.changeHead(getActivity(), HeadChangeAction.REQUEST_CODE_PICKPIC);
        } else {
            HeadChangeAction.changeHead(getActivity(), 0x00000000);
        }
    }

    public void onHandleScanCode() {
        this.sdkActivity.openScanner();
    }

    public void onHandleRoomInvite(MsgContentBean msgContentBean) {
        this.sdkActivity.roomInvite(msgContentBean);
    }

    public void onHandleCopy(String msg) {
        // CLIPBOARD_SERVICE is the static Context constant read through the instance; the text
        // replaces the current clip under the label "Label".
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", msg));
    }

}
