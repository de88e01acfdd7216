/*
 * Checks the running build against the game-update URL by posting the channel id and app version
 * code read from GameContants; run posts only what setArgs built, so setArgs must come first.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.model.GameContants;
import com.yz.game.oversea.sdk.utils.URLCenter;

public class ForceUpdateApkTask extends BaseNetTask {
    @Override
    public void run() {
        doPost(URLCenter.URL_UPDATE_GAME, params);
    }

    public static ForceUpdateApkTask Build() {
        return new ForceUpdateApkTask();
    }

    public ForceUpdateApkTask setArgs() {
        params = new RequestParams();
        params.put("cid", GameContants.getCid());
        params.put("version", GameContants.getAppversionCode());
        return this;
    }
}
