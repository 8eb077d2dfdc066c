/*
 * Holds a log tag and integer codes 1 to 5, one per share target.
 */
package com.jaltalor.pocketbuild.share;

public class ShareHelp {

    public static final String TAG = "ShareHelp";
    public static final int SHARE_FACEBOOK=1;
    public static final int SHARE_TWITTER=2;
    public static final int SHARE_WHATSAPP=3;
    public static final int SHARE_MESSENGER = 4;
    public static final int SHARE_SYSTEM = 5;

}
