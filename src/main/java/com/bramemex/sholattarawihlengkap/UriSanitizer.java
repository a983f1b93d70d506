package com.bramemex.sholattarawihlengkap;

import android.net.Uri;

public final class UriSanitizer {
  /**
   * The URI as handed to another app, its text cut to maxLength characters.
   */
  public static Uri sanitize(Uri uri, int maxLength) {
    String text = uri.toString();
    if (text.length() > maxLength)
      text = text.substring(0, maxLength);
    return Uri.parse(text);
  }

  /** The URI as another app should get it, its scheme in lower case. */
  public static Uri toExternalUri(Uri uri) {
    return uri.normalizeScheme();
  }
}
