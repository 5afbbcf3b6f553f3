/*
 * Fixed set of three grid X-column modes built on the library's integer-valued Enum base.
 */
package com.talverex.teechart.editors;

public final class ChartGridXValues extends com.talverex.teechart.misc.Enum {
  public static final ChartGridXValues AUTO = new ChartGridXValues(0);
  public static final ChartGridXValues YES = new ChartGridXValues(1);
  public static final ChartGridXValues NO = new ChartGridXValues(2);

  private ChartGridXValues(int value) {
    super(value);
  }

  /**
   * Maps 0 to AUTO, 1 to YES and every other value to NO.
   */
  public static ChartGridXValues fromValue(int value) {
    switch (value) {
      case 0:
        return AUTO;
      case 1:
        return YES;
      default:
        return NO;
    }
  }
}
