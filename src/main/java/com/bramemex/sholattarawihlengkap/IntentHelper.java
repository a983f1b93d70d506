/*
 * Turns links into intents for other apps. openUrl starts a view intent, and openMarketUrl chains
 * two openUrl tries and then a toast. openAppUri starts one of this app's own activities by class
 * name. The store helpers build Amazon or alternate-store links. The static build fields live for
 * the whole process, so LinksTest resets them after each test.
 */
package com.bramemex.sholattarawihlengkap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class IntentHelper {
  /** Store builds; a normal build is a Google Play build, and only tests set these. */
  static boolean amazonBuild = false;
  static boolean alternateStoreBuild = false;
  /** The alternate store's address, to which the link is appended; none in this build. */
  static String alternateStoreUrl = null;

  public static boolean isAmazonBuild() {
    return amazonBuild;
  }

  public static boolean isAlternateStoreBuild() {
    return alternateStoreBuild;
  }

  /**
   * Views the URL in another app. Throws ActivityNotFoundException when no app takes it.
   */
  public static void openUrl(Context context, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an Activity.
    if (!(context instanceof Activity))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Opens a link such as andromo://Html156541/page.html: the named activity of this app at the
   * named page. False when the app has no such activity.
   */
  public static boolean openAppUri(Activity activity, Uri uri) {
    Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
    if (activity.getPackageManager().resolveActivity(intent, 0) == null)
      return false;
    String page = uri.getPath();
    // getPath keeps the leading slash, so the extra is /page.html; a link with no path adds no
    // extra.
    if (page != null && !page.equals(""))
      intent.putExtra("com.bramemex.sholattarawihlengkap.NAVIGATION_PAGE", page);
    activity.startActivity(intent);
    return true;
  }

  /** The intent that writes a message for an sms or smsto link. */
  public static Intent createSchemeIntent(Uri uri, String scheme) {
    return new Intent(Intent.ACTION_SENDTO, uri);
  }

  /**
   * Opens the store app at marketUrl, else webUrl, else shows a toast.
   */
  public static void openMarketUrl(Context context, String marketUrl, String webUrl) {
    // Only ActivityNotFoundException moves on to the next try; any other failure propagates to the
    // caller.
    try {
      openUrl(context, marketUrl);
    } catch (ActivityNotFoundException e) {
      try {
        openUrl(context, webUrl);
      } catch (ActivityNotFoundException e2) {
        Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * The part after amzn://apps/ for the app that a Google Play link text (details?id=...) names;
   * empty when it names none.
   */
  public static String getAmazonPackageName(String linkText) {
    Uri uri = Uri.parse("market://" + linkText);
    // For details?id=com.x the parsed URI has host details and id com.x, which gives
    // android?p=com.x. A link like developer?id=Someone has another host and gives an empty
    // result, as does a missing id.
    String id = "details".equals(uri.getHost()) ? uri.getQueryParameter("id") : null;
    return id == null || id.equals("") ? "" : "android?p=" + id;
  }

  /** The alternate store's URL for the link text; null when the build has no such store. */
  public static String getAlternateStoreUrl(Context context, String linkText) {
    return alternateStoreUrl == null ? null : alternateStoreUrl + linkText;
  }
}
