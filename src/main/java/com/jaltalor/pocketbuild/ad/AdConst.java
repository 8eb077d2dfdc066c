/*
 * Shared ad identifiers: platform app keys and ids, short name strings for placements, and a
 * minimum native ad height in dp.
 */
package com.jaltalor.pocketbuild.ad;

public class AdConst {

    /**
     * Unlike the other ids this field is not final, so code can reassign it at runtime.
     */
    public static String FYBER_MEDIATION_APPID = "YOUR_FYBER_APP_ID";

    public static final String UNITY_GAMEID = "YOUR_UNITY_GAME_ID";
    public static final String IS_APPKEY = "YOUR_IRONSOURCE_APP_KEY";

    public static final String SPLASH_INT = "splash_int";
    public static final String GAME_INT = "game_int";
    public static final String RESULT_NATIVE = "result_native";
    public static final String NATIVE = "native";
    public static final int MIN_NATIVE_AD_HEIGHT_DP = 150;

    public static final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";
}
