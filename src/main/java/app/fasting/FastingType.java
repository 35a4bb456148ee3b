/*
 * The four fasting periods; toString picks each display name from a resource string array by
 * ordinal.
 */
package app.fasting;

import android.content.res.Resources;

import app.galtezo.AppUtils;

public enum FastingType {
  EASTER, APOSTLES, THEOTOKOS, CHRISTMAS;

  public String toString() {
    Resources res = AppUtils.getAppContext().getResources();
    String s = res.getStringArray(2130903044)[this.ordinal()];
    return s;
  }
}
