/*
 * Checks the Orchestrator form fields and sends back the formatted errors it finds. The checks run
 * only when the enabled flag is set. Otherwise an empty error set is answered. Each check returns
 * either null or an "option:message" string, and addError keeps only the non-null ones.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.configuration.VmoConfig;

import java.io.IOException;

public class VmoValidator extends BaseCommand {
  private final ValidationErrors validationErrors = new ValidationErrors();

  public void execute() throws IOException {
    try {
      // Hostname, username and password only need to be non-empty. The port must parse to a
      // positive int.
      if (vmoEnabled()) {
        addError(validateOptionNotEmpty(VmoConfig.VmoConfigOption.hostname));
        addError(validateOptionNotEmpty(VmoConfig.VmoConfigOption.username));
        addError(validateOptionNotEmpty(VmoConfig.VmoConfigOption.password));
        addError(validatePortIsNumber(VmoConfig.VmoConfigOption.port));
      }
      getCommunicator().answer(validationErrors.getFormattedErrors());
    } catch (Exception e) {
      addError(e.toString());
    }
  }

  private boolean vmoEnabled() {
    return params.getBoolean(VmoConfig.VmoConfigOption.enabled.toString());
  }

  private String validateOptionNotEmpty(VmoConfig.VmoConfigOption option) {
    if (!optionProvided(option)) {
      // The option name appears both as the key before the colon and in the message text.
      return option.name() + ":" + option.name() + " must be provided.";
    }
    return null;
  }

  private boolean optionProvided(VmoConfig.VmoConfigOption option) {
    String optionString = params.get(option.toString());
    // Only an empty string counts as missing. A null value compares unequal to "" and passes.
    return !"".equals(optionString);
  }

  private String validatePortIsNumber(VmoConfig.VmoConfigOption port) {
    String errorMessage = "Port must be a number greater than 0.";
    // For example, "8281" returns null. "0" fails the check for less than one, and "abc" throws
    // NumberFormatException. Both of these return the same "port:" message.
    String proposedPort = params.get(VmoConfig.VmoConfigOption.port.toString());
    try {
      int parsed = Integer.parseInt(proposedPort);
      if (parsed < 1) {
        return port.name() + ":" + errorMessage;
      } else {
        return null;
      }
    } catch (Exception e) {
      return port.name() + ":" + errorMessage;
    }
  }

  /**
   * A null means the check passed, so nothing is added.
   */
  private void addError(String error) {
    if (error != null) {
      validationErrors.add(error);
    }
  }

}
