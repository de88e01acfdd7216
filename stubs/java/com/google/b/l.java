package com.google.b;

import com.google.b.c.b_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

/**
 * ZXing's MultiFormatWriter under the shortened name the code uses: a(text, format, w, h) encodes.
 */
public class l {
    public b_2 a(String contents, a_2 format, int width, int height) throws x {
        try {
            return new b_2(new MultiFormatWriter().encode(contents, BarcodeFormat.valueOf(format.name()), width, height));
        } catch (WriterException e) {
            throw new x(e);
        }
    }
}
