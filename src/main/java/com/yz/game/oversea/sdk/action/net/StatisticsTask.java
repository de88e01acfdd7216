/*
 * Sends device details by GET to one of two statistics URLs. The type passed to setArgs picks both
 * the URL in run and the uid value: GameApplication.onCreate sends LOG_TYPE with an empty uid, and
 * SDKActivity sends UPDATE_UID_TYPE with GameContants' UUID after login succeeds.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.model.GameContants;
import com.yz.game.oversea.sdk.utils.URLCenter;

/**
 * android统计请求的接口
 */
public class StatisticsTask extends BaseNetTask {

    /**
     * Only LOG_TYPE and UPDATE_UID_TYPE lead to a request; any other value makes run send nothing,
     * and at most one of the two checks in run can match.
     */
    private int type;
    public static final int LOG_TYPE = 1;
    public static final int UPDATE_UID_TYPE = 2;

    @Override
    public void run() {
        if (type == LOG_TYPE) {
            doGet(URLCenter.URL_STATISTICS_LOG, params);
        }
        if (type == UPDATE_UID_TYPE) {
            doGet(URLCenter.URL_STATISTICS_UPDATE, params);
        }
    }

    public static StatisticsTask Build() {
        return new StatisticsTask();
    }

    public StatisticsTask setArgs(int type) {
        this.type = type;
        params = new RequestParams();
        params.put("driverid", GameContants.getImei());//设备ID IMEI 手机唯一标识
        /*
          首次到来不选择uid
         */
        params.put("uid", (type == LOG_TYPE ? "" : GameContants.getUUID()));//登陆后有uid
        params.put("model", GameContants.getModel());//机型
        params.put("cid", GameContants.getCid());//渠道id
        params.put("version", "" + GameContants.getAppversionCode());//版本号
        params.put("net", GameContants.getNetworkType());//网络类型
        params.put("os", "android");//操作系统类型
        params.put("osversion", GameContants.getMobileVersion());//操作系统版本号
        params.put("resolution", GameContants.getResolution());//设备屏幕分辨率  例如1024*768

        return this;
    }
}
