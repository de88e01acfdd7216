/** Stand-in for the Facebook SDK's shared photo builder. */
package com.facebook.share.a;

import android.graphics.Bitmap;

public class bt {
    private Bitmap bitmap;

    public bt a(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public br d() {
        return new br(bitmap);
    }
}
