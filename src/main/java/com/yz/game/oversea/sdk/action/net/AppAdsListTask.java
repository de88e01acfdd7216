/*
 * Requests the ad app list for the signed-in user by posting that user's platform uid to the
 * app-list ads URL. Callers chain Build, setArgs and then start, since run sends only the params
 * that setArgs built.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.utils.URLCenter;

public class AppAdsListTask extends BaseNetTask {

    @Override
    public void run() {
        doPost(URLCenter.URL_APPLIST_ADS, params);
    }

    public static AppAdsListTask Build() {
        return new AppAdsListTask();
    }

    public AppAdsListTask setArgs() {
        params = new RequestParams();
        params.put("uid", LoginUserInfo.getUser().getPlatUid());
        return this;
    }

}
