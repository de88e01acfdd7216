/** Stand-in for the Facebook SDK's general exception. */
package com.facebook;

public class ac extends RuntimeException {
    public ac(String message) {
        super(message);
    }
}
