/*
 * Posts a guest login to the visitor-login URL carrying only the device id and plat 2, which
 * equals SDKActivity.VISITOR_LOGIN_TYPE.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.URLCenter;

/**
 * 游客登陆任务
 */
public class VisitorLoginTask extends BaseNetTask {

    @Override
    public void run() {
        doPost(URLCenter.URL_VISITOR_LOGIN, params);
    }

    public static VisitorLoginTask Build() {
        return new VisitorLoginTask();
    }

    public VisitorLoginTask setArgs(LifeCycleAction action) {
        // The stored action lets TaskManager.stopTask cancel this request, as SDKActivity does on
        // a failed login.
        this.action = action;
        params = new RequestParams();
        params.put("plat", 2);
        params.put("driverid", AppStatusHelper.getImei());
        return this;
    }
}
