/*
 * Shared, mutable public static settings for the whole process. Only the config flag, the config
 * URL and HPK_ALIENDROID have initial values; the rest stay false, null or 0 until written. The
 * tests show SplashFirst fetching JSON from URL_JSON and copying entry keys into these fields,
 * such as hpk_alien, inter_count and enable_strap.
 */
package com.melnolix.swapp;

public class AdsUtils {
    // remote config
    public static boolean JSON_CONFIG = true;
    /**
     * Tests repoint this at a local server before launching the splash.
     */
    public static String URL_JSON = "http://localhost:8000/config.json";

    public static boolean TESTMODE_FAN;
    public static String PENGATURAN_IKLAN;
    public static String FAN_INTER;
    public static String FAN_BANNER;
    public static String FAN_NATIVE;
    public static String ADMOB_NATIV;
    public static String APPID;
    public static String ADMOBAPPID;
    public static String INTER;
    public static String BANNERID;
    public static String STARAPPID;
    public static int INTERS_COUNT_WEB;

    public static boolean enable_mp3_foreground;
    public static boolean enable_strap;
    public static boolean enable_strap_SplahScreen;
    public static boolean ads_on_exit_dialog;

    public static String HOMEURL;
    public static String Exit_Popup_Dialog;
    public static String Url_More_Apps;
    public static String Rate_Button;
    public static String Later_Button;
    public static String More_Button;
    public static String Json_popup_Wait;

    // hpk
    public static String HPK_ADMOB1;
    public static String HPK_ADMOB2;
    public static String HPK_ADMOB3;
    public static String HPK_ADMOB4;
    public static String HPK_ADMOB5;
    /**
     * When offline, the splash shows this text in txthpk unchanged.
     */
    public static String HPK_ALIENDROID = "swapp";
}
