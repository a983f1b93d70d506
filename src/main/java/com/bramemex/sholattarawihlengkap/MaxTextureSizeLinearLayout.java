package com.bramemex.sholattarawihlengkap;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
  // Obtains max texture size during draw().
  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Without this a layout with no background never gets onDraw, and the limits would not be
    // read.
    setWillNotDraw(false);
  }

  public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)  {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Only a hardware-accelerated canvas reports the limits. Drawing is switched off after the
    // first call either way, so a software first draw leaves the limits unset.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
        && canvas.isHardwareAccelerated()) {
      TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
      TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
    }
    // No need to keep calling draw after we've grabbed the max texture size
    setWillNotDraw(true);
  }

}
