// Stand-in for a shrunk support-library class that no package serves: a menu item's action view,
// handed on to the framework.
package android.support.v4.view;

import android.view.MenuItem;

public final class g {
  /** Hides the item's action view. */
  public static boolean a(MenuItem item) {
    return item.collapseActionView();
  }

  /** Shows the item's action view. */
  public static boolean b(MenuItem item) {
    return item.expandActionView();
  }
}
