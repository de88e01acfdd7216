/*
 * Fixed event name strings for login outcomes, QR and login actions, dialog resume and update
 * outcomes. Some values use spaces and others underscores, so compare against these constants.
 */
package com.yz.game.oversea.sdk.model;

public class SDKEvent {

    public static final String LOGIN_FAILED = "login FAILED";

    public static final String LOGIN_SUCCESS = "login success";

    public static final String LOGIN_CANCEL = "login cancel";

    public static final String QRCODE_ACTION = "qr_action";

    public static final String LOGIN_ACTION = "login_action";

    public static final String RESUME_DIALOG = "resume_dialog";

    public static final String UPDATE_FAILED = "update failed";

    public static final String UPDATE_SUCCESS = "update_done";

}
