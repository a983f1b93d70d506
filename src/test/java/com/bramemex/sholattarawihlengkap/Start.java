/*
 * Command-line entry point that runs the Screen test through JUnitCore, prints each failure's
 * trace to stderr, and exits with 0 on success and 1 otherwise. Screen finds the launcher activity
 * from the package's launch intent and sets it up in Robolectric. It then prints the activity's
 * class name, its title, the WebView's last URL, each options-menu title and whether the content
 * ad slot is visible.
 */
package com.bramemex.sholattarawihlengkap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's launcher screen in Robolectric, its host here, and prints what it shows. */
public class Start {
  public static void main(String[] args) {
    // JUnitCore honours @RunWith, so Screen runs under Robolectric with the app's manifest and
    // resources.
    Result result = new JUnitCore().run(Screen.class);
    for (Failure failure : result.getFailures())
      System.err.println(failure.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Screen {
    @Test
    public void show() throws Exception {
      Context app = RuntimeEnvironment.getApplication();
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // When the package has no launcher, launch is null and this line fails; asSubclass throws
      // ClassCastException if the class is not an Activity.
      Class<? extends Activity> launcher =
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
      System.out.println("Screen:  " + launcher.getSimpleName());
      System.out.println("Title:   " + screen.getActionBar().getTitle());
      WebView web = screen.findViewById(R.id.webView1);
      System.out.println("WebView: " + shadowOf(web).getLastLoadedUrl());
      Menu menu = shadowOf(screen).getOptionsMenu();
      for (int i = 0; i < menu.size(); i++)
        System.out.println("Menu:    " + menu.getItem(i).getTitle());
      boolean adShown = screen.findViewById(R.id.contentAdLayout).getVisibility() == View.VISIBLE;
      System.out.println("Ad slot: " + (adShown ? "shown" : "hidden"));
    }
  }
}
