/*
 * Turns one system's block of "key: value" lines into an AddSystemInput, or returns null when any
 * line lacks a colon. Keys are matched case-insensitively against fixed labels. Unknown keys are
 * ignored, a repeated key overwrites the earlier value, and an empty value is stored as null.
 */
package com.meldaro.bulkcreation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class SingleSystemConfigurationParser {
  /**
   * Accumulates over the instance's lifetime and is never reset. After one bad block, every later
   * parseHostInput call on the same instance returns null, which is why the outer parser creates
   * one instance per block.
   */
  private String errors = "";

  public AddSystemInput parseHostInput(String hostInputText) throws IOException {
    AddSystemInput addSystemInput = new AddSystemInput();

    BufferedReader reader = new BufferedReader(new StringReader(hostInputText));
    String row = null;
    while ((row = reader.readLine()) != null) {
      // A blank row has no colon and counts as an error, so a blank line inside a block makes the
      // whole block fail.
      parsePair(addSystemInput, row);
    }

    // Every row is parsed before this check, so all bad lines end up in one message, joined
    // without separators.
    if (hasErrors()) {
      return null;
    }

    return addSystemInput;
  }

  private boolean hasErrors() {
    return !"".equals(errors);
  }

  private void parsePair(AddSystemInput addSystemInput, String row) {
    String key = getKey(row);
    // The key is not trimmed: "Host Name : web1" yields the key "Host Name ", which matches no
    // label and is silently dropped. A bad row's null key matches none of these branches.
    if ("Host Name".equalsIgnoreCase(key)) {
      addSystemInput.setHostname(getValue(row));
    }
    else if ("Display name".equalsIgnoreCase(key)) {
      addSystemInput.setDisplayName(getValue(row));
    }
    else if ("Description".equalsIgnoreCase(key)) {
      addSystemInput.setDescription(getValue(row));
    }
    else if ("Type".equalsIgnoreCase(key)) {
      addSystemInput.setType(getValue(row));
    }
    else if ("Port".equalsIgnoreCase(key)) {
      addSystemInput.setPort(getValue(row));
    }
    else if ("Use SSL".equalsIgnoreCase(key)) {
      addSystemInput.setUseSsl(getValue(row));
    }
    else if ("Group".equalsIgnoreCase(key)) {
      addSystemInput.setEntityGroupName(getValue(row));
    }
    else if ("Service Group".equalsIgnoreCase(key)) {
      addSystemInput.setServiceGroupName(getValue(row));
    }
    else if ("Pingable".equalsIgnoreCase(key)) {
      addSystemInput.setPingable(getValue(row));
    }
    else if ("Username".equalsIgnoreCase(key)) {
      addSystemInput.setUsername(getValue(row));
    }
    else if ("Password".equalsIgnoreCase(key)) {
      addSystemInput.setPassword(getValue(row));
    }
    else if ("Read Community".equalsIgnoreCase(key)) {
      addSystemInput.setReadCommunity(getValue(row));
    }
    else if ("Authentication Method".equalsIgnoreCase(key)) {
      addSystemInput.setAuthenticationMethod(getValue(row));
    }
    else if ("Privacy Password".equalsIgnoreCase(key)) {
      addSystemInput.setPrivacyPassword(getValue(row));
    }
    else if ("Privacy Type".equalsIgnoreCase(key)) {
      addSystemInput.setPrivacyType(getValue(row));
    }
    else if ("HMC Host Name".equalsIgnoreCase(key)) {
      addSystemInput.setHmcHostname(getValue(row));
    }
    else if ("Managed Server".equalsIgnoreCase(key)) {
      addSystemInput.setManagedServer(getValue(row));
    }
    else if ("Wmi Username".equalsIgnoreCase(key)) {
      addSystemInput.setWmiUsername(getValue(row));
    }
    else if ("Wmi Password".equalsIgnoreCase(key)) {
      addSystemInput.setWmiPassword(getValue(row));
    }
    else if ("Wmi Domain".equalsIgnoreCase(key)) {
      addSystemInput.setWmiDomain(getValue(row));
    }
  }

  private String getKey(String keyValuePair) {
    if (!keyValuePair.contains(":")) {
      errors += keyValuePair + " is an invalid line of data.";
      return null;
    }

    // The key ends at the first colon and the value starts after it, so "Description: a:b" gives
    // the key "Description" and the value "a:b".
    return keyValuePair.substring(0, keyValuePair.indexOf(':'));
  }

  private String getValue(String keyValuePair) {
    String value = keyValuePair.substring(keyValuePair.indexOf(':') + 1).trim();
    if ("".equals(value)) {
      return null;
    }
    return value;
  }

  public String getErrors() {
    return errors;
  }
}
