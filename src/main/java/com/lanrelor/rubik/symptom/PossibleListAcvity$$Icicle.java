/*
 * Copies the activity's datas list into a Bundle and back, under a key prefixed with this class's
 * name; restoring from a null Bundle leaves the field untouched.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

// Icepick boilerplate

final class PossibleListAcvity$$Icicle 
{
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.PossibleListAcvity$$Icicle.";

  private PossibleListAcvity$$Icicle() {
  }

  public static void saveInstanceState(PossibleListAcvity target, Bundle state) 
  {
    state.putParcelableArrayList(BASE_KEY + "datas", target.datas);
  }

  public static void restoreInstanceState(PossibleListAcvity target, Bundle state) 
  {
    if (state == null) {
      return;
    }

    target.datas = state.getParcelableArrayList(BASE_KEY + "datas");
  }

}
