/*
 * Closed enumeration of two hand styles, each wrapping an integer code in the base Enum.
 */
package com.talverex.teechart.styles;

/**
 * Hand styles.
 */
public final class HandStyle extends com.talverex.teechart.misc.Enum {
  /**
   * Line style
   */
  public final static HandStyle LINE = new HandStyle(0);
  /**
   * Triangle style
   */
  public final static HandStyle TRIANGLE = new HandStyle(1);

  /**
   * Private, so only the declared constants exist.
   */
  private HandStyle(int value) {
    super(value);
  }
}
