/*
 * Holds a public, mutable pairing of a double threshold value with a color.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.drawing.Color;

public final class GridPalette {
  public double upToValue;
  public Color color;

  public GridPalette(double aValue, Color aColor) {
    upToValue = aValue;
    color = aColor;
  }
}
