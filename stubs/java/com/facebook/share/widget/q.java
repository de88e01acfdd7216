/** Stand-in for the Facebook SDK's game request result. */
package com.facebook.share.widget;

import java.util.List;

public class q {
    private final String requestId;
    private final List<String> recipients;

    q(String requestId, List<String> recipients) {
        this.requestId = requestId;
        this.recipients = recipients;
    }

    public String a() {
        return requestId;
    }

    public List<String> b() {
        return recipients;
    }
}
