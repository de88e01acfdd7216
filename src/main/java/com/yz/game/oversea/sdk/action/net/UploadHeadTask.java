/*
 * Uploads a new avatar: setArgs packs the file with the user's platform id and third-party uid
 * into multipart params, and run posts them to the head-upload URL.
 */
package com.yz.game.oversea.sdk.action.net;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.model.LoginUserInfo;
import com.yz.game.oversea.sdk.utils.URLCenter;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadHeadTask extends BaseNetTask {
    @Override
    public void run() {
        doPost(URLCenter.URL_UPLOAD_HEAD, params);
    }

    public static UploadHeadTask Build() {
        return new UploadHeadTask();
    }

    public UploadHeadTask setArgs(File file) {
        params = new RequestParams();
        try {
            params.put("plat", LoginUserInfo.getUser().getPlatID());
            params.put("uid", LoginUserInfo.getUser().getThirdUid());
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return this;

    }
}
