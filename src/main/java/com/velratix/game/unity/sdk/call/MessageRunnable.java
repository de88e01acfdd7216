package com.velratix.game.unity.sdk.call;

import android.content.Intent;
import android.provider.Settings;

import com.yz.game.oversea.sdk.app.GameAppManager;
import com.yz.game.oversea.sdk.bean.Bean;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.call.CallUnityHelper;

/**
 * Runs on the UI thread and dispatches one message by its type number. The numbers match the
 * constants in CallAndroidHelper. An unknown type is ignored with no reply.
 */
final class MessageRunnable implements Runnable {

    final Bean bean;

    final MsgContentBean msgContent;

    MessageRunnable(Bean bean, MsgContentBean msgContent) {
        this.bean = bean;
        this.msgContent = msgContent;
    }

    @Override
    public void run() {
        switch (bean.getMsgType()) {
            case 0://ready
                // Type 0 is the handshake. The manager is told first, then CallUnityHelper is
                // initialised with the receiver named in the content.
                GameAppManager.getInstance().onHandleReady();
                CallUnityHelper.init(msgContent.getReceiver());
                break;
            case 1://login
                GameAppManager.getInstance().onHandleLogin(msgContent.getLoginType());
                break;
            case 2://share
                GameAppManager.getInstance().onHandleShare(msgContent);
                break;
            case 3://network
                // Opens the system Wi-Fi settings from the current Unity activity. No result comes
                // back to the game.
                CallAndroidHelper.getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case 4://change head
                GameAppManager.getInstance().onHandleChangeHead(msgContent.getPicAction());
                break;
            case 5://logout
                GameAppManager.getInstance().onHandleLogout();
                break;
            case 6:
                GameAppManager.getInstance().onHandleInvite(msgContent);
                break;
            case 7:
                GameAppManager.getInstance().onHandleAds();
                break;
            case 8:
                GameAppManager.getInstance().onHandleScanCode();
                break;
            case 9:
                GameAppManager.getInstance().onHandleMakeQR(msgContent);
                break;
            case 10:
                GameAppManager.getInstance().onHandleCopy(msgContent.getCopyText());
                break;
            case 11:
                GameAppManager.getInstance().onHandleRoomInvite(msgContent);
                break;
            case 12:
                GameAppManager.getInstance().onHandleResume();
                break;
        }
    }
}
