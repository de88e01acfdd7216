/*
 * Dialog base class adding an in-dialog loading overlay, a view named group_loading with a label
 * named txt_loading, both looked up by name through AppStatusHelper. While the overlay is visible
 * the back key is swallowed so the dialog cannot be closed mid-load.
 */
package com.yz.game.oversea.sdk.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yz.game.oversea.sdk.utils.AppStatusHelper;

public class BaseAsyncDialog extends BaseDialog {

    private View    loadingGroup;

    private TextView label;

    public BaseAsyncDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    private View getLoadingGroup() {
        // The lookup is done once and cached; the dialog's layout must already contain a view with
        // this name, or the result is null.
        if (loadingGroup == null) {
            loadingGroup = this.findViewById(AppStatusHelper.getId("group_loading"));
        }
        return loadingGroup;
    }

    private TextView getLoadingLabel() {
        if (label == null) {
            label = findViewById(AppStatusHelper.getId("txt_loading"));
        }
        return label;
    }

    /**
     * Posts through uiPost, so it is safe to call from a worker thread and does nothing once the
     * dialog has been dismissed.
     */
    protected void dimissLoadingGroupAsync() {
        this.uiPost(new Runnable() {
            @Override
            public void run() {
                dismissLoadingGroup();
            }
        });
    }

    public void dismissLoadingGroup() {
        getLoadingGroup().setVisibility(View.GONE);
    }

    public boolean isLoadingGroupVisable() {
        return getLoadingGroup().getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so a loading dialog cannot be cancelled by the
        // user.
        if (isLoadingGroupVisable() && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLoadingGroup() {
        // Uses the default label resource event_loading_data, resolved by name.
        showLoadingGroup(AppStatusHelper.getContext().getString(AppStatusHelper.getString("event_loading_data")));
    }

    public void showLoadingGroup(String labelText) {
        getLoadingLabel().setText(labelText);
        getLoadingGroup().setVisibility(View.VISIBLE);
    }
}
