/*
 * Robolectric tests of the ad code. They cover the content slot when the network has no ad, when
 * each ActionTiming runs an interstitial's action, the reload of the live screen's ad after an
 * interstitial, and the audio receiver's handling of a Paused broadcast. JUnit makes a new
 * instance per test, so each test gets a fresh Html156541 from the field initialisers.
 */
package com.bramemex.sholattarawihlengkap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  /** An interstitial whose ad network answers as set; the timing rules are the base class's. */
  static class Interstitial extends InterstitialHelperBase {
    private final int timing;
    private final boolean available;

    Interstitial(int timing, boolean available) {
      this.timing = timing;
      this.available = available;
    }

    @Override
    protected boolean showAd(Activity activity) {
      return available;
    }

    @Override
    protected boolean isLoaded() {
      return available;
    }

    @Override
    protected int getState() {
      return timing;
    }

    @Override
    protected boolean isShowing() {
      return false;
    }

    @Override
    protected boolean canShow() {
      return available;
    }

    @Override
    protected void load() {
    }
  }

  private final ActivityController<Html156541> controller = Robolectric.buildActivity(Html156541.class).setup();
  private final View adSlot = controller.get().findViewById(R.id.contentAdLayout);

  @Test
  public void contentAdSlotIsHiddenWhenTheNetworkHasNoAd() {
    // The ad network here returns no view, so loadContentAd sets the slot GONE.
    assertEquals(View.GONE, adSlot.getVisibility());
  }

  @Test
  public void interstitialRunsItsActionOnceWhereItsTimingSays() {
    AtomicInteger runs = new AtomicInteger();
    Runnable action = runs::incrementAndGet;
    // For IMMEDIATE and AFTER_SHOW the action has run by the time the ad closes, and closing does
    // not run it again.
    for (int timing : new int[] {ActionTiming.IMMEDIATE, ActionTiming.AFTER_SHOW}) {
      runs.set(0);
      Interstitial ad = new Interstitial(timing, true);
      assertTrue(ad.showInterstitial(action));
      ad.onAdClosed();
      assertEquals(1, runs.get());
    }

    runs.set(0);
    Interstitial onClose = new Interstitial(ActionTiming.ON_CLOSE, true);
    onClose.showInterstitial(action);
    // ON_CLOSE ignores a failure, runs on the first close and does not run on a second close.
    onClose.onAdFailed();
    assertEquals(0, runs.get());
    onClose.onAdClosed();
    onClose.onAdClosed();
    assertEquals(1, runs.get());

    runs.set(0);
    Interstitial onCloseOrFail = new Interstitial(ActionTiming.ON_CLOSE_OR_FAIL, true);
    onCloseOrFail.showInterstitial(action);
    assertEquals(0, runs.get());
    // ON_CLOSE_OR_FAIL waits past show and runs on the failure, and the later close leaves the
    // count at 1.
    onCloseOrFail.onAdFailed();
    onCloseOrFail.onAdClosed();
    assertEquals(1, runs.get());

    runs.set(0);
    // With no ad available, showInterstitial returns false and still runs the action once, even
    // for ON_CLOSE.
    assertFalse(new Interstitial(ActionTiming.ON_CLOSE, false).showInterstitial(action));
    assertEquals(1, runs.get());
  }

  @Test
  public void finishedInterstitialReloadsTheLiveScreensContentAd() {
    adSlot.setVisibility(View.VISIBLE);
    // Closing any interstitial reloads the remembered screen's slot. With no network ad the reload
    // hides the slot again, which is how the test sees that it ran.
    new Interstitial(ActionTiming.ON_CLOSE, true).onAdClosed();
    assertEquals(View.GONE, adSlot.getVisibility());

    controller.pause().stop().destroy();
    // After destroy, isDestroyed is true, so onInterstitialFinished skips the screen and the slot
    // keeps the VISIBLE that the test set.
    adSlot.setVisibility(View.VISIBLE);
    new Interstitial(ActionTiming.ON_CLOSE, true).onAdClosed();
    assertEquals(View.VISIBLE, adSlot.getVisibility());
  }

  @Test
  public void pausedBroadcastIsKeptOnceWhileWaitingForAudio() {
    AudioItem earlier = new AudioItem();
    InterstitialHelperBase.pendingAudio = earlier;
    // The code reads the state and the item under one (hidden) key, so the broadcast can carry the
    // state alone, and the item it holds is none.
    Intent paused = new Intent("").putExtra("", AudioService.State.Paused.name());
    RuntimeEnvironment.getApplication().sendBroadcast(paused);
    // Robolectric delivers broadcasts through the main looper; idling it runs the receiver before
    // the assertions.
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(earlier, InterstitialHelperBase.pendingAudio);

    InterstitialHelperBase.waitingForAudio = true;
    RuntimeEnvironment.getApplication().sendBroadcast(paused);
    shadowOf(Looper.getMainLooper()).idle();
    // Once waiting, a single Paused broadcast clears the flag and stores the broadcast's item.
    assertFalse(InterstitialHelperBase.waitingForAudio);
    assertSame(paused.getParcelableExtra(""), InterstitialHelperBase.pendingAudio);
  }
}
