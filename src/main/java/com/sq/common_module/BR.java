/*
 * Holds one integer constant, _all, set to zero.
 */
package com.sq.common_module;

public class BR {
  public static final int _all = 0;
}
