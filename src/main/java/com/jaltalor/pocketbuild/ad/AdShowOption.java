/*
 * Pairs a clickableArea string with a closeButtonSize for showing an ad. Both fields are public
 * and writable.
 */
package com.jaltalor.pocketbuild.ad;

public class AdShowOption {
    public String clickableArea;
    public int closeButtonSize;

    public AdShowOption(String clickableArea, int closeButtonSize) {
        this.clickableArea = clickableArea;
        this.closeButtonSize = closeButtonSize;
    }
}
