package com.alvatia.witkey;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.alvatia.witkey.permission.MIPUSH_RECEIVE";
    public static final String witkey = "getui.permission.GetuiService.com.alvatia.witkey";
  }
}
