/** Stand-in for the Facebook SDK's game request dialog: sends requests by activity result. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.share.model.GameRequestContent;
import java.util.List;

public class GameRequestDialog {
    public static final String ACTION_GAME_REQUEST = "com.facebook.stand_in.GAME_REQUEST";
    public static final int GAME_REQUEST = 0xFB03;
    /** Request extras (Strings). */
    public static final String EXTRA_TITLE = "com.facebook.stand_in.TITLE";
    public static final String EXTRA_MESSAGE = "com.facebook.stand_in.MESSAGE";
    public static final String EXTRA_DATA = "com.facebook.stand_in.DATA";
    /** Result extra: the recipients' ids (String[]). */
    public static final String EXTRA_RECIPIENTS = "com.facebook.stand_in.RECIPIENTS";

    private final Activity activity;
    private GameRequestContent content;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    /** A sent request gets a new id the Graph stand-in knows. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(GAME_REQUEST, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && content != null) {
                String[] recipients = data == null ? null : data.getStringArrayExtra(EXTRA_RECIPIENTS);
                callback.onSuccess(new Result(GraphRequest.newRequest(content.data), recipients == null ? List.of() : List.of(recipients)));
            } else {
                // Any result other than RESULT_OK, or one that comes before show was called,
                // counts as a cancel; this stub never calls onError.
                callback.onCancel();
            }
        });
    }

    public void show(GameRequestContent content) {
        this.content = content;
        // Starts an activity for its own action and request code, where the SDK's dialog shows
        // Facebook's request screen.
        activity.startActivityForResult(new Intent(ACTION_GAME_REQUEST)
                .putExtra(EXTRA_TITLE, content.title)
                .putExtra(EXTRA_MESSAGE, content.message)
                .putExtra(EXTRA_DATA, content.data), GAME_REQUEST);
    }

    public static class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
