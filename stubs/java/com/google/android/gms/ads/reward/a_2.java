package com.google.android.gms.ads.reward;

/**
 * Stand-in for AdMob's reward item: a() the currency, b() the amount.
 */
public class a_2 {
    private final String type;
    private final int amount;

    a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String a() {
        return type;
    }

    public int b() {
        return amount;
    }
}
