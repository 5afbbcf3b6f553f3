/*
 * Runs one directory sync on its own thread, then asks the shared
 * `UserAuthenticationSynchronizeTask` instance to reschedule itself with the same parameters.
 */
package com.meldaro.uptime.base.users.authentication;

public class UserAuthenticationBackgroundSynchronizer extends Thread {
	
	private final LdapParameters config;

	public UserAuthenticationBackgroundSynchronizer(LdapParameters ldapParameters) {
		this.config = ldapParameters;
	}
	
	@Override
	public void run() {
		UserAuthenticationSynchronizer synchronizer = new UserAuthenticationSynchronizer(config);
		synchronizer.execute();				
		
		UserAuthenticationSynchronizeTask task = UserAuthenticationSynchronizeTask.getInstance();
		task.reschedule(config);
	}

}
