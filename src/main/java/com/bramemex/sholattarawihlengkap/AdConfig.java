/*
 * Ad slot names; AdHelper sends a slot's enum name to the ad network as its key.
 */
package com.bramemex.sholattarawihlengkap;

public final class AdConfig {
  public enum Slot {
    CONTENT
  }
}
