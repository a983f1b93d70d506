/*
 * Runs a follow-up action around an interstitial ad. showInterstitial stores the action, and
 * getState decides when it runs: right away, after the show attempt, or from onAdClosed or
 * onAdFailed, which subclasses call. runPendingAction clears the action after running it, so a
 * later callback can't run it again. Each path tells AdHelper the interstitial is finished. A
 * static receiver records paused audio in state shared by all helpers.
 */
package com.bramemex.sholattarawihlengkap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

  /**
   * Only a Paused state matters, and only while waitingForAudio is set. It stores the intent's
   * parcelable as pendingAudio and clears the flag. Every other state is ignored.
   */
  public static class AudioServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null)
        return;
      String action = intent.getAction();
      if ("".equals(action)) {
        String result = intent.getStringExtra("");
        AudioService.State state = AudioService.State.valueOf(result);
        switch (state) {
          case Paused:
            if (waitingForAudio) {
              pendingAudio = intent.getParcelableExtra("");
              waitingForAudio = false;
            }
            break;
          default:
            break;
        }
      }
    }

  }

  /**
   * These static fields are shared by every helper instance and by the receiver.
   */
  static android.support.v4.content.c broadcastManager;
  static Context appContext;
  static AudioServiceReceiver audioReceiver;

  static AudioItem pendingAudio;
  static boolean waitingForAudio;

  boolean ready = true;
  private Runnable pendingAction;

  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  public String getIdentifier() {
    return "developer_forgot_about_this_one";
  }

  protected abstract boolean showAd(Activity activity);

  /**
   * IMMEDIATE runs the action before canShow is checked, and AFTER_SHOW runs it after. For the
   * close timings, the action waits for a callback only when canShow is true. If canShow is false,
   * the action runs at once whatever the timing. Returns the canShow result.
   */
  public final boolean showInterstitial(Runnable action) {
    pendingAction = action;
    if (getState() == ActionTiming.IMMEDIATE) {
      runPendingAction();
      AdHelper.onInterstitialFinished();
    }
    boolean ret = canShow();
    if (!ret || getState() == ActionTiming.AFTER_SHOW) {
      runPendingAction();
      AdHelper.onInterstitialFinished();
    }
    return ret;
  }

  protected abstract boolean isLoaded();

  protected abstract int getState();

  protected abstract boolean isShowing();

  protected abstract boolean canShow();

  protected abstract void load();

  /**
   * ON_CLOSE and ON_CLOSE_OR_FAIL run the stored action when the ad closes.
   */
  protected final void onAdClosed() {
    if (getState() == ActionTiming.ON_CLOSE
        || getState() == ActionTiming.ON_CLOSE_OR_FAIL) {
      runPendingAction();
    }
    AdHelper.onInterstitialFinished();
  }

  /**
   * Only ON_CLOSE_OR_FAIL runs the action on failure; with ON_CLOSE it stays stored.
   */
  protected final void onAdFailed() {
    if (getState() == ActionTiming.ON_CLOSE_OR_FAIL) {
      runPendingAction();
    }
    AdHelper.onInterstitialFinished();
  }

}
