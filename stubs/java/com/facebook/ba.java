/** Stand-in for the Facebook SDK's Graph request callback. */
package com.facebook;

public interface ba {

    void onCompleted(bm response);
}
