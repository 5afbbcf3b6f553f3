package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.EmailValidator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

/**
 * Validates the user edit page with the same parameters the USER saver reads: the username and
 * user groups (only when they are editable, "disableEditOfUsernameRoleGroup" = "false") and the
 * email address when one is given.
 */
public class UserInfoValidator extends Validator {

    public UserInfoValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        // Only the exact text "false" enables these checks; a missing value or any other value
        // skips them.
        if ("false".equals(userInput.getString("disableEditOfUsernameRoleGroup"))) {
            validateUsername();
            validateUserGroups();
        }
        // Runs whether or not the username and groups are editable.
        validateEmailAddress();
        return errors;
    }

    private void validateUsername() {
        String username = userInput.getString("username");
        if (ValidationConditions.isEmptyString(username)) {
            addError("Username may not be left blank");
            // Returns early so that a blank name is never looked up.
            return;
        }
        User existing = loadUser(username);
        // The user's own id is excluded, so saving a user under its current name is allowed.
        if (existing != null && !existing.getId().equals(userInput.getLong("id"))) {
            addError("This username is already in use");
        }
    }

    private void validateUserGroups() {
        if (userInput.getListOfLongs("usergroupid").isEmpty()) {
            addError("A user must belong to at least one User Group");
        }
    }

    private void validateEmailAddress() {
        String emailAddress = userInput.getString("emailaddress");
        // A blank address is allowed and is not checked.
        if (!ValidationConditions.isEmptyString(emailAddress)) {
            EmailValidator validator = new EmailValidator(emailAddress);
            if (!validator.isValid()) {
                addError("Invalid email address: " + validator.getErrorMessage());
            }
        }
    }

    /**
     * Subclasses can override this to supply the user without a database lookup.
     */
    protected User loadUser(String username) {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername(username);
        return loader.execute();
    }
}
