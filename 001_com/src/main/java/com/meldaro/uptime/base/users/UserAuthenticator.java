/*
 * Checks whether a username and decrypted password pair is valid.
 */
package com.meldaro.uptime.base.users;

public interface UserAuthenticator {

	public boolean isValid(String username, String decryptedPassword);

}
