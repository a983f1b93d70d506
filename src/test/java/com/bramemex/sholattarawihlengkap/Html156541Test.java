/*
 * Robolectric tests of the Html156541 web screen, each on a freshly set-up activity. They cover
 * its title and index page, the home item, back through restored history, the refresh item, the
 * error dialog, location prompts, database quota, a crashed renderer and the texture limits its
 * root layout records. client() reads the installed WebViewClient so that tests can fire its
 * callbacks by hand.
 */
package com.bramemex.sholattarawihlengkap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Html156541Test {
  private static final String INDEX = "file:///android_asset/Html156541/index.html";
  private final ActivityController<Html156541> controller = Robolectric.buildActivity(Html156541.class).setup();
  private final Html156541 activity = controller.get();

  private WebViewClient client() {
    return shadowOf(activity.webView).getWebViewClient();
  }

  @Test
  public void opensWithItsTitleAndIndexPage() {
    assertEquals(activity.getString(R.string.Html156541_activity_title), activity.getActionBar().getTitle());
    assertEquals(INDEX, shadowOf(activity.webView).getLastLoadedUrl());
  }

  @Test
  public void launcherShowsNoUpAndUpFinishes() {
    // A launcher has no reachable parent and is not a detail screen, so AndromoActivity leaves the
    // up bit clear, yet home still finishes it.
    assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void historySurvivesRecreationAndBackWalksItBeforeLeaving() {
    shadowOf(activity.webView).pushEntryToHistory(INDEX);
    shadowOf(activity.webView).pushEntryToHistory("file:///android_asset/Html156541/b.html");
    // recreate goes through saving and restoring state, so the two pushed entries must come back
    // on the new WebView.
    controller.recreate();
    Html156541 recreated = controller.get();
    assertTrue(recreated.webView.canGoBack());
    pressBack(recreated);
    // The first back steps back in the WebView instead of finishing; with no history left, the
    // second back finishes the screen.
    assertEquals(1, shadowOf(recreated.webView).getGoBackInvocations());
    assertFalse(recreated.isFinishing());
    pressBack(recreated);
    assertTrue(recreated.isFinishing());
  }

  private static void pressBack(Html156541 screen) {
    screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void refreshShowsProgressWhileLoadingAndReloadsTheCurrentPage() {
    String page = "file:///android_asset/Html156541/b.html";
    MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
    client().onPageStarted(activity.webView, page, null);
    assertTrue(refresh.isActionViewExpanded());
    client().onPageFinished(activity.webView, page);
    assertFalse(refresh.isActionViewExpanded());
    // This load bypasses the client, so refresh must reload the page the client last reported,
    // b.html, and not about:blank.
    activity.webView.loadUrl("about:blank");
    shadowOf(activity).clickMenuItem(R.id.refresh);
    assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());
  }

  @Test
  public void failingMainPageShowsBlankAndADialogWhoseRetryReloads() {
    WebView web = activity.webView;
    client().onPageStarted(web, INDEX, null);
    client().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "file:///android_asset/x.png");
    // An error for a subresource, here x.png, shows no dialog; only an error for the started page
    // counts.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    client().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", INDEX);
    assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("No Internet connection", shadowOf(dialog).getTitle());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The retry runs through the main looper, so the looper is idled before the test checks that
    // INDEX loads again.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(INDEX, shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void locationPromptsAreDenied() {
    boolean[] allowed = {true};
    shadowOf(activity.webView).getWebChromeClient()
        .onGeolocationPermissionsShowPrompt("https://a.test", (origin, allow, retain) -> allowed[0] = allow);
    // The flag starts true, so the test can tell a denial apart from no call at all.
    assertFalse(allowed[0]);
  }

  @Test
  public void quotaDoublesTheEstimateAndAGoneRendererDestroysTheView() {
    WebView web = activity.webView;
    WebChromeClient chrome = shadowOf(web).getWebChromeClient();
    long[] quota = {0};
    chrome.onExceededDatabaseQuota(INDEX, "db", 0, 5, 0, newQuota -> quota[0] = newQuota);
    // The estimate of 5 doubles to 10, while the current and total quotas are 0.
    assertEquals(10, quota[0]);
    // Returning true tells WebView the crash was handled, so the app is not killed. The screen
    // must then survive pause and resume with its view destroyed, and back finishes it.
    assertTrue(client().onRenderProcessGone(web, null));
    assertTrue(shadowOf(web).wasDestroyCalled());
    controller.pause().resume();
    assertFalse(activity.isFinishing());
    pressBack(activity);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void textureLimitsAreStoredOnTheFirstHardwareDrawOnly() {
    TextureLimits.maxWidth = 0;
    new MaxTextureSizeLinearLayout(activity, null).onDraw(new Canvas());
    // A canvas that is not hardware-accelerated leaves the limits at 0.
    assertEquals(0, TextureLimits.maxWidth);
    MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) activity.webView.getParent();
    root.onDraw(new Canvas() {
      @Override
      public boolean isHardwareAccelerated() {
        return true;
      }

      @Override
      public int getMaximumBitmapWidth() {
        return 4096;
      }

      @Override
      public int getMaximumBitmapHeight() {
        return 2048;
      }
    });
    assertEquals(4096, TextureLimits.maxWidth);
    assertEquals(2048, TextureLimits.maxHeight);
    // After storing the limits the layout turns its own drawing off, so only the first hardware
    // draw records them.
    assertTrue(root.willNotDraw());
  }
}
