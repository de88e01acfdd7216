/*
 * Holds the C2D_MESSAGE permission name under the app's package.
 */
package com.yz.game.oversea;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.yz.game.oversea.permission.C2D_MESSAGE";
  }
}
