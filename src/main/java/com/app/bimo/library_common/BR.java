/*
 * Bindable variable ids of the common module. Gaps between the values are fine, because the mapper
 * looks them up in a sparse array.
 */
package com.app.bimo.library_common;

/** Ids of the bindable variables; the values are those of the app-wide numbering (module_mine's BR lookup). */
public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int resource = 7;

  public static final int webErrorCode = 10;
}
