/*
 * Base class for input validators: it holds the submitted field map and offers key lookup, a
 * presence test that treats null and "" as empty, and an integer test.
 */
package com.meldaro.uptime.base.users.authentication;

import java.util.Map;

public class UserAuthenticationValidator {

    protected Map<String, String> fields;

    public UserAuthenticationValidator(Map<String, String> userInput) {
        fields = userInput;
    }

    protected boolean isNonNumeric(String key) {
        String value = get(key);
        try {
            // Integer.parseInt throws NumberFormatException on null, so a missing key counts as
            // non-numeric.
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
        return fields.get(key);
    }

}
