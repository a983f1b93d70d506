/*
 * Base activity for the app's screens. onCreate sets the window flag, calls the subclass's
 * setContentView() and then shapes the action bar from the abstract flags. onResume logs a screen
 * view from the two analytics names, and the home item finishes the screen. ParentChecker tells
 * whether any class the screen names as its parent loads.
 */
package com.bramemex.sholattarawihlengkap;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

/**
 * Base of the app's screens: sets the content and the action bar up, and reports a screen view
 * when a screen resumes.
 */
public abstract class AndromoActivity extends Activity
{
  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isParentReachable();

  protected abstract void setContentView();

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  protected abstract boolean isDetailActivity();

  protected abstract boolean getHandleCustomWindowColor();

  protected abstract boolean isToolbarEnabled();

  /**
   * Called by AdHelper when the screen's content ad should load again.
   */
  public void onDelayedAdLoad() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getHandleCustomWindowColor())
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    setContentView();
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      if (!isToolbarEnabled())
        actionBar.hide();
      // Up shows only when a parent is reachable or the screen is a detail screen; a hidden bar
      // still gets the flag set.
      actionBar.setDisplayHomeAsUpEnabled(isParentReachable() || isDetailActivity());
    }
  }

  protected void setToolbarTitle(int titleId) {
    setTitle(titleId);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The app has no analytics service, so the screen view goes to the log.
    Log.i("AndromoActivity", "screen view: " + getActivityTypeForAnalytics() + ", " + getActivityTitleForAnalytics());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Home finishes the screen whether or not the up arrow is shown; Html156541Test clicks it on a
    // launcher screen that has no up arrow.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static class ParentChecker {
    /**
     * True when a class that the activity names as its parent exists in the app.
     */
    public boolean isReachable(AndromoActivity activity, String style) {
      for (String name : activity.getParentClassNamesArray()) {
        try {
          // Class.forName also initialises the class, running its static initialisers. The first
          // name that loads gives true, and an empty array gives false.
          Class.forName(name);
          return true;
        } catch (ClassNotFoundException e) {
          // not in this app
        }
      }
      return false;
    }
  }
}
