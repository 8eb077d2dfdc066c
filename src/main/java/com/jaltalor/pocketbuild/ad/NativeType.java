/*
 * Picks which native ad object FacebookAdapter builds for a unit type.
 */
package com.jaltalor.pocketbuild.ad;

/**
 * 原生广告的用途：普通原生、原生插屏、开屏
 */
public enum NativeType {
    NATIVE, INT, SPLASH
}
