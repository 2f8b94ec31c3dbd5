/*
 * Permission name constants, each prefixed with the application id returned by
 * AppUtils.getApplicationId.
 */
package com.rennotra;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.examplegazette.android.prod.permission.C2D_MESSAGE";
    public static final String RECEIVE_ADM_MESSAGE = "com.examplegazette.android.prod.permission.RECEIVE_ADM_MESSAGE";
  }
}
