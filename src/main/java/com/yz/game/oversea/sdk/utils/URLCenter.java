package com.yz.game.oversea.sdk.utils;

/**
 * Every address of the game server, built by init() from one server address. The setting is the
 * system property "game.server"; by default it is the server stand-in on this machine.
 */
public class URLCenter {
    public static String URL_LOGIN;
    public static String URL_VISITOR_LOGIN;
    public static String URL_STATISTICS_LOG;
    public static String URL_STATISTICS_UPDATE;
    public static String URL_UPDATE_GAME;
    public static String URL_UPLOAD_HEAD;
    public static String URL_FACEBOOK_FRIEND;
    public static String URL_APPLIST_ADS;

    public static void init() {
        String server = System.getProperty("game.server", "http://127.0.0.1:8765");
        URL_LOGIN = server + "/user/fblogin";
        URL_VISITOR_LOGIN = server + "/user/visitorlogin";
        URL_STATISTICS_LOG = server + "/statistics/log";
        URL_STATISTICS_UPDATE = server + "/statistics/update";
        URL_UPDATE_GAME = server + "/game/update";
        URL_UPLOAD_HEAD = server + "/user/uploadhead";
        URL_FACEBOOK_FRIEND = server + "/user/fbfriends";
        URL_APPLIST_ADS = server + "/ads/applist";
    }
}
