/*
 * Static fields shared by the whole process; Html156541Test resets maxWidth to 0 before it checks
 * them.
 */
package com.bramemex.sholattarawihlengkap;

/**
 * The largest bitmap a hardware-accelerated canvas can draw, stored by MaxTextureSizeLinearLayout;
 * 0 until then.
 */
public final class TextureLimits {
  public static int maxWidth;
  public static int maxHeight;
}
