/*
 * Fixed integer ids for the data binding variables used by this module's layouts.
 */
package com.app.bimo.module_charge;

public class BR {
  public static final int _all = 0;

  public static final int isNight = 1;

  public static final int item = 2;
}
