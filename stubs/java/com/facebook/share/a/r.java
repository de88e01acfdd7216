/** Stand-in for the Facebook SDK's game request content builder. */
package com.facebook.share.a;

public class r {
    private String message;
    private String data;
    private String title;

    public r a(String message) {
        this.message = message;
        return this;
    }

    public r c(String data) {
        this.data = data;
        return this;
    }

    public r d(String title) {
        this.title = title;
        return this;
    }

    public o b() {
        return new o(message, data, title);
    }
}
