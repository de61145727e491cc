/*
 * Exposes one permission name string as a constant in a nested class.
 */
package net.gallavel.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "net.gallavel.app.permission.C2D_MESSAGE";
  }
}
