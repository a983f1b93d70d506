/*
 * Reads the application's theme resource id from ApplicationInfo; it is 0 when the manifest sets
 * no theme.
 */
package com.bramemex.sholattarawihlengkap;

import android.content.Context;

public final class ThemeHelper {
  /**
   * The theme that the manifest gives the app.
   */
  public static int getThemeId(Context context) {
    return context.getApplicationInfo().theme;
  }
}
