/*
 * Splits input into blocks separated by lines that read "%%" after trimming, and parses each
 * non-empty block with its own SingleSystemConfigurationParser. Parsed blocks are returned in file
 * order. Error text from failed blocks accumulates in errors, one block per line, across every
 * parse call.
 */
package com.meldaro.bulkcreation;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddSystemConfigurationParser {

  private String errors = "";
  
  public List<AddSystemInput> parse(BufferedReader reader) throws IOException {
    List<AddSystemInput> parsedSystemInputs = new ArrayList<AddSystemInput>();
    String currentHost = "";
    String line = null;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if ("%%".equals(line)) {
        parseSingleSystem(parsedSystemInputs, currentHost);
        currentHost = "";
      }
      else {
        currentHost += line + "\n";
      }
    }
    // Flushes the last block, which has no closing separator. An empty block left by a trailing or
    // repeated "%%" is skipped by parseSingleSystem.
    parseSingleSystem(parsedSystemInputs, currentHost);
    return parsedSystemInputs;
  }

  private void parseSingleSystem(List<AddSystemInput> systemInputs, String currentHost) throws IOException {
    SingleSystemConfigurationParser systemParser = new SingleSystemConfigurationParser();
    if (!"".equals(currentHost)) {
      AddSystemInput parsedSystem = systemParser.parseHostInput(currentHost);
      if (parsedSystem == null) {
        errors += systemParser.getErrors() + "\n";
      }
      else {
        systemInputs.add(parsedSystem);
      }
    }
  }

  public String getErrors() {
    return errors;
  }
}
