package com.app.bimo.module_search;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int callback = 2;

  public static final int resource = 3;
}
