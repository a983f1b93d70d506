// Stand-in for a shrunk support-library class that no package serves: a permission check, handed
// on to support-compat.
package android.support.v4.content;

import android.content.Context;

public final class a_2 {
  public static int checkSelfPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission);
  }
}
