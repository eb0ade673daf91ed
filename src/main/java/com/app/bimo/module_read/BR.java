/*
 * Ids for bindable variable names; DataBinderMapperImpl maps the same numbers back to names.
 */
package com.app.bimo.module_read;

public class BR {
  public static final int _all = 0;

  public static final int chapter = 1;

  public static final int controller = 2;

  public static final int notWebBook = 3;

  public static final int vm = 4;
}
