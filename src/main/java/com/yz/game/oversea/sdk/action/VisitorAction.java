/*
 * Runs a visitor login through VisitorLoginTask and stores the returned identity in the shared
 * LoginUserInfo. The outcome is reported through sendEvent as "login success" or "login FAILED".
 * loginJson does the parsing and can also be called directly with a response of the same shape.
 */
package com.yz.game.oversea.sdk.action;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yz.game.oversea.sdk.action.net.VisitorLoginTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.base.SimpleResponseHandle;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.utils.VelratixLog;

public class VisitorAction extends LifeCycleAction{
    public static final int VISITOR_PLAT = 2;

    public VisitorAction(Activity activity) {
        super(activity);
    }

    @Override
    protected void Event(String action) {

    }

    public void login(){
        VisitorLoginTask.Build()
                .setArgs(this)
                .setCallback(new SimpleResponseHandle() {
                    @Override
                    protected void onFail(String msg) {
                        sendEvent("login FAILED");
                    }

                    @Override
                    protected void onValidCallback(String content) {
                        VelratixLog.d("------VisitorLogin Valid");
                        // Parsing comes before the success event, so listeners find the user
                        // already set.
                        loginJson(content);
                        sendEvent("login success");
                    }
                }).start();
    }
    public void loginJson(String json){
        JSONObject visitor = JSON.parseObject(json);
        String platUid = visitor.getString("platuid");
        String ssid = visitor.getString("ssid");
        // getIntValue gives 0 when "plat" is missing, while the getString calls give null for
        // missing keys.
        int plat = visitor.getIntValue("plat");
        LoginUserInfo.getUser().set(platUid, ssid, plat);
    }
}
