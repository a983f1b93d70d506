/*
 * AdsTest sends State.Paused.name() as a string extra in a broadcast.
 */
package com.bramemex.sholattarawihlengkap;

/**
 * The states that the audio service broadcasts. Nothing in the app plays audio, so it holds no
 * player.
 */
public class AudioService {
  public enum State {
    Paused
  }
}
