/*
 * Integer ids of this module's bindable variables; 0, _all, stands for every property.
 */
package com.app.bimo.module_shop;

public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int novel = 2;

  public static final int resource = 3;

  public static final int view = 4;

  public static final int vm = 5;
}
