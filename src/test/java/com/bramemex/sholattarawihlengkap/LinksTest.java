/*
 * Robolectric tests of link handling on an Html156541 screen. They cover other apps' schemes,
 * andromo links, web links loaded in place, the about:blank replay, downloads, and store links in
 * normal, Amazon and alternate-store builds. next() takes a started intent off Robolectric's
 * record, or gives null when none is left.
 */
package com.bramemex.sholattarawihlengkap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
  private static final String PLAY = "details?id=com.bramemex.sholattarawihlengkap";
  private static final ComponentName BROWSER = new ComponentName("browser", "browser.Browse");
  private final Application app = RuntimeEnvironment.getApplication();
  private final Html156541 activity = Robolectric.buildActivity(Html156541.class).setup().get();
  private final WebView web = activity.webView;
  private final WebViewClient client = shadowOf(web).getWebViewClient();

  @After
  public void normalBuild() {
    IntentHelper.amazonBuild = false;
    IntentHelper.alternateStoreBuild = false;
    IntentHelper.alternateStoreUrl = null;
  }

  private Intent next() {
    return shadowOf(app).getNextStartedActivity();
  }

  /** From here on only intents that an installed app takes start: a browser takes untyped web links. */
  private void onlyABrowser() {
    // With checkActivities on, an intent that no app resolves throws ActivityNotFoundException and
    // is not recorded, so only the fallback intents reach next().
    shadowOf(app).checkActivities(true);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("http");
    filter.addDataScheme("https");
    // The filter has schemes but no MIME type, so it takes untyped http and https views only; a
    // typed PDF view finds no app.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(BROWSER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(BROWSER, filter);
  }

  @Test
  public void otherAppLinksStartTheirIntentOrShowTheirToast() {
    String[][] links = {
        {"tel:123", Intent.ACTION_DIAL, "No dialer is available"},
        {"sms:123", Intent.ACTION_SENDTO, "No app found to open the URL"},
        {"mailto:a@b.test", Intent.ACTION_VIEW, "No email client is configured"},
        {"geo:1,2", Intent.ACTION_VIEW, "No app found to open the map location"},
        {"market://details?id=x", Intent.ACTION_VIEW, "No app found to open the market link"},
        {"vnd.youtube:abc", Intent.ACTION_VIEW, "No app found to open the URL"}};
    for (String[] link : links) {
      // Each scheme is consumed and leaves its own intent with the link unchanged as its data; tel
      // goes to the dialer action.
      assertTrue(client.shouldOverrideUrlLoading(web, link[0]));
      Intent intent = next();
      assertEquals(link[1], intent.getAction());
      assertEquals(link[0], intent.getDataString());
    }
    // Now nothing resolves, so each link must end in its own toast; link[0] names the failing link
    // in the assertion message.
    shadowOf(app).checkActivities(true);
    for (String[] link : links) {
      assertTrue(client.shouldOverrideUrlLoading(web, link[0]));
      assertEquals(link[0], link[2], ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void appLinkOpensTheNamedScreenAtItsPage() {
    assertTrue(client.shouldOverrideUrlLoading(web, "andromo://Html156541/page.html"));
    // The captured intent starts a second screen, which must load page.html from the Html156541
    // asset folder.
    Html156541 opened = Robolectric.buildActivity(Html156541.class, next()).setup().get();
    assertEquals("file:///android_asset/Html156541/page.html", shadowOf(opened.webView).getLastLoadedUrl());

    assertTrue(client.shouldOverrideUrlLoading(web, "andromo://Nowhere/page.html"));
    // No activity is named Nowhere, so nothing starts and a toast names the link.
    assertNull(next());
    assertEquals("Failed to open andromo://Nowhere/page.html", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void webLinksLoadInPlaceAndBlankReplaysTheLastLink() {
    assertTrue(client.shouldOverrideUrlLoading(web, ""));
    assertFalse(client.shouldOverrideUrlLoading(web, "https://a.test/"));
    // about:blank is taken over and the last link is loaded in its place, here the https one, and
    // no app starts.
    assertTrue(client.shouldOverrideUrlLoading(web, "about:blank"));
    assertEquals("https://a.test/", shadowOf(web).getLastLoadedUrl());
    assertNull(next());

    client.shouldOverrideUrlLoading(web, "tel:5");
    next();
    client.shouldOverrideUrlLoading(web, "about:blank");
    // The replay covers other apps' links too: after tel:5, about:blank starts the dialer again
    // with tel:5.
    assertEquals("tel:5", next().getDataString());
  }

  @Test
  public void downloadIsViewedByItsTypeElseOpenedAsAUrl() {
    String url = "https://a.test/f.pdf";
    shadowOf(web).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
    Intent intent = next();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("application/pdf", intent.getType());

    onlyABrowser();
    shadowOf(web).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
    intent = next();
    // With only the browser, the typed view fails, and the plain URL goes to the browser with no
    // type.
    assertEquals(url, intent.getDataString());
    assertNull(intent.getType());
  }

  @Test
  public void storeLinkOpensGooglePlayThenItsWebPage() {
    new Market328982().runIntent(activity);
    assertEquals("market://" + PLAY, next().getDataString());

    onlyABrowser();
    new Market328982().runIntent(activity);
    // With no store app, the Google Play web address is opened next.
    assertEquals("http://play.google.com/store/apps/" + PLAY, next().getDataString());

    shadowOf(app.getPackageManager()).removeActivity(BROWSER);
    new Market328982().runIntent(activity);
    // With the browser gone too, both tries fail and the toast shows.
    assertEquals("Unable to open the market link", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void amazonAndAlternateStoreBuildsUseTheirOwnLinks() {
    IntentHelper.amazonBuild = true;
    new Market328982().runIntent(activity);
    assertEquals("amzn://apps/android?p=com.bramemex.sholattarawihlengkap", next().getDataString());
    assertEquals("", IntentHelper.getAmazonPackageName("developer?id=Someone"));

    IntentHelper.amazonBuild = false;
    IntentHelper.alternateStoreBuild = true;
    new Market328982().runIntent(activity);
    // An alternate-store build with no store address starts nothing.
    assertNull(next());
    IntentHelper.alternateStoreUrl = "https://store.test/";
    new Market328982().runIntent(activity);
    assertEquals("https://store.test/" + PLAY, next().getDataString());
  }
}
