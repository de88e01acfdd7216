/*
 * Declares an empty data holder with no fields or behaviour.
 */
package com.yz.game.oversea.sdk.bean;

public class AppInfoBean {
}
