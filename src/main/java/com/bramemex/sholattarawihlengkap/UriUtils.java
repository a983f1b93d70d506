/*
 * Static helpers that sort links by scheme and reshape them for display or dialling.
 */
package com.bramemex.sholattarawihlengkap;

import android.net.Uri;

public final class UriUtils {
  /** A link to a screen of this app, such as andromo://Html156541/page.html. */
  public static boolean isAppUri(Uri uri) {
    // Matches only the exact lower-case scheme andromo, while isWebUri ignores case.
    return "andromo".equals(uri.getScheme());
  }

  public static boolean isWebUri(Uri uri) {
    return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
  }

  /** The URI as a person reads it, with its escapes decoded. */
  public static String toDisplayString(Uri uri) {
    return Uri.decode(uri.toString());
  }

  /** A tel: URI with the number that the link names, for the dialer. */
  public static Uri toDialUri(Uri uri) {
    // tel:123 keeps its part 123 and becomes tel:123 again; fromParts encodes that part afresh.
    return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
  }

  /** A web address without its scheme, as a toast shows it. */
  public static String formatForDisplay(String url) {
    return url.replaceFirst("(?i)^https?://", "");
  }
}
