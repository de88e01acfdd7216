package com.google.android.gms.ads.reward;

/**
 * Stand-in for AdMob's reward item: its type (the currency) and amount.
 */
public class RewardItem {
    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
