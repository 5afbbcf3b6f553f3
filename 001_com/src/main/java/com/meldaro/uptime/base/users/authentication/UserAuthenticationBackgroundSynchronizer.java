/*
 * Runs a UserAuthenticationSynchronizer on its own thread, so a sync with the given settings can
 * proceed without blocking the caller that starts it.
 */
package com.meldaro.uptime.base.users.authentication;

public class UserAuthenticationBackgroundSynchronizer extends Thread {
    private LdapParameters config;

	public UserAuthenticationBackgroundSynchronizer(LdapParameters ldapParameters){
		config = ldapParameters;
	}

	@Override
	public void run() {
        UserAuthenticationSynchronizer syncRunner = new UserAuthenticationSynchronizer(config);
        syncRunner.execute();
    }
}
