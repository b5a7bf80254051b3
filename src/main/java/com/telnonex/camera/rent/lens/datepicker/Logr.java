package com.telnonex.camera.rent.lens.datepicker;

/* Logging is disabled; these calls do nothing. */

final class Logr {
  /**
   * Both overloads are empty, but callers still evaluate the arguments and build the varargs
   * arrays.
   */
  public static void d(String msg) { }

  public static void d(String format, Object... args) { }
}
