/*
 * Base class for HTTP tasks built on the loopj RequestParams. A subclass sets a response handler
 * with setCallback, then starts a request with doGet, doPost or download; each one logs the URL,
 * keeps the returned request handle and registers the task with TaskManager. cancel and isFinished
 * both act on that stored handle, so they need a request to have been started first.
 */
package com.yz.game.oversea.sdk.base;

import com.loopj.android.http.RequestParams;
import com.yz.game.oversea.sdk.action.net.TaskManager;
import com.yz.game.oversea.sdk.model.GameContants;
import com.yz.game.oversea.sdk.utils.VelratixLog;

@SuppressWarnings("serial")
public abstract class BaseNetTask extends Thread {
    /**
     * Handle of the current request; null until doGet, doPost or download runs.
     */
    private MRequestHandle mRequestHandle;
    private MResponseHandle handle;
    protected RequestParams params;
    protected LifeCycleAction action;

    public void cancel() {
        mRequestHandle.cancel(true);
    }

    /**
     * Each of the three request methods follows the same steps: log, start the request with the
     * current handler, then register the task.
     */
    public void doGet(String url, RequestParams params) {
        printRequestUrl(url, params);
        mRequestHandle = MHttpClient.get(url, params, handle);
        TaskManager.getInstance().addTask(this);
    }

    public void doPost(String url, RequestParams params) {
        printRequestUrl(url, params);
        mRequestHandle = MHttpClient.post(url, params, handle);
        TaskManager.getInstance().addTask(this);
    }

    /**
     * 下载
     */
    public void download(String url) {
        printRequestUrl(url, null);
        mRequestHandle = MHttpClient.download(url, handle);
        TaskManager.getInstance().addTask(this);
    }

    public LifeCycleAction getAction() {
        return action;
    }

    /**
     * Common fields sent with every request; each call returns a new RequestParams that a subclass
     * can extend with its own fields.
     */
    protected RequestParams getBaseParams() {

        RequestParams params = new RequestParams();
        params.put("plat", GameContants.getPlatID());
        params.put("imei", GameContants.getImei());
        params.put("cid", GameContants.getCid());
        params.put("appversion", GameContants.getAppversion());
        return params;
    }

    public boolean isFinished() {
        return mRequestHandle.isFinished();
    }

    protected void printRequestUrl(String url, RequestParams params) {
        // A null params value is the download case, so it is logged under a different prefix.
        if (params != null) {

            VelratixLog.d("printRequestUrl - " + url + "?" + params.toString());
        } else {
            VelratixLog.d("download - " + url);
        }
    }

    @Override
    public void run() {
        // Running the task as a thread only registers it with TaskManager; the network request
        // itself is started by the request methods.
        super.run();
        TaskManager.getInstance().addTask(this);
    }

    /**
     * Set this before starting a request, because the handler is passed in when the request is
     * made. Returns this, typed as the caller's task, for chaining.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseNetTask> T setCallback(SimpleResponseHandle handle) {
        this.handle = handle;
        return (T) this;
    }
}
