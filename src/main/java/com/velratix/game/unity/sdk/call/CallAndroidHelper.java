/*
 * Receives messages from the Unity side as JSON and hands each one to the UI thread. messageBridge
 * parses the outer Bean, then parses that bean's msgContent string a second time as a
 * MsgContentBean. It then posts a MessageRunnable, which dispatches on the type constants declared
 * here.
 */
package com.velratix.game.unity.sdk.call;

import android.app.Activity;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.yz.game.oversea.sdk.bean.Bean;
import com.yz.game.oversea.sdk.bean.MsgContentBean;
import com.yz.game.oversea.sdk.model.GameContants;
import com.yz.game.oversea.sdk.utils.VelratixLog;

public class CallAndroidHelper {
    static final int READY = 0;
    static final int LOGIN_TYPE = 1;
    static final int SHARE_TYPE = 2;//分享
    static final int NETWORK_TYPE = 3;//打开WiFi设置
    static final int CHANGE_HEAD_TYPE = 4;//更换头像
    static final int LOGOUT_TYPE = 5;//登出
    static final int INVITE_TYPE = 6;
    static final int ADS_TYPE = 7;
    static final int SCAN_QRCODE_TYPE = 8;
    static final int MAKE_QRCODE_TYPE = 9;
    static final int COPY_TEXT_TYPE = 10;
    static final int ROOM_INVITE_TYPE = 11;
    static final int RESUME_TYPE = 12;

    /**
     * Posts through the activity held by GameContants, not the one getActivity returns, so every
     * handler runs on the UI thread whichever thread called messageBridge.
     */
    private static void UIRun(Runnable runnable) {
        GameContants.getUnityActivity().runOnUiThread(runnable);
    }

    static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void messageBridge(String msgJson) {
        VelratixLog.d("------messageBridge:" + msgJson);

        Bean bean = new Gson().fromJson(msgJson, Bean.class);
        // The content is a JSON string nested inside the outer JSON, so it needs its own parse.
        MsgContentBean msgContent = new Gson().fromJson(bean.getMsgContent(), MsgContentBean.class);

        UIRun(new MessageRunnable(bean, msgContent));
    }
}
