/*
 * Shows an asynchronous dialog for app-store ads and keeps it in step with the activity lifecycle.
 * showDialog hands a BaseAsyncDialog, styled DialogPanel, to DialogUtil. onStop hides it and
 * onResume shows it again with a delay of 100. On the "login success" event it starts an
 * AppAdsListTask whose callbacks do nothing.
 */
package com.yz.game.oversea.sdk.action;

import android.app.Activity;

import com.yz.game.oversea.sdk.action.net.AppAdsListTask;
import com.yz.game.oversea.sdk.base.BaseAsyncDialog;
import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.base.SimpleResponseHandle;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.DialogUtil;

public class AppStoreAdsAction extends LifeCycleAction {
    private final Activity mActivity;

    public AppStoreAdsAction(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void showDialog() {
        DialogUtil.showDialog(new BaseAsyncDialog(mActivity, AppStatusHelper.getStyle("DialogPanel")));

    }


    @Override
    protected void onStop() {
        DialogUtil.hideDialog();
    }

    @Override
    protected void onResume() {
        DialogUtil.showDialogDelay(100);
    }

    @Override
    protected void Event(String event) {
        // Any other event is ignored.
        if (event.equals("login success")){
            AppAdsListTask.Build().setArgs().setCallback(new SimpleResponseHandle() {
                @Override
                protected void onValidCallback(String callback) {

                }

                @Override
                protected void onFail(String msg) {

                }
            }).start();
        }
    }
}
