/*
 * Saves and restores the task's msg_type string in an Android Bundle. The key is prefixed with
 * this class's full name so it cannot clash with other entries in the same bundle.
 */
package com.lanrelor.rubik.healthrecords.task;

final class SendSingleInstantMessageTask$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.healthrecords.task.SendSingleInstantMessageTask$$Icicle.";

  private SendSingleInstantMessageTask$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.task.SendSingleInstantMessageTask target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "msg_type", target.msg_type);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.task.SendSingleInstantMessageTask target, android.os.Bundle savedInstanceState) {
    // A null bundle leaves msg_type as it was.
    if (savedInstanceState == null) {
      return;
    }
    target.msg_type = savedInstanceState.getString(BASE_KEY + "msg_type");
  }
}
