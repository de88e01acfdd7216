package com.google.b.c;

import com.google.zxing.common.BitMatrix;

/**
 * ZXing's BitMatrix under the shortened name the code uses: f() width, g() height, a(x, y) whether
 * that module is set.
 */
public class b_2 {
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public int f() {
        return matrix.getWidth();
    }

    public int g() {
        return matrix.getHeight();
    }

    public boolean a(int x, int y) {
        return matrix.get(x, y);
    }
}
