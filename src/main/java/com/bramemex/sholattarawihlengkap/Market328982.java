package com.bramemex.sholattarawihlengkap;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market328982 {
  public void runIntent(Context context) {
    Resources resources = context.getApplicationContext().getResources();
    String linkText = resources.getString(R.string.Market328982_sublink);
    if (IntentHelper.isAmazonBuild()) {
      String sublink = IntentHelper.getAmazonPackageName(linkText);
      // An empty package name shows a toast instead of opening a link.
      if (sublink.length() > 0)
        IntentHelper.openMarketUrl(context, "amzn://apps/" + sublink, "http://www.amazon.com/gp/mas/dl/" + sublink);
      else
        Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
    } else if (IntentHelper.isAlternateStoreBuild()) {
      String sublink = IntentHelper.getAlternateStoreUrl(context, linkText);
      if (sublink != null && !sublink.equals(""))
        IntentHelper.openMarketUrl(context, sublink, sublink);
    } else {
      String link;
      if (linkText.startsWith("details?") || linkText.startsWith("developer?"))
        link = "http://play.google.com/store/apps/";
      else if (linkText.startsWith("dev?"))
        link = "https://play.google.com/store/apps/";
      else
        link = "http://play.google.com/store/";
      IntentHelper.openMarketUrl(context, "market://" + linkText, link + linkText);
    }
  }
}
