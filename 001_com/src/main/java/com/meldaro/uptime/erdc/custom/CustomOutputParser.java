/*
 * Turns one line of custom monitor output into a MonitorVariable. The trimmed line is cut at its
 * first space that no backslash precedes: the part before it is a dotted name, and the trimmed
 * rest is the value. The name is split at its rightmost unescaped dot into an object part and a
 * variable name, and the object part is split again into object type and object name, with each
 * piece unescaped. A line with no such space becomes the value under a generated name.
 */
package com.meldaro.uptime.erdc.custom;

public class CustomOutputParser {
    private RightMostUnescapedDotFinder finder = new RightMostUnescapedDotFinder();
    /**
     * Numbers generated names per instance, so one parser yields custom1, custom2 and so on across
     * its calls.
     */
    private int counter = 1;

    public MonitorVariable parseLine(String line) {
        String[] split = splitAtFirstNonEscapedSpace(line);
        MonitorVariable variable = new MonitorVariable();
        String name = split[0];
        if (split.length == 2) {
          parseName(variable, name);
          variable.setValue(split[1]);
        }
        else if (split.length == 1) {
          variable.setName(getFreshName());
          variable.setValue(name);
        }
        return variable;
    }
    
    private void parseName(MonitorVariable variable, String name) {
      String parsedName = name.trim();
      int separator = getRightMostUnescapedSeparator(name);
      if (separator >= 0) {
        parsedName = name.substring(separator + 1);
        String objectName = name.substring(0, separator);
        int secondSeparator = getRightMostUnescapedSeparator(objectName);
        if (secondSeparator >= 0) {
          String type = objectName.substring(0, secondSeparator);
          objectName = objectName.substring(secondSeparator + 1);
          variable.setObjectType(unescapeName(type));
        }
        variable.setObjectName(unescapeName(objectName));
      }
      variable.setName(unescapeName(parsedName));
    }

    private int getRightMostUnescapedSeparator(String name) {
      return finder.find(name);
    }

    /**
     * The replacements run in this order over the whole string, so the text object\\name (two
     * backslashes) becomes object\name.
     */
    private String unescapeName(String objectName) {
      String unescaped = objectName;
      unescaped = unescaped.replace("\\.", ".");
      unescaped = unescaped.replace("\\\\", "\\");
      unescaped = unescaped.replace("\\ ", " ");
      return unescaped;
    }

    private String[] splitAtFirstNonEscapedSpace(String line) {
      String trimmedLine = line.trim();
      int separator = getFirstUnescapedSpace(trimmedLine);
      if (separator < 0) {
        return new String[] {trimmedLine};
      }
      else {
        return new String[] {trimmedLine.substring(0, separator), trimmedLine.substring(separator+1).trim()};
      }
    }

    // A space preceded by a backslash is part of the name, so skip sections ending in one.
    private int getFirstUnescapedSpace(String trimmedLine) {
        // For object\ name.item value the sections are object\, name.item and value; spot reaches
        // 7, then 17, the index of the space before value.
        String[] sections = trimmedLine.split(" ");
        if (sections.length > 1) {
          int spot = -1;
          for (String section : sections) {
              spot += section.length() + 1;
              if (!section.endsWith("\\")) {
                  // Going past the end means every space was escaped, so the whole line is one
                  // token.
                  return spot < trimmedLine.length() ? spot : -1;
              }
          }
        }
        return -1;
    }

    private String getFreshName() {
      return "custom" + counter++;
    }
}
