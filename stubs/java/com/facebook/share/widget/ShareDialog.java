/** Stand-in for the Facebook SDK's share dialog: shares by activity result. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.stand_in.SHARE";
    public static final int SHARE_REQUEST = 0xFB02;
    /** Request extras: the link URL (String), or true (boolean) for a photo. */
    public static final String EXTRA_LINK = "com.facebook.stand_in.LINK";
    public static final String EXTRA_PHOTO = "com.facebook.stand_in.PHOTO";
    /** Optional result extra: the post id (String). */
    public static final String EXTRA_POST_ID = "com.facebook.stand_in.POST_ID";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(SHARE_REQUEST, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            } else {
                callback.onCancel();
            }
        });
    }

    /**
     * The mode is ignored, and any content that is not a link goes out as a photo flag without its
     * bitmap.
     */
    public void show(ShareContent content, Mode mode) {
        Intent intent = content instanceof ShareLinkContent link
                ? new Intent(ACTION_SHARE).putExtra(EXTRA_LINK, String.valueOf(link.getContentUrl()))
                : new Intent(ACTION_SHARE).putExtra(EXTRA_PHOTO, true);
        activity.startActivityForResult(intent, SHARE_REQUEST);
    }

    /**
     * Only AUTOMATIC here; the SDK also has NATIVE, WEB and FEED.
     */
    public enum Mode {
        AUTOMATIC
    }
}
