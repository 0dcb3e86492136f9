/*
 * Defines the single data-binding property id, zero, named _all.
 */
package com.sydalix.sagame;

public class BR {
  public static final int _all = 0;
}
