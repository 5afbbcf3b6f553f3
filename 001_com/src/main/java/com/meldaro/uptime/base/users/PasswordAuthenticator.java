/*
 * Checks a username and plain-text password by loading the user and testing the text against the
 * stored encrypted password; an unknown username gives false.
 */
package com.meldaro.uptime.base.users;

public class PasswordAuthenticator implements UserAuthenticator {
    public boolean isValid(String username, String plainText) {
        User user = getUser(username);
        if (user == null) {
            return false;
        }
        Password password = Password.forEncrypted(user.getPassword());
        return password.isValidPassword(plainText);
    }

    private User getUser(String username) {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setUsername(username);
        return loader.execute();
    }
}
