/*
 * Requests Android runtime permissions in two modes and guides the user to the settings screen
 * when they are denied. Batch mode (requestPermissionsFirst, first = true) asks for all three
 * permissions in the list and is started from onCreate on Huawei devices. Single mode
 * (requestPermissionsSingle, first = false) asks for one permission and remembers a denial in
 * SharePreferencesUtil under that permission's name. Results arrive in onRequestPermissionsResult
 * from the system prompt and in onActivityResult from the settings screen, and both use
 * singlePermission to tell the modes apart. Denials lead to the warning dialog, and in batch mode
 * cancelling it leads to the quit dialog, which can finish the activity.
 */
package com.yz.game.oversea.sdk.action;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.yz.game.oversea.sdk.base.LifeCycleAction;
import com.yz.game.oversea.sdk.call.CallUnityHelper;
import com.yz.game.oversea.sdk.utils.AppStatusHelper;
import com.yz.game.oversea.sdk.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionAction extends LifeCycleAction {

    /**
     * Public names for two of the permissions in the batch list.
     */
    public static final String LOGIN_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
     /**
      * Distinct request codes: the settings screen returns through onActivityResult with the
      * first, and the system prompt returns through onRequestPermissionsResult with the second.
      */
     private static final int PERMISSIONFORRESULT_REQUEST_CODE = 0x8001;
    private static final int REQUEST_PERMISSION_CODE = 1;

    /**
     * The batch set; checkAllPermission and requestPermissionsFirst both walk this raw list, so
     * its elements are cast to String.
     */
    private static final List permissions = new ArrayList(){{
        add(Manifest.permission.READ_PHONE_STATE);
        add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add(Manifest.permission.CAMERA);
    }};
    public PermissionAction(Activity activity) {
        super(activity);
        mActivity = activity;
    }
    /**
     * Event waiting for a grant; sendSdkEvent sends it and then clears it.
     */
    private String currentEvent;

    final Activity mActivity;
    private AlertDialog warringDialog;
    /**
     * Permission of the current single request; null means batch mode or nothing pending, and both
     * result handlers reset it to null once it is granted.
     */
    private String  singlePermission;
    private AlertDialog quitDialog;
    private boolean alreadyDenied = false;
    /**
     * True in batch mode. In that mode a cancelled warning leads to the quit dialog, a return from
     * settings with permissions still missing asks to quit, and resume checks all permissions
     * instead of singlePermission.
     */
    boolean first = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a manufacturer string of exactly "huawei" starts the batch request here, and only
        // while some permission is missing.
        if (AppStatusHelper.getManufacturer().equals("huawei") && !checkAllPermission()) {
            requestPermissionsFirst(true);
        }
    }

    /**
     * Meizu gets its own security screen with the package name as an extra; every other
     * manufacturer gets the standard app details screen. The user's return lands in
     * onActivityResult under PERMISSIONFORRESULT_REQUEST_CODE.
     */
    final void openSettings() {
        Intent intent = new Intent();

        switch (AppStatusHelper.getManufacturer()) {
            case "meizu":
                intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName",mActivity.getPackageName());
                break;
            case "huawei":
            case "xiaomi":
            default:
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                break;
        }

        mActivity.startActivityForResult(intent, PERMISSIONFORRESULT_REQUEST_CODE);
    }

    private void requestPermissionsFirst(boolean first) {
        // Clearing singlePermission makes the result handlers treat the answer as a batch result.
        // Below Android M nothing is requested, since permissions there are granted at install.
        singlePermission = null;
        this.first = first;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] p = (String[]) permissions.toArray(new String[permissions.size()]);
            mActivity.requestPermissions(p, REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Clearing the event after sending it makes it fire only once.
     */
    private void sendSdkEvent() {
        sendEvent(currentEvent);
        currentEvent = null;
    }

    final void showQuitDialog() {
        // Built once and reused; it cannot be cancelled, so the user must pick quit, which
        // finishes the activity, or cancel, which returns to the warning dialog.
        if (quitDialog == null) {
            quitDialog = new AlertDialog.Builder(mActivity, AppStatusHelper.getStyle("DialogPanel")).setMessage(AppStatusHelper.getString("text_quit_warring_game"))
                    .setPositiveButton(AppStatusHelper.getString("text_quit"), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mActivity.finish();
                                }
                            })
                    .setNegativeButton(AppStatusHelper.getString("button_cancel"), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showWarringDialog();
                                }
                            }).setCancelable(false).create();
        }

        quitDialog.show();
    }

    final void showWarringDialog() {
        // Built once and reused. The positive button opens settings and shows a toast with the
        // steps; cancel leads to the quit dialog only in batch mode, so in single mode it just
        // closes.
        if (warringDialog == null) {
            warringDialog = new AlertDialog.Builder(mActivity, AppStatusHelper.getStyle("DialogPanel")).setMessage(AppStatusHelper.getString("text_not_per_warring"))
                    .setPositiveButton(AppStatusHelper.getString("text_setting"), new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    openSettings();
                                    Toast toast = Toast.makeText(mActivity, AppStatusHelper.getString("text_open_permission_step"), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            })
                    .setNegativeButton(AppStatusHelper.getString("button_cancel"), new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (first) showQuitDialog();
                                }
                            }).setCancelable(false).create();
        }

        warringDialog.show();
    }

    @Override
    protected void Event(String event) {
        // While the requested permissions are still missing, re-shows a created dialog that is
        // hidden, unless the other one is showing; a dialog never created stays absent.
        if (event.equals("resume_dialog") && !(first ? checkAllPermission() : singlePermission == null || checkPermission(singlePermission))) {

            // Example: in batch mode with CAMERA still denied and only the warning dialog created
            // but hidden, this check shows it again, and the next one is skipped because
            // quitDialog is null.
            if (warringDialog != null && !warringDialog.isShowing() && (quitDialog == null || !quitDialog.isShowing())) {
                showWarringDialog();
            }

            if (quitDialog != null && !quitDialog.isShowing() && !warringDialog.isShowing()) {
                showQuitDialog();
            }
        }
    }

    /**
     * True below Android M; otherwise it returns false at the first of the three list entries that
     * is not granted.
     */
    public boolean checkAllPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            for (final Object p : permissions) {
                if (mActivity.checkSelfPermission((String) p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        return true;
    }

    public boolean checkPermission(String permission)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Stores the event even when the permission is already granted; it is sent only by a later
     * grant seen in one of the result handlers, or replaced by the next call.
     */
    public boolean checkPermission(String permission, String event)
    {
        currentEvent = event;
        return checkPermission(permission);
    }


    /**
     * An empty array passes the loop and returns true, as does any array below Android M.
     */
    public boolean checkPermission(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (final String p : permissions) {
                if (mActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // In single mode a granted permission clears its denied flag and sends any pending event.
        // Otherwise all granted clears the stored flags, and in batch mode anything still missing
        // asks to quit.
        if (requestCode == PERMISSIONFORRESULT_REQUEST_CODE) {

            if (singlePermission != null && checkPermission(new String[]{singlePermission})) {
                SharePreferencesUtil.putBoolean(singlePermission, false);
                singlePermission = null;

                if (!TextUtils.isEmpty(currentEvent)) {
                    sendSdkEvent();
                }

            } else if (checkAllPermission()) {
                SharePreferencesUtil.clear();

            }else if (first) {
                showQuitDialog();
            }
        }
    }

    /**
     * Single mode: first = false so a denial never reaches the quit dialog. The stored flag, true
     * once the permission has been denied, is read under the permission name as its key.
     */
    public void requestPermissionsSingle(String single) {
        first = false;
        singlePermission = single;
        boolean alreadyDenied = SharePreferencesUtil.getBoolean(singlePermission, false);
        // A true flag means an earlier denial, so the system prompt is skipped and the warning
        // dialog is shown at once.
        if (alreadyDenied) {
            showWarringDialog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(new String[]{singlePermission}, REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Sets the pending event without checking any permission.
     */
    public void setCurrentEvent(String event)
    {
        currentEvent = event;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CODE) {
            // An empty result array, which the system can deliver when the request is interrupted,
            // is ignored.
            if (null == permissions || permissions.length == 0) {
                return;
            }
            // Only the permissions in this result are checked. A single grant resets its flag
            // under singlePermission and a batch grant clears all stored flags; either way the
            // pending event is sent and single mode ends.
            if (checkPermission(permissions)) {
                if (permissions.length == 1) {
                    SharePreferencesUtil.putBoolean(singlePermission, false);
                } else {
                    SharePreferencesUtil.clear();
                }

                if (!TextUtils.isEmpty(currentEvent)) {
                    sendSdkEvent();
                }
                singlePermission = null;
            } else if (!TextUtils.isEmpty(singlePermission)) {
                // A single denial only records the flag, so the next requestPermissionsSingle for
                // that permission goes straight to the warning dialog.
                SharePreferencesUtil.putBoolean(singlePermission, true);
            } else {
                // A batch denial shows a toast and then the warning dialog.
                Toast toast = Toast.makeText(mActivity, AppStatusHelper.getString("permission_denied"), Toast.LENGTH_LONG);
                toast.show();
                showWarringDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        // Resume only forwards a request to CallUnityHelper.
        CallUnityHelper.getInstance().onResumeRequest();
    }

}
