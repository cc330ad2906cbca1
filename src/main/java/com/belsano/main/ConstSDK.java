/*
 * Further runtime settings for the SDK, mostly mutable flags and identifiers.
 */
package com.belsano.main;

class ConstSDK {

    protected static String TOUTIAO_APPID = "";
    protected static String GDT_ID = "";
    protected static String GDT_KEY = "";

    /**
     * Sent as pf_key in every request's common parameters.
     */
    protected static String PF_KEY_TO_BELSANO = "cm";

    protected static String LFF_KEFU_URL = "";
    protected static boolean IS_SWITCH_LFF = false;

    protected static int NB_KEFU_QQ = 800850707;

    protected static boolean NB_SAVE_IMAGE = true;

    protected static boolean IS_OPEN_PEEMISSION_TO_ASK = true;

    /**
     * Milliseconds.
     */
    protected final static int SPLASH_DELAY_TIME = 2000;
    protected static final boolean EXIT_GAME = false;
    protected static boolean SPLASH_SCREEN = false;
}
