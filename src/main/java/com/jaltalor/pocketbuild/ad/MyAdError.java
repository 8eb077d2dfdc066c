/*
 * Error code and message. Local failures and Unity Ads load failures use -1.
 */
package com.jaltalor.pocketbuild.ad;

public class MyAdError {
    public final int errCode;
    public final String message;

    public MyAdError(int errCode, String message) {
        this.errCode = errCode;
        this.message = message;
    }
}
