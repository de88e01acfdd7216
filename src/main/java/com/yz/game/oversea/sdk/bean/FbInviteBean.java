package com.yz.game.oversea.sdk.bean;

/**
 * The Graph answer for an app request; its data is the link the request carries.
 */
public class FbInviteBean {
    private String data;

    public String getData() {
        return data;
    }
}
