// Stand-in for the ad network, an outside ad service that is not rebuilt here. It has no ads to
// give, so every request answers none.
package adnetwork;

import android.content.Context;
import android.view.View;

public final class AdNetwork {
  /** The ad view for the named slot, or null when there is none. */
  public static View requestAd(Context context, String slot) {
    return null;
  }
}
