/*
 * Submits a Facebook login: setArgs records the lifecycle action that owns the request and builds
 * the form, and run posts it to the login URL. The stored action lets TaskManager.stopTask cancel
 * this request, which SDKActivity does when login fails.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.URLCenter;

public class FbLoginTask extends BaseNetTask {

    /**
     * 提交用户登陆信息数据到后台,提交facebook token,平台id,trlid
     */
    @Override
    public void run() {
        doPost(URLCenter.URL_LOGIN, params);
    }

    public static FbLoginTask Build() {
        return new FbLoginTask();
    }

    public FbLoginTask setArgs(LifeCycleAction action, String trlid, String token) {
        this.action = action;
        params = new RequestParams();
        params.put("trlid", trlid);
        // plat 1 equals SDKActivity.FACEBOOK_LOGIN_TYPE; the visitor login sends 2.
        params.put("plat", 1);
        params.put("driverid", AppStatusHelper.getImei());
        params.put("token", token);
        return this;
    }
}
