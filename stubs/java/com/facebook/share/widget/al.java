/** Stand-in for the Facebook SDK's share dialog: shares by activity result. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.s;
import com.facebook.share.a.ShareContent;
import com.facebook.share.a.ab;
import com.facebook.share.ah;
import com.facebook.z;

public class al {
    public static final String ACTION_SHARE = "com.facebook.stand_in.SHARE";
    public static final int SHARE_REQUEST = 0xFB02;
    /** Request extras: the link URL (String), or true (boolean) for a photo. */
    public static final String EXTRA_LINK = "com.facebook.stand_in.LINK";
    public static final String EXTRA_PHOTO = "com.facebook.stand_in.PHOTO";
    /** Optional result extra: the post id (String). */
    public static final String EXTRA_POST_ID = "com.facebook.stand_in.POST_ID";

    private final Activity activity;

    public al(Activity activity) {
        this.activity = activity;
    }

    /** Registers the share callback. */
    public void a(s callbackManager, z<ah> callback) {
        callbackManager.register(SHARE_REQUEST, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new ah(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            } else {
                callback.onCancel();
            }
        });
    }

    /** Shows the dialog. */
    public void b(ShareContent content, aq mode) {
        Intent intent = content instanceof ab link
                ? new Intent(ACTION_SHARE).putExtra(EXTRA_LINK, String.valueOf(link.a()))
                : new Intent(ACTION_SHARE).putExtra(EXTRA_PHOTO, true);
        activity.startActivityForResult(intent, SHARE_REQUEST);
    }
}
