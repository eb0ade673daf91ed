/*
 * Numeric ids of bindable variables that setVariable matches against; _all stands for every
 * property.
 */
package com.app.bimo.module_mine;

public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int item = 5;

  public static final int resource = 7;

  public static final int vm = 9;
}
