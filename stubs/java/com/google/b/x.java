package com.google.b;

/**
 * ZXing's WriterException under the shortened name the code uses.
 */
public class x extends Exception {
    public x(Throwable cause) {
        super(cause);
    }
}
