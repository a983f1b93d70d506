/*
 * Int codes 0 to 3 for when an interstitial runs its pending action; AdsTest's interstitial
 * returns one from getState.
 */
package com.bramemex.sholattarawihlengkap;

/**
 * When an interstitial's pending action runs: at once, after the ad shows, when it closes, or
 * when it closes or fails.
 */
public final class ActionTiming {
  public static final int IMMEDIATE = 0;
  public static final int AFTER_SHOW = 1;
  public static final int ON_CLOSE = 2;
  public static final int ON_CLOSE_OR_FAIL = 3;
}
