// Stand-in for a shrunk support-library class that no package serves: a broadcast manager local
// to the app, handed on to the framework's receivers, registered unexported.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class c {
  private final Context context;

  private c(Context context) {
    this.context = context;
  }

  /** The manager for the context's application. */
  public static c a(Context context) {
    return new c(context.getApplicationContext());
  }

  /** Registers the receiver for broadcasts that match the filter. */
  public void a(BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    else
      context.registerReceiver(receiver, filter);
  }
}
