/*
 * Lifecycle listener that attaches itself to an ActionActivity when constructed and then receives
 * that activity's callbacks through its no-op overridable methods. It can send string events back
 * through the activity, and those events reach every attached action, itself included.
 */
package com.yz.game.oversea.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class LifeCycleAction {
    private ActionActivity activity;

    public LifeCycleAction(Activity activity) {
        // Only an ActionActivity registers the action; for any other activity the field stays
        // null, so getContext returns null and no callbacks arrive.
        if (activity instanceof ActionActivity) {
            this.activity = (ActionActivity) activity;
            this.activity.addAction(this);
        }
    }

    protected abstract void Event(String Event);

    protected Context getContext() {
        return activity;
    }

    protected void killAction() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }



    protected void onNewIntent(Intent intent) {
    }

    protected void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void onResume() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    /**
     * Goes through the activity, so the event is delivered on the UI thread to all registered
     * actions, this one included, and then to the activity.
     */
    public void sendEvent(final String event) {
        activity.sendEvent(event);
    }
}
