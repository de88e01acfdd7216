/** Stand-in for the Facebook SDK's game request content. */
package com.facebook.share.a;

public class o {
    public final String message;
    public final String data;
    public final String title;

    o(String message, String data, String title) {
        this.message = message;
        this.data = data;
        this.title = title;
    }
}
