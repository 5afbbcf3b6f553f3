/*
 * Supplies SystemNameValidator's uniqueness check by asking NameValidator, on the given session,
 * whether the hostname and display name are acceptable. A rejection appends a line with the host
 * and NameValidator's message to the inherited error text.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.database.Session;

public class DatabaseSystemNameValidator extends SystemNameValidator {

  private final Session session;

  public DatabaseSystemNameValidator(Session session) {
    this.session = session;
  }

  @Override
  public boolean isUnique(String hostname, String displayName) {
    NameValidator nameValidator = new NameValidator();
    nameValidator.setSession(session);
    if (nameValidator.areNamesValid(hostname, displayName)) {
      return true;
    }
    addError("Not creating " + hostname + ": " +
              nameValidator.getErrorMessage() + "\n");
    return false;
  }

}
