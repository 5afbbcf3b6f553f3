/*
 * Base class for authentication input validators, with helpers that read a field from the user
 * input and test whether it is absent, empty or not an integer.
 */
package com.meldaro.uptime.base.users.authentication;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;

public abstract class UserAuthenticationValidator extends Validator {

    public UserAuthenticationValidator(Parameters userInput) {
        super(userInput);
    }

    protected boolean isNonNumeric(String key) {
        String value = get(key);
        try {
            // parseInt throws NumberFormatException for null and empty values too, so both count
            // as non-numeric.
            Integer.parseInt(value);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    protected boolean isEmpty(String key) {
        return get(key) == null || "".equals(get(key));
    }

    protected String get(String key) {
        return userInput.get(key);
    }

}
