package com.google.b;

/**
 * ZXing's BarcodeFormat under the shortened name the code uses; only QR_CODE is asked for.
 */
public enum a_2 {
    QR_CODE
}
