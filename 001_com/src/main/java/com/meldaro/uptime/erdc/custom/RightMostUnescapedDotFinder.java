package com.meldaro.uptime.erdc.custom;

/**
 * Returns the index of the rightmost dot that is not escaped, or -1 if there is none.
 */
public class RightMostUnescapedDotFinder {
  public int find(String input) {
    int result = input.lastIndexOf(".");
    if (!isEscaped(input, result)) {
        return result;
    }
    else {
      // After an escaped dot, the search goes on only in the text to its left.
      return find(input.substring(0, result));
    }
  }

  // A dot is escaped when preceded by an odd number of backslashes.
  private boolean isEscaped(String field, int location) {
    if (location < 0) {
      return false;
    }
    int slashCount = 0;
    for (int i = location -1; i >= 0 && field.charAt(i) == '\\'; i--) {
      slashCount++;
    }
    return slashCount % 2 == 1;
  }
}
