/*
 * Passes one URL to the inherited download call when the task runs; setArgs has to store it first,
 * otherwise run hands download a null URL.
 */
package com.yz.game.oversea.sdk.action.net;

import com.yz.game.oversea.sdk.base.BaseNetTask;

public class DownloadApkTask extends BaseNetTask {
    private String url;

    @Override
    public void run() {
        download(url);
    }

    public static DownloadApkTask Build() {
        return new DownloadApkTask();
    }

    public DownloadApkTask setArgs(String url) {
        this.url = url;
        return this;
    }
}
