/** Stand-in for the Facebook SDK's authorization exception. */
package com.facebook;

public class w extends ac {
    public w(String message) {
        super(message);
    }
}
