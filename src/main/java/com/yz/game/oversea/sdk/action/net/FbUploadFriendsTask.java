/*
 * Sends the user's Facebook friend ids to the friend URL as one bracketed, comma-separated string
 * of quoted ids in the data field, together with the user's third-party uid. setArgs builds both,
 * then run posts them.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.bean.FbUserBean.FriendsBean.DataBeanX;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.utils.URLCenter;

import java.util.List;

/**
 * 将facebook上好友的id列表传送到后台
 */
public class FbUploadFriendsTask extends BaseNetTask {

    @Override
    public void run() {
        doPost(URLCenter.URL_FACEBOOK_FRIEND, params);
    }

    public static FbUploadFriendsTask Build() {
        return new FbUploadFriendsTask();
    }

    /**
     * Every element must be a FbUserBean.FriendsBean.DataBeanX, or the cast throws
     * ClassCastException. Ids 12 and 34 give ["12","34"], and an empty list gives [].
     */
    public FbUploadFriendsTask setArgs(List datas) {
        params = new RequestParams();
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append("[");
        for (Object data : datas) {
            DataBeanX friend = (DataBeanX) data;
            // A length above 1 means at least one id already follows the opening bracket, so a
            // comma goes before the next one.
            if (idBuilder.length() > 1) {
                idBuilder.append(",");
            }
            idBuilder.append("\"" + friend.getId() + "\"");
        }
        idBuilder.append("]");

        // This sends the third-party uid, while AppAdsListTask sends the platform uid.
        params.put("uid", LoginUserInfo.getUser().getThirdUid());
        params.put("data", idBuilder.toString());
        return this;
    }

}
