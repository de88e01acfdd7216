/** Stand-in for the Facebook SDK's shared photo. */
package com.facebook.share.a;

import android.graphics.Bitmap;

public class br {
    final Bitmap bitmap;

    br(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
