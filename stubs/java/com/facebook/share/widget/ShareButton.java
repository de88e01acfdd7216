/** Stand-in for the Facebook SDK's share button: when clicked, shows a share dialog for its content. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;
import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button {
    private ShareLinkContent content;

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            Context host = getContext();
            while (!(host instanceof Activity) && host instanceof ContextWrapper) {
                host = ((ContextWrapper) host).getBaseContext();
            }
            new ShareDialog((Activity) host).show(content, ShareDialog.Mode.AUTOMATIC);
        });
    }

    /**
     * Takes only link content here; the SDK's setShareContent accepts any ShareContent, photos
     * included.
     */
    public void setShareContent(ShareLinkContent content) {
        this.content = content;
    }
}
