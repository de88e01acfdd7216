/** Stand-in for the Facebook SDK's callback-manager factory. */
package com.facebook;

public final class t {
    public static s a() {
        return new s();
    }
}
