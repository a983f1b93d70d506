/*
 * Places content ads and reloads them after interstitials. loadContentAd fills a layout from the
 * ad network and remembers its screen in a static weak reference. onInterstitialFinished later
 * asks that same screen, if it is still alive, to load again through onDelayedAdLoad.
 */
package com.bramemex.sholattarawihlengkap;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import adnetwork.AdNetwork;

public final class AdHelper {
  /** The screen that last placed a content ad, held weakly so that a gone screen is not kept. */
  private static WeakReference<AndromoActivity> adScreen;

  /**
   * Puts the ad network's ad for the slot into the layout, or hides the layout when there is none.
   */
  public static void loadContentAd(AndromoActivity activity, LinearLayout layout, AdConfig.Slot slot) {
    // Stored before the request, so a screen whose slot got no ad is still the one reloaded later.
    adScreen = new WeakReference<>(activity);
    // Emptied first, so a reload replaces the old ad instead of adding a second one.
    layout.removeAllViews();
    View ad = AdNetwork.requestAd(activity, slot.name());
    if (ad == null) {
      layout.setVisibility(View.GONE);
      return;
    }
    layout.addView(ad);
    layout.setVisibility(View.VISIBLE);
  }

  /**
   * Once an interstitial is done, the screen that last placed a content ad loads it again.
   */
  public static void onInterstitialFinished() {
    AndromoActivity activity = adScreen == null ? null : adScreen.get();
    // get() gives null once the screen is collected, and a destroyed screen is skipped, so no ad
    // goes into dead views.
    if (activity != null && !activity.isDestroyed())
      activity.onDelayedAdLoad();
  }
}
