/*
 * At start-up, stores the application context in InterstitialHelperBase's statics and registers
 * its audio receiver once, so matching audio-state broadcasts reach it for as long as the process
 * lives.
 */
package com.bramemex.sholattarawihlengkap;

import android.app.Application;
import android.content.IntentFilter;

public class AndromoApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    // Registers the audio-state receiver once, for the action that it answers.
    InterstitialHelperBase.appContext = this;
    InterstitialHelperBase.broadcastManager = android.support.v4.content.c.a(this);
    InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
    InterstitialHelperBase.broadcastManager.a(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
  }
}
