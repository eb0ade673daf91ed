/*
 * Integer ids of the data binding variables in this module's layouts; the module mapper turns them
 * back into names.
 */
package com.app.bimo.module_detail;

public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int comment = 2;

  public static final int novel = 3;

  public static final int resource = 4;

  public static final int view = 5;

  public static final int vm = 6;
}
