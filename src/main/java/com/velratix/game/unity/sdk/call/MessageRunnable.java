/*
 * Carries one decoded bridge message and performs it when run. The run method switches on the
 * message's type number. Most cases forward to the GameAppManager singleton, passing either the
 * whole MsgContentBean or a single field of it. The network case opens the system Wi-Fi settings
 * screen itself instead of going through the manager.
 */
package com.velratix.game.unity.sdk.call;

import android.content.Intent;
import android.provider.Settings;

import com.yz.game.oversea.sdk.app.GameAppManager;
import com.yz.game.oversea.sdk.bean.Bean;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.call.CallUnityHelper;

/**
 * Runs on the UI thread and dispatches one message by its type number, one of the constants in
 * CallAndroidHelper. An unknown type is ignored with no reply.
 */
final class MessageRunnable implements Runnable {

    /**
     * Outer message; only its type number is read here.
     */
    final Bean bean;

    /**
     * Parsed content. Cases that need arguments read it, each taking only the fields that matter
     * to it.
     */
    final MsgContentBean msgContent;

    MessageRunnable(Bean bean, MsgContentBean msgContent) {
        this.bean = bean;
        this.msgContent = msgContent;
    }

    @Override
    public void run() {
        switch (bean.getMsgType()) {
            case CallAndroidHelper.READY:
                // READY is the handshake. The manager is told first, then CallUnityHelper is
                // initialised with the receiver named in the content.
                GameAppManager.getInstance().onHandleReady();
                CallUnityHelper.init(msgContent.getReceiver());
                break;
            case CallAndroidHelper.LOGIN_TYPE:
                // Only the login type field is passed on, not the whole content.
                GameAppManager.getInstance().onHandleLogin(msgContent.getLoginType());
                break;
            case CallAndroidHelper.SHARE_TYPE:
                GameAppManager.getInstance().onHandleShare(msgContent);
                break;
            case CallAndroidHelper.NETWORK_TYPE:
                // Started from UnityPlayer.currentActivity, which may differ from the activity
                // used to post this runnable.
                CallAndroidHelper.getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case CallAndroidHelper.CHANGE_HEAD_TYPE:
                // The pic action field tells the manager how the new head picture is to be
                // obtained.
                GameAppManager.getInstance().onHandleChangeHead(msgContent.getPicAction());
                break;
            case CallAndroidHelper.LOGOUT_TYPE:
                GameAppManager.getInstance().onHandleLogout();
                break;
            case CallAndroidHelper.INVITE_TYPE:
                GameAppManager.getInstance().onHandleInvite(msgContent);
                break;
            case CallAndroidHelper.ADS_TYPE:
                GameAppManager.getInstance().onHandleAds();
                break;
            case CallAndroidHelper.SCAN_QRCODE_TYPE:
                GameAppManager.getInstance().onHandleScanCode();
                break;
            case CallAndroidHelper.MAKE_QRCODE_TYPE:
                GameAppManager.getInstance().onHandleMakeQR(msgContent);
                break;
            case CallAndroidHelper.COPY_TEXT_TYPE:
                // Only the text to copy is passed, not the rest of the content.
                GameAppManager.getInstance().onHandleCopy(msgContent.getCopyText());
                break;
            case CallAndroidHelper.ROOM_INVITE_TYPE:
                GameAppManager.getInstance().onHandleRoomInvite(msgContent);
                break;
            case CallAndroidHelper.RESUME_TYPE:
                // Resume carries no content fields, so msgContent is not read.
                GameAppManager.getInstance().onHandleResume();
                break;
        }
    }
}
