/*
 * Shows a web archive in a WebView and sends links with other schemes to matching Android apps.
 * onCreate sets up the WebView and loads one of three things: a page from an intent extra, the
 * saved history, or the default content. HtmlChromeClient turns WebView location prompts into
 * runtime permission requests. It keeps geoCallback and geoOrigin until onRequestPermissionsResult
 * answers request code 1 or the rationale dialog is declined. HtmlWebViewClient updates
 * currentUrl, lastUrl and the loading flag that drives the refresh item. It also decides per
 * scheme whether the WebView or an intent handles a URL. The pause and resume methods pass
 * lifecycle to the WebView and start or stop cookie syncing; resumed controls whether error
 * dialogs may appear.
 */
package com.bramemex.sholattarawihlengkap;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html156541 extends AndromoActivity
{
  /**
   * Both location permissions are requested together with request code 1, and access is granted
   * only if every entry comes back granted.
   */
  private static String[] locationPermissions = new String[]
      {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

  @Override
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(
        R.array.activity_000_classes);
  }

  /**
   * One checker is shared by all instances of this activity; isParentReachable passes it this
   * activity and the "material" key.
   */
  private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
  @Override
  protected boolean isParentReachable()
  {
    return helper.isReachable(this, "material");
  }

  WebView webView;
  MenuItem refreshItem;
  /**
   * -1 means no theme has been resolved yet; onCreate fills it in once.
   */
  int themeId = -1;
  /**
   * Last non-blank URL whose load started. Refresh and the error dialog use it, so the about:blank
   * placeholder never replaces it.
   */
  private String currentUrl;
  /**
   * True between onResume and onPause; error dialogs are shown only while it is true.
   */
  private boolean resumed;
  private int pendingValue = -1;
  private boolean externalSchemeHandling = false;
  /**
   * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it when the menu
   * is built while a page is still loading.
   */
  private boolean loading = false;
  private boolean geolocationEnabled = false;
  private boolean zoomEnabled = true;
  /**
   * Held only while a runtime permission request is pending; both fields are reset once the answer
   * is passed to the callback.
   */
  private GeolocationPermissions.Callback geoCallback = null;
  private String geoOrigin = null;

  /**
   * Looks up a public no-argument WebView method by name through reflection and calls it. If the
   * lookup or the call fails, the exception is ignored, so the call does nothing. It also does
   * nothing after the WebView has been destroyed.
   */
  private void invokeWebViewMethod(String methodName) {
    if (webView != null) {
      try {
        Method method = android.webkit.WebView.class.getMethod(methodName);
        method.invoke(webView);
      } catch (NoSuchMethodException e) {
        //ignored
      } catch (IllegalAccessException e) {
        //ignored
      } catch (InvocationTargetException e) {
        //ignored
      }
    }
  }

  /**
   * refreshItem is null until onCreateOptionsMenu runs, so calls made before the menu exists are
   * skipped.
   */
  protected final void refreshMenuItemState() {
    if (refreshItem != null)
      android.support.v4.view.g.b(refreshItem);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (themeId == -1)
      themeId = ThemeHelper.getThemeId(this);
    setToolbarTitle(R.string.Html156541_activity_title);

    // The CookieSyncManager must exist before the getInstance() calls in onPause, onResume and
    // onPageFinished.
    CookieSyncManager.createInstance(this);
    //noinspection ConstantConditions
    webView = findViewById(R.id.webView1);
    webView.setWebChromeClient(new HtmlChromeClient());
    // The chrome client checks the same flag, so location works only when both agree it is on.
    if (geolocationEnabled)
      webView.getSettings().setGeolocationEnabled(true);
    webView.setWebViewClient(new HtmlWebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    // Points web databases at the app's private data folder, built from the package name.
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);
    // Mixed-content mode and third-party cookie settings exist only from Lollipop on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    // One flag controls all zoom and overview settings. On-screen zoom buttons stay hidden even
    // when pinch zoom is on.
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);
    // Opens each download with a view intent typed by its MIME type. If no activity can handle
    // that type, it falls back to opening the URL.
    webView.setDownloadListener(new DownloadListener(){
      @Override
      public void onDownloadStart(String url, String userAgent,
                                  String contentDisposition, String mimetype,
                                  long contentLength) {
        // Use try/catch just in case it fails anyway
        try {
          Intent i = new Intent(Intent.ACTION_VIEW);
          i.setDataAndType(Uri.parse(url), mimetype);
          startActivity(i);
        } catch (android.content.ActivityNotFoundException e) {
          // No app to view the download, open the url instead
          IntentHelper.openUrl(webView.getContext(), url);
        }
      }
    });
    // Start the page as "" and treat a null or empty extra alike. A page extra wins over saved
    // state, and saved state wins over the default content.
    String page = "";
    Intent intent = getIntent();
    if (intent != null)
      page = intent.getStringExtra("com.bramemex.sholattarawihlengkap.NAVIGATION_PAGE");
    if (page != null && !page.equals("")) {
      // Handle page jump
      String url = "file:///android_asset/Html156541" + page;
      webView.loadUrl(url);
    } else if(savedInstanceState != null) {
      // Restore webview state, including history
      webView.restoreState(savedInstanceState);
    } else
      webView.loadUrl(getString(R.string.Html156541_webview_content));

    // Setup ad
    AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.Slot.CONTENT);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);

    // Kept so the page callbacks can update the item later.
    refreshItem = menu.findItem(R.id.refresh);

    // If a page started loading before the menu existed, the refresh item gets the loading state
    // now.
    if (loading)
      refreshMenuItemState();
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout), AdConfig.Slot.CONTENT);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first steps through WebView history. Default handling runs only when there is nothing
    // to go back to or the WebView is gone.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Handle item selection
    if (item.getItemId() == R.id.refresh) {
      if (webView != null) {
        // Loads currentUrl instead of calling reload(). After a failed load the WebView shows
        // about:blank, and reload() would only reload that blank page.
        if (currentUrl != null)
          webView.loadUrl(currentUrl);
        else
          webView.reload();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Pauses the WebView and stops cookie syncing. Clearing resumed stops error dialogs from
    // opening while the activity is in the background.
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    boolean handled = false;
    // Handled only when a location request is pending. An empty result array counts as denied, and
    // so does any single denied entry. The third argument false means the decision is not
    // remembered. Any other request goes to super.
    if (requestCode == 1) {
      if (geoCallback != null && geoOrigin != null) {
        boolean granted = true;
        if (grantResults.length > 0) {
          for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
              granted = false;
              break;
            }
          }
        } else
          granted = false;
        geoCallback.invoke(geoOrigin, granted, false);
        geoCallback = null;
        geoOrigin = null;
        handled = true;
      }
    }
    if (!handled)
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Resumes the WebView and cookie syncing, and allows error dialogs again.
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    resumed = true;

  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // Stores WebView history in the bundle; onCreate restores it when no page extra is given.
    if (webView != null)
      webView.saveState(outState);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  final class HtmlChromeClient extends WebChromeClient {
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedQuota,
                                        long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
      // Grants twice the estimated quota. For example, an estimate of 5 MB gives 10 MB.
      quotaUpdater.updateQuota(estimatedQuota * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
      // When the flag is off, every prompt is denied. When both permissions are already held, the
      // origin is allowed at once. Otherwise the callback and origin are stored and the
      // permissions are requested, first with a reason message if the system asks for one.
      if (geolocationEnabled) {
        if (android.support.v4.content.a_2.checkSelfPermission(Html156541.this,
            android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && android.support.v4.content.a_2.checkSelfPermission(Html156541.this,
            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
          callback.invoke(origin, true, false);
        else {
          geoCallback = callback;
          geoOrigin = origin;
          if (ActivityCompat.shouldShowRequestPermissionRationale(Html156541.this,
              android.Manifest.permission.ACCESS_FINE_LOCATION)
              || ActivityCompat.shouldShowRequestPermissionRationale(Html156541.this,
              android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Show a request reason
            String message = getString(R.string.location_permission_request);
            // The positive button starts the request, and onRequestPermissionsResult answers the
            // stored callback. The negative button denies through the stored callback right away.
            // Cancelling denies as well.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                switch(which) {
                  case DialogInterface.BUTTON_POSITIVE:
                    ActivityCompat.requestPermissions(Html156541.this, locationPermissions, 1);
                    break;
                  case DialogInterface.BUTTON_NEGATIVE:
                    geoCallback.invoke(geoOrigin, false, false);
                    break;
                }
              }
            };
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
                geoCallback.invoke(geoOrigin, false, false);
              }
            };
            android.support.v7.app.c.a builder = new android.support.v7.app.c.a(Html156541.this);
            builder.b(message)
                .a(android.R.string.ok, listener)
                .b(android.R.string.cancel, listener)
                .a(cancelListener)
                .a().show();
          } else {
            // Just make the request
            ActivityCompat.requestPermissions(Html156541.this, locationPermissions, 1);
          }
        }
      } else
        callback.invoke(origin, false, false);
    }
  }

  /**
   * Last URL that was handled or allowed to load. When about:blank is requested, this URL is
   * replayed in its place.
   */
  final class HtmlWebViewClient extends WebViewClient {
    String lastUrl = "";
    @Override
    public void onLoadResource(WebView view, String url) {
      // Do nothing
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Clears loading, updates the refresh item and flushes cookies. When about:blank finishes,
      // history is cleared so Back can't return to the blank placeholder.
      loading = false;
      if (refreshItem != null)
        android.support.v4.view.g.a(refreshItem);
      CookieSyncManager.getInstance().sync();
      if (url.equals("about:blank")) {
        // Clear about:blank from history
        view.clearHistory();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Skips about:blank so the error placeholder doesn't overwrite the real URL that refresh and
      // Retry use.
      if (!url.equals("about:blank")) {
        // Save last url
        currentUrl = url;
      }
      loading = true;
      refreshMenuItemState();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
      // Both error callbacks lead to the same dialog logic.
      showConnectionErrorDialog(view, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      error.getErrorCode();
      // Uses the request URL. A failed subresource doesn't match currentUrl, so
      // showConnectionErrorDialog ignores it.
      showConnectionErrorDialog(view, request.getUrl().toString());
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      // If the webview dies, close it to stop it from crashing the app.
      if (webView != null) {
        // Once webView is null, the null checks in back handling, refresh, state saving and
        // invokeWebViewMethod turn those paths into no-ops. Returning true tells the system the
        // app has handled the lost renderer.
        webView.destroy();
        webView = null;
      }
      return true;
    }

    private void showConnectionErrorDialog(final WebView view, String failingUrl) {
      // Acts only when the failing URL is the page in currentUrl. It replaces the error page with
      // about:blank and shows a dialog only while the activity is resumed and not finishing. Retry
      // reloads currentUrl.
      if (currentUrl != null && currentUrl.equals(failingUrl)) {
        view.loadUrl("about:blank");
        if (resumed && !isFinishing()) {
          android.support.v7.app.c.a builder = new android.support.v7.app.c.a(Html156541.this);
          builder.a("No Internet connection");
          builder.b("Please check your connection and try again.");
          builder.a("Retry", new DialogInterface.OnClickListener()
              {
                public void onClick(DialogInterface dialog, int id)
                {
                  if (currentUrl != null)
                    view.loadUrl(currentUrl);
                }
              });
          builder.b("Cancel", new DialogInterface.OnClickListener()
              {
                public void onClick(DialogInterface dialog, int id)
                {
                  dialog.dismiss();
                }
              });
          builder.a().show();
        }
      }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // A null or empty URL is recorded in lastUrl and consumed, so the WebView loads nothing.
      if (url == null || url.equals("")) {
        // Ignore empty urls
        lastUrl = url;
        return true;
      }
      Uri uri = Uri.parse(url);
      return handleUrl(view, uri);
    }

    @TargetApi(android.os.Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      Uri uri = request.getUrl();
      return handleUrl(view, uri);
    }

    /**
     * Returns true when the URL is consumed and false to let the WebView load it. Checks run in
     * this order: app URIs, tel, sms and smsto (unless external handling is on), mailto, geo,
     * market, vnd.youtube, the external-handling branch, then asset, blank and everything else.
     */
    private boolean handleUrl(WebView view, Uri uri) {
      String scheme = uri.getScheme();
      String urlString = uri.toString();
      if (UriUtils.isAppUri(uri)) {
        if (!IntentHelper.openAppUri(Html156541.this, uri))
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
              Toast.LENGTH_SHORT).show();
        lastUrl = uri.toString();
        return true;
      } else if ("tel".equals(scheme)) {
        // A tel link is converted to a dial URI and opens the dialer. It doesn't place a call
        // directly.
        startIntentAction(Intent.ACTION_DIAL, UriSanitizer.sanitize(UriUtils.toDialUri(uri), 5432),
            R.string.dialer_not_available);
        return true;
      } else if (!externalSchemeHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        startIntentForUri(UriSanitizer.sanitize(uri, 5432), scheme);
        return true;
      } else if ("mailto".equals(scheme)) {
        startIntentAction(Intent.ACTION_VIEW, UriSanitizer.sanitize(uri, 5418), R.string.no_email_clients_configured);
        return true;
      } else if ("geo".equals(scheme)) {
        startIntentAction(Intent.ACTION_VIEW, UriSanitizer.sanitize(uri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      } if ("market".equals(scheme)) {
        startIntentAction(Intent.ACTION_VIEW, UriSanitizer.sanitize(uri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      } if ("vnd.youtube".equals(scheme)) {
        startIntentAction(Intent.ACTION_VIEW, UriSanitizer.sanitize(uri, 5383), R.string.no_app_found_to_open_url);
        return true;
      } else if (externalSchemeHandling) {
        String errUrl = null;
        Uri convertedUri = null;
        try {
          if (UriUtils.isWebUri(uri)) {
            lastUrl = urlString;
            return false;
          }
          convertedUri = UriSanitizer.toExternalUri(uri);
          errUrl = convertedUri.toString();
          try {
            IntentHelper.openUrl(view.getContext(), errUrl);
          } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                Toast.LENGTH_SHORT).show();
          }
          lastUrl = errUrl;
          return true;
        } catch (Exception e) {
          if (UriUtils.isWebUri(uri))
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
          else if (convertedUri != null) {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                UriUtils.toDisplayString(convertedUri)), Toast.LENGTH_SHORT).show();
            lastUrl = errUrl;
            return true;
          } else
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
          lastUrl = urlString;
          return true;
        }
      }

      // This exact asset address is the only file URL loaded without being recorded.
      if ("file:///android_asset/webkit/".equals(urlString)) {
        return false;
      } else if ("about:blank".equalsIgnoreCase(urlString)) {
        // Handle or reload the last url instead of the blank page
        Uri tmpUri = Uri.parse(lastUrl);
        boolean handled = false;
        if (tmpUri != null) {
          scheme = tmpUri.getScheme();
          if ("andromo".equals(scheme)
              || "tel".equals(scheme)
              || "mailto".equals(scheme)
              || "geo".equals(scheme)
              || "market".equals(scheme)
              || "vnd.youtube".equals(scheme)
              || "sms".equals(scheme)
              || "smsto".equals(scheme))
            handled = true;
        }
        if (handled)
          handleUrl(view, tmpUri);
        else
          view.loadUrl(lastUrl);
        return true;
      } else
        lastUrl = urlString;
      return false;
    }

    /**
     * Records lastUrl before launching, so an about:blank replay can send the same URI again. Any
     * exception shows the given toast, unless the id is 0, and returns false; callers still report
     * the URL as consumed.
     */
    private boolean startIntentAction(String action, Uri uri, int errorMessageId) {
      lastUrl = uri.toString();
      try {
        Intent intent = new Intent(action, uri);
        startActivity(intent);
        return true;
      } catch (Exception e) {
        if (errorMessageId != 0)
          Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    /**
     * Like startIntentAction, but the intent comes from IntentHelper.createSchemeIntent and any
     * failure shows a fixed toast.
     */
    private boolean startIntentForUri(Uri uri, String scheme) {
      lastUrl = uri.toString();
      try {
        Intent intent = IntentHelper.createSchemeIntent(uri, scheme);
        startActivity(intent);
      } catch (Exception e) {
        Toast.makeText(getApplicationContext(),
            R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
        return false;
      }
      return true;
    }
  }

  @Override
  protected void setContentView() {
    // Supplies the layout that holds the webView1 and contentAdLayout views looked up in onCreate.
    setContentView(R.layout.webview_main);
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Html156541_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "HTML Archive";
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }
}
